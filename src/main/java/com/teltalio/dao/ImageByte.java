/*
 * Caches image bytes by name in the "imagebyte" SQLite table. insertOrder writes through
 * dbMgr.getDb(true) and query reads through dbMgr.getDb(false). Each call closes the database it
 * obtained before returning, so callers open and close nothing themselves. isExist and
 * getBitmapByte both go through query.
 */
package com.teltalio.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;

import com.teltalio.db.DBManager;

public class ImageByte implements BaseColumns {
    public static final String TABLE_NAME = "imagebyte";
	private static final String DB_FIELD_NAME = "ImageName";
	private static final String DB_FIELD_BYTES = "Bytes";
    private static final String CREATE_TABLE = "create table "+
            TABLE_NAME +" ( "+
    		_ID +" integer primary key, "+
	DB_FIELD_NAME + " text unique, " +
	DB_FIELD_BYTES + " blob " +
    ") ;" ;

    public static void creat(SQLiteDatabase db){
        db.execSQL(CREATE_TABLE);
    }

    public static void drop(SQLiteDatabase db){
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
    }

    public static void insertOrder(String imageName, byte[] bytes, DBManager dbMgr){
    	SQLiteDatabase db = dbMgr.getDb(true);
    	ContentValues cv = new ContentValues();
    	cv.put(DB_FIELD_NAME, imageName);
    	cv.put(DB_FIELD_BYTES, bytes);
    	// With CONFLICT_REPLACE, saving an ImageName that exists replaces the old row instead of
    	// failing, so the last bytes saved win.
    	db.insertWithOnConflict(TABLE_NAME, null, cv, SQLiteDatabase.CONFLICT_REPLACE);
    	db.close();
    }

    public static boolean isExist(String imageName, DBManager dbMgr){
    	// A row whose blob is null or empty still counts as existing, because query returns an
    	// empty array for it.
    	return query(imageName, dbMgr) != null;
    }

    /** 没有该图片时返回null */
    public static byte[] getBitmapByte(String imageName, DBManager dbMgr){
    	byte[] bytes = query(imageName, dbMgr);
    	// Unlike isExist, this reports a stored null or empty blob as null, the same as a missing
    	// row.
    	return bytes == null || bytes.length == 0 ? null : bytes;
    }

    private static byte[] query(String imageName, DBManager dbMgr){
    	SQLiteDatabase db = dbMgr.getDb(false);
    	// The name is bound as a ? argument; ImageName is unique, so at most one row matches.
    	Cursor cur = db.rawQuery("select " + DB_FIELD_BYTES + " from " + TABLE_NAME + " Where " + DB_FIELD_NAME + " = ?", new String[]{imageName});
    	try {
    		if (cur.moveToFirst()) {
    			byte[] bytes = cur.getBlob(0);
    			// Turns a null blob into a zero-length array, so a stored empty row stays distinct
    			// from no row.
    			return bytes == null ? new byte[0] : bytes;
    		}
    		return null;
    	} finally {
    		cur.close();
    		db.close();
    	}
    }
}
