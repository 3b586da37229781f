/*
 * Defines the wall.db file and the schema that DB works on. SQLiteOpenHelper calls onCreate the
 * first time the file is opened, and calls onUpgrade when DB_VERSION is higher than the stored
 * version.
 */
package com.ixdetix.Room.cn.manage.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBHelper extends SQLiteOpenHelper {

    public static final String DB_NAME = "wall.db";

    public static final int DB_VERSION = 1;

    private Context mContext = null;

    public DBHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
        this.mContext = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // All three tables are created in one transaction, so a failure leaves none of them rather
        // than a partial schema.
        db.beginTransaction();
        try {
            // wallpager and keyword share the same layout of an autoincrement _id and a name
            // column.
            addWall(db, "wallpager");
            addWall(db, "keyword");
            addCategory(db);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.beginTransaction();
        try {
            // Commits an empty transaction, so raising DB_VERSION leaves existing tables as they
            // are.
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    private void addWall(SQLiteDatabase db, String name) {
        String sql = "CREATE TABLE IF NOT EXISTS " + name
                + " (_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,name varchar(300))";
        db.execSQL(sql);
    }

    private void addCategory(SQLiteDatabase db) {
        // ctime is text holding epoch milliseconds, written by addCategory and parsed back by
        // queryCategory.
        String sql = "CREATE TABLE IF NOT EXISTS category (_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,category varchar(20),name varchar(20),url varchar(200),ctime varchar(200))";
        db.execSQL(sql);
    }
}
