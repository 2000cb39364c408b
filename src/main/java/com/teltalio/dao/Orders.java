/*
 * Stores and queries a user's payment orders in an SQLite table whose columns are all text, with
 * each row tagged by the owning user id. DBManager calls creat and drop while building or
 * rebuilding the schema. Each of the other public methods borrows a database from the given
 * DBManager, runs its statement, and closes the database before returning. getContentValue turns
 * an Order into a row for writes, and cursorToModle turns a row back into an Order for reads.
 * getOrders and getMaxOrderId sort by OrderTime as text, newest first.
 */
package com.teltalio.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;

import com.teltalio.db.DBManager;
import com.teltalio.model.Order;
import com.teltalio.util.LogUtil;
import com.teltalio.util.StringUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class Orders implements BaseColumns {
    private static final String TABLE_NAME = "orders";
    private static final String DB_FIELD_USERID = "userId";
	private static final String DB_FIELD_ID = "_id";
	private static final String DB_FIELD_ORDERID = "OrderID";
	private static final String DB_FIELD_MONEY = "Money";
	private static final String DB_FIELD_FEE = "Fee";
	private static final String DB_FIELD_ORDERTIME = "OrderTime";
	private static final String DB_FIELD_ORDERNAME = "OrderName";
	private static final String DB_FIELD_STATE = "State";
	private static final String DB_FIELD_CODE = "Code";
	private static final String DB_FIELD_CODESTR = "CodeStr";
	private static final String DB_FIELD_STATESTR = "StateStr";
	/**
	 * Formats only the day part; getOrders appends fixed time-of-day digits to build the bounds of
	 * a month.
	 */
	private static final SimpleDateFormat orderTimeFormat = new SimpleDateFormat("yyyyMMdd");
    /**
     * Every field is stored as text, so ordering and range filters on OrderID and OrderTime
     * compare strings, not numbers. As an integer primary key, _id aliases SQLite's rowid and is
     * filled in automatically.
     */
    private static final String CREATE_TABLE = "create table "+
            TABLE_NAME +" ( "+
    		DB_FIELD_ID +" integer primary key, "+
	DB_FIELD_USERID + " text, " +
	DB_FIELD_ORDERID + " text, " +
	DB_FIELD_MONEY + " text, " +
	DB_FIELD_FEE + " text, " +
	DB_FIELD_ORDERTIME + " text, " +
	DB_FIELD_ORDERNAME + " text, " +
	DB_FIELD_CODESTR + " text, " +
	DB_FIELD_STATESTR + " text, " +
	DB_FIELD_STATE + " text, " +
	DB_FIELD_CODE + " text " +
    ") ;" ;
    
    public static void creat(SQLiteDatabase db){
        db.execSQL(CREATE_TABLE);
    }

    public static void drop(SQLiteDatabase db){
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
    }
    
    /**
     * The _id column is left out so SQLite assigns it, and the user id comes from the caller
     * rather than from the Order.
     */
    private static ContentValues getContentValue(String userId,Order order){
        ContentValues cv = new ContentValues();
        cv.put(DB_FIELD_USERID, userId);
        cv.put(DB_FIELD_ORDERID, order.getOrderID());
        cv.put(DB_FIELD_MONEY, order.getMoney());
        cv.put(DB_FIELD_FEE, order.getFee());
        cv.put(DB_FIELD_ORDERTIME, order.getOrderTime());
        cv.put(DB_FIELD_ORDERNAME, order.getOrderName());
        cv.put(DB_FIELD_STATE, order.getState());
        cv.put(DB_FIELD_CODE, order.getCode());
        cv.put(DB_FIELD_CODESTR, order.getCodeStr());
        cv.put(DB_FIELD_STATESTR, order.getStateStr());
        return cv;
    }
    
    /**
     * Wraps all the inserts in one transaction so the batch is written together; an empty list
     * commits nothing.
     */
    public static void insertOrder(String userId,List<Order> orderList,DBManager dbMgr){
    	 SQLiteDatabase db = dbMgr.getDb(true);
    	 db.beginTransaction();
    	 for (Order order : orderList) {
    		 ContentValues value = getContentValue(userId, order);
    		 // With CONFLICT_IGNORE, a row that violates a constraint is skipped and result is -1,
    		 // instead of an exception ending the batch.
    		 long result = db.insertWithOnConflict(TABLE_NAME,null, value, SQLiteDatabase.CONFLICT_IGNORE);
    		 log("insertOrder result:"+result);
		}
    	 // Marking success before endTransaction is what commits the batch; without it,
    	 // endTransaction rolls every insert back.
    	 db.setTransactionSuccessful();
         db.endTransaction();
         db.close();
    }
    
    /**
     * Picks the row with the greatest OrderTime text for this user, not the greatest OrderID.
     * Returns null when the user has no rows or the query throws.
     */
    public static Order getMaxOrderId(String UserAccount,DBManager dbMgr){
    	Order order = null;
    	SQLiteDatabase db=null;
    	Cursor cur = null;
    	try{
    		db = dbMgr.getDb(false);
    		String s = " Where "+DB_FIELD_USERID+" = ?" ;
    		cur = db.rawQuery("select * from "+TABLE_NAME+s+" Order By "+DB_FIELD_ORDERTIME+" DESC Limit 1", new String[]{String.valueOf(UserAccount)});
    		if (cur.moveToFirst()) {
    			return cursorToModle(cur);
    		}
    	}
    	catch(Exception e){
    		log(e.getMessage());
    	}
    	finally{
    		if (cur != null)
    			cur.close();
    		if (db != null)
    			db.close();
    	}
    	return order;
    }
    /**
     * 返回某个月的订单或某个订单号之后/之前的订单
     * @param date  查询那个月的Date，为null时不按月份过滤
     * @param minID  某个订单号，只返回订单号比它大的订单
     * @param maxID  某个订单号，只返回订单号比它小的订单（注意，如果传了minId，maxId无效）
     * @param count  最多返回的条数
     * @return 订单列表，出错时返回null
     */
    public static List<Order> getOrders(String UserAccount,String minID,String maxID,Date date,int count,DBManager dbMgr){
    	SQLiteDatabase db=null;
    	Cursor cur = null;
    	List<Order> orderList;
    	try{
	    		db = dbMgr.getDb(false);
	    		List<String> args = new ArrayList<String>();
	    		StringBuilder sb = new StringBuilder() ;
	    		sb.append("select * from "+TABLE_NAME);
	    		sb.append(" Where "+DB_FIELD_USERID+" = ?") ;
	    		args.add(String.valueOf(UserAccount));
	    		// OrderID comparisons are textual, so "9" counts as greater than "10".
	    		if(!StringUtil.isEmpty(minID)){
	    			sb.append(" and "+DB_FIELD_ORDERID+" > ?") ;
	    			args.add(minID);
	    		}else if(!StringUtil.isEmpty(maxID)){
	    			sb.append(" and "+DB_FIELD_ORDERID+" < ?") ;
	    			args.add(maxID);
	    		}
	    		if(date != null){
	    			Calendar c = Calendar.getInstance();
	    			c.setTime(date);
	    			String fristDay = "" ;
	    			// Moves the calendar to day 1 of the date's month; getYear counts from 1900,
	    			// hence the addition.
	    			c.set(date.getYear()+1900, date.getMonth(), 1);
	    			fristDay = orderTimeFormat.format(c.getTime())+"000000";
	    			// One month forward then one day back lands on the month's last day. A 30-day
	    			// month gives the range yyyyMM01000000 to yyyyMM30235959, and February ends on
	    			// 28 or 29.
	    			c.add(Calendar.MONTH, 1);
	    			c.add(Calendar.DAY_OF_MONTH, -1);
	    			String lastDay = orderTimeFormat.format(c.getTime())+"235959" ;
	    			// The bounds are literal text, so a row matches only when its OrderTime sorts
	    			// between them character by character, which fits a 14-digit yyyyMMddHHmmss
	    			// value.
	    			sb.append(" and "+DB_FIELD_ORDERTIME+" between '"+fristDay+"' and '"+lastDay+"'");
	    		}
	    		sb.append(" Order By "+DB_FIELD_ORDERTIME+" DESC ");
	    		// The count is appended directly, and SQLite treats a negative LIMIT as no limit.
	    		sb.append(" Limit "+String.valueOf(count));
	    		cur = db.rawQuery(sb.toString(), args.toArray(new String[args.size()]));
	    		// Presizes the list to the row count. No matching rows yields an empty list, while
	    		// any exception yields null instead.
	    		orderList = new ArrayList<Order>(cur.getCount());
	    		if (cur != null && cur.moveToFirst()) {
	    			do {
	    				orderList.add(cursorToModle(cur));
	    			} while (cur.moveToNext());
	    		}
    	}catch(Exception e){
    		log(e.getMessage());
    		return null ;
    	}finally {
    		if (cur != null) 
    			cur.close();
    		if(db != null)
    			db.close();
    	}
    	return orderList;
    }
    
    /**
     * Reads columns by name, so a renamed column throws IllegalArgumentException. userId and _id
     * are not copied into the Order.
     */
    private static Order cursorToModle(Cursor cur){
    	Order order = new Order();
    	order.setOrderID(cur.getString(cur.getColumnIndexOrThrow(DB_FIELD_ORDERID)));
    	order.setMoney(cur.getString(cur.getColumnIndexOrThrow(DB_FIELD_MONEY)));
    	order.setFee(cur.getString(cur.getColumnIndexOrThrow(DB_FIELD_FEE)));
    	order.setOrderTime(cur.getString(cur.getColumnIndexOrThrow(DB_FIELD_ORDERTIME)));
    	order.setOrderName(cur.getString(cur.getColumnIndexOrThrow(DB_FIELD_ORDERNAME)));
    	order.setState(cur.getString(cur.getColumnIndexOrThrow(DB_FIELD_STATE)));
    	order.setCode(cur.getString(cur.getColumnIndexOrThrow(DB_FIELD_CODE)));
    	order.setCodeStr(cur.getString(cur.getColumnIndexOrThrow(DB_FIELD_CODESTR)));
    	order.setStateStr(cur.getString(cur.getColumnIndexOrThrow(DB_FIELD_STATESTR)));
    	return order;
    }
    
    
    /**
     * Deletes every order row of this user; other users' rows remain.
     */
    public static void clean(String userId,DBManager dbMgr){
    	 SQLiteDatabase db = dbMgr.getDb(true);
    	 String deleteSql = "delete from " + TABLE_NAME;
         deleteSql += " Where " + DB_FIELD_USERID + " = ?";
         db.execSQL(deleteSql, new Object[]{String.valueOf(userId)});
         db.close();
    }
    
    private static void log(String message){
    	LogUtil.log("Orders", message);
    }
    
}
