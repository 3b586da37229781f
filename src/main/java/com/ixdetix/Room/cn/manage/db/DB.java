/*
 * Stores and reads saved names and category entries in a local SQLite database through one shared
 * instance. The constructor opens a writable database via DBHelper. Nearly every read or write
 * calls open() first, so it still works after close(). Name lists live in single-column tables:
 * wallpager by default, though a table name can be passed. Category rows carry a name, url and
 * creation time, and are filtered by age when read. queryList and queryCategory swallow errors and
 * return whatever rows they collected.
 */
package com.ixdetix.Room.cn.manage.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ixdetix.Room.cn.bean.CategoryBean;
import com.ixdetix.Room.cn.manage.BiZhi;

import java.util.ArrayList;

public class DB {

    private static DB mDb = null;

    /**
     * Creates the instance on the first call with the given context and returns that same instance
     * afterwards; contexts passed on later calls are ignored.
     */
    public static DB getInstance(Context context) {
        if (mDb == null) {
            mDb = new DB(context);
        }
        return mDb;
    }

    // 　SQLite数据库帮助
    private DBHelper dbHelper = null;

    // SQLite数据库实例
    protected SQLiteDatabase db = null;

    private final String tableName;

    /**
     * 构造函数
     *
     * @param context 上下文对象
     */
    public DB(Context context) {
        tableName = "wallpager";
        dbHelper = new DBHelper(context);
        // Opened eagerly so db is not null after construction; open() relies on this when it calls
        // db.isOpen().
        db = dbHelper.getWritableDatabase();
    }

    /**
     * Reopens only when the database was closed, for example after close(); every read or write
     * method except queryList calls this first.
     */
    public void open() {
        if (!db.isOpen()) {
            db = dbHelper.getWritableDatabase();
        }
    }

    /**
     * 关闭SQLite数据库连接
     */
    public void close() {
        try {
            if (db != null) {
                db.close();
            }
        } catch (Exception e) {
        }
    }

    /**
     * 析构函数
     */
    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        if (db != null && db.isOpen()) {
            db.close();
        }
    }

    /**
     * 执行查询，返回结果中name列的值
     *
     * @param sql 查询语句
     */
    public ArrayList<String> queryList(String sql) {
        Cursor cursor = null;
        ArrayList<String> list = new ArrayList<String>();
        try {
            cursor = db.rawQuery(sql, null);

            if (cursor != null) {
                while (cursor.moveToNext()) {

                    // If the result has no name column, the resulting exception is caught below
                    // and the rows read so far are returned.
                    String name = cursor.getString(cursor.getColumnIndex("name"));
                    list.add(name);
                }
            }

        } catch (Exception e) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    public ArrayList<String> getList() {
        return getList("wallpager");
    }

    public ArrayList<String> getList(String tablename) {
        open();
        // Newest first by _id, capped at 20 rows; the table name is concatenated into the SQL, so
        // it must name a table with a name column.
        String sql = "select * from " + tablename + " order by _id desc limit 20 offset 0 ";
        return queryList(sql);
    }

    public void delete(String name) {
        delete(name, "wallpager");
    }

    public void delete(String name, String tablename) {
        open();
        // Removes every row whose name matches, so duplicates inserted by add are deleted
        // together.
        String sql = "delete from " + tablename + " where name=?";
        db.execSQL(sql, new Object[]{name});
    }

    public void add(String name) {
        add(name, "wallpager");
    }

    public void add(String name, String tablename) {
        open();
        // Does not check for an existing row, so repeated calls store duplicates; isExit tells
        // whether the name is already in wallpager.
        String sql = "INSERT INTO " + tablename + "(name) VALUES(?)";
        db.execSQL(sql, new Object[]{name});
    }

    public void addCategory(String category, String name, String url) {
        // Creation time is kept as millisecond text; queryCategory parses it back to decide
        // whether the row is still within seven days.
        String ctime = System.currentTimeMillis() + "";
        open();
        String sql = "INSERT INTO category(category,name,url,ctime) VALUES(?,?,?,?)";
        db.execSQL(sql, new Object[]{category, name, url, ctime});
    }

    public void deleteCategory(String category) {
        open();
        String sql = "delete from category where category=?";
        db.execSQL(sql, new Object[]{category});
    }

    public ArrayList<CategoryBean> queryCategory(String category) {
        String sql = "select * from category where category=? order by _id";
        open();
        Cursor cursor = null;
        ArrayList<CategoryBean> list = new ArrayList<CategoryBean>();
        try {
            cursor = db.rawQuery(sql, new String[]{String.valueOf(category)});

            if (cursor != null) {
                while (cursor.moveToNext()) {
                    CategoryBean info = new CategoryBean();
                    info.name = cursor.getString(cursor.getColumnIndex("name"));
                    info.url = cursor.getString(cursor.getColumnIndex("url"));
                    // The window is 604,800,000 ms: a row stored 3 days ago gives about
                    // 259,200,000 and is kept, while one from 8 days ago gives 691,200,000 and is
                    // skipped.
                    long current = System.currentTimeMillis();
                    long ctime = 0;
                    try {
                        // A missing or non-numeric ctime leaves 0, so current - ctime equals the
                        // whole epoch time and the row is dropped.
                        ctime = Long.parseLong(cursor.getString(cursor.getColumnIndex("ctime")));
                    } catch (Exception e) {
                    }
                    // 只保留七天内添加的记录
                    if (current - ctime <= 7 * 24 * 60 * 60 * 1000) {
                        list.add(info);
                    }
                }
            }

        } catch (Exception e) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    /**
     * 是否存在
     *
     * @param category
     */
    public boolean isExitCategory(String category) {
        // Values listed in BiZhi.categorys_url count as existing without touching the database.
        for (String item : BiZhi.categorys_url) {
            if (item.equals(category)) {
                return true;
            }
        }
        open();
        int count = 0;
        // Matches the name column, not the category column that queryCategory and deleteCategory
        // filter on.
        String sql = "select count(1) from category where name=?";
        // rawQuery runs outside the try, so a failure here reaches the caller; only errors while
        // reading the cursor are caught.
        Cursor cursor = db.rawQuery(sql, new String[]{category});
        try {
            if (cursor.moveToFirst()) {
                count = cursor.getInt(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return count > 0;
    }

    public boolean isExit(String name) {
        open();
        int count = 0;
        // Always checks the wallpager table, whichever table add or delete was given.
        String sql = "select count(1) from wallpager where name=?";
        Cursor cursor = db.rawQuery(sql, new String[]{name});
        try {
            if (cursor.moveToFirst()) {
                count = cursor.getInt(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return count > 0;
    }
}
