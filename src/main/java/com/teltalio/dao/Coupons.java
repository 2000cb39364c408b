/*
 * Creates and drops the "coupons" SQLite table, which holds just the BaseColumns _ID integer
 * primary key. creat fails if the table exists; drop does not.
 */
package com.teltalio.dao;

import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;

public class Coupons implements BaseColumns {
    private static final String TABLE_NAME = "coupons";
    private static final String CREATE_TABLE = "create table "+
            TABLE_NAME +" ( "+
    		_ID +" integer primary key "+
    ") ;" ;

    public static void creat(SQLiteDatabase db){
        db.execSQL(CREATE_TABLE);
    }

    public static void drop(SQLiteDatabase db){
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
    }
}
