/*
 * Owns the single SQLiteOpenHelper for the app database file zc.db and hands out readable or
 * writable connections to the DAO classes. The helper builds every table by calling each DAO's
 * creat when the file is first created. On any version change it drops all those tables and
 * creates them again, so stored rows do not survive an upgrade. getInstance keeps one shared
 * instance. DAO methods close the connections they get, and the helper reopens them on the next
 * getDb call.
 */
package com.teltalio.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.teltalio.dao.AdvertisingDao;
import com.teltalio.dao.Coupons;
import com.teltalio.dao.Credits;
import com.teltalio.dao.CustomerName;
import com.teltalio.dao.CustomerTypes;
import com.teltalio.dao.Customers;
import com.teltalio.dao.ImageByte;
import com.teltalio.dao.NearlyTypePicture;
import com.teltalio.dao.OpenedCities;
import com.teltalio.dao.Orders;
import com.teltalio.dao.Teller;
import com.teltalio.util.LogUtil;

public class DBManager{

    private Context mContext;
    private final static String dbName = "zc";
    /**
     * Raising this number makes the next open run onUpgrade, which wipes every listed table.
     */
    private final static int VERSION = 20;
    private static DBManager mInstance = null;

    /**
     * Only the first call's context is used; later calls return the existing instance and ignore
     * their argument.
     */
    public static DBManager getInstance(Context context){
    	LogUtil.log("DBManager", "getInstance------");
    	LogUtil.log("DBManager", "VERSION------"+VERSION);
    	if(mInstance == null){
    		mInstance = new DBManager(context);
    	}
    	return mInstance ;
    }
    
    private SQLiteDatabase mDb;
    private DbHelper myHelper=null;
    
    public DBManager(Context context) {
        mContext = context;
        LogUtil.log("DBManager", "DBManager------dbName:"+dbName);
        myHelper = new DbHelper(mContext,dbName + ".db" ,null,VERSION);
    }

    /**
     * Synchronized so two threads do not open the helper's database at the same time. Both helper
     * calls return the cached connection while it is open.
     */
    public  synchronized SQLiteDatabase getDb(boolean isWriteable){
    	if(isWriteable)
    		return myHelper.getWritableDatabase();
        return myHelper.getReadableDatabase();
    }

    public void close(){
        myHelper.close();
    }


    /**
     * Passing null as the where clause deletes all rows of the named table.
     */
    public void deleteTableData(String table,SQLiteDatabase db ){
        db.delete(table, null, null);
    }

    private class DbHelper extends SQLiteOpenHelper{
        public DbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory,int version) {
            super(context, name, factory, version);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
        	LogUtil.log("DBManager", "onCreate----------````````````");
            createAllTable(db);
            LogUtil.log("DBManager", "createAllTable End----------");
            
        }

        @Override
        public void onUpgrade(SQLiteDatabase db,int oldVersion,int newVersion) {
        	LogUtil.log("DBManager", "onUpgrade----------````````````");
            //TODO 升级时，原有的数据是否需要
            dropAllTable(db);
            createAllTable(db);
        }

        /**
         * A new table must be listed both here and in dropAllTable. Otherwise an upgrade either
         * leaves it unchanged or fails when creating it again.
         */
        private void createAllTable(SQLiteDatabase db){
        	LogUtil.log("DBManager", "createAllTable----------````````````");
            AdvertisingDao.creat(db);  //广告
            OpenedCities.creat(db); //已开通城市
            Credits.creat(db); //积分
            CustomerTypes.creat(db); //客户类型
            Customers.creat(db); //客户
            Coupons.creat(db);  //优惠劵，卡券
            Orders.creat(db);  //交易订单
            Teller.creat(db);  //收银员列表
            NearlyTypePicture.creat(db);
            ImageByte.creat(db);
            CustomerName.creat(db); //客户名称列表
        }

        private void dropAllTable(SQLiteDatabase db){
        	LogUtil.log("DBManager", "dropAllTable----------````````````");
            AdvertisingDao.drop(db);
            OpenedCities.drop(db);
            Credits.drop(db);
            CustomerTypes.drop(db);
            Customers.drop(db);
            Coupons.drop(db);
            Orders.drop(db);
            Teller.drop(db);
            NearlyTypePicture.drop(db);
            ImageByte.drop(db);
            CustomerName.drop(db);
        }
    }
    private void log(String msg){
    	LogUtil.log("DBManager", msg);
    }

}
