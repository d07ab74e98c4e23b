/*
 * Opens the single SQLite database tasktool.db and creates its four tables the first time. Every
 * table keeps its key columns plus a json column that holds the whole bean, and the SqlUtil
 * classes each reach the database through getInstance.
 */
package com.brabevel.tasktool.Bean.SQL;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.brabevel.tasktool.AD.MyApp;

/**
 * The app's one database: each row keeps its lookup columns plus the whole bean as Gson JSON.
 */
public class DbHelper extends SQLiteOpenHelper {
    public static final String TABLE_AUTO = "auto";
    public static final String TABLE_VIBRARY = "vibrary";
    public static final String TABLE_REMOTE = "remote_dev";
    public static final String TABLE_FILE = "share_file";

    private static DbHelper mDbHelper;

    private DbHelper() {
        // Uses the application context and schema version 1; onCreate runs only when the database
        // file does not exist yet.
        super(MyApp.getContext(), "tasktool.db", null, 1);
    }

    public static synchronized DbHelper getInstance() {
        if (mDbHelper == null) {
            mDbHelper = new DbHelper();
        }
        return mDbHelper;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // auto_id is UNIQUE, and AutoBeanSqlUtil.add relies on it as the row key; the other
        // columns duplicate bean fields so they can be filtered or sorted on.
        db.execSQL("CREATE TABLE " + TABLE_AUTO + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, auto_id TEXT UNIQUE, auto_name TEXT, group_id TEXT, sort_num INTEGER, json TEXT)");
        db.execSQL("CREATE TABLE " + TABLE_VIBRARY + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, vibrary_id TEXT UNIQUE, json TEXT)");
        db.execSQL("CREATE TABLE " + TABLE_REMOTE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, remote_id TEXT UNIQUE, json TEXT)");
        // file_id is the primary key itself, with no _id, so FileBeanSqlUtil's replace-on-conflict
        // works by file_id.
        db.execSQL("CREATE TABLE " + TABLE_FILE + " (file_id TEXT PRIMARY KEY, file_share_type TEXT, json TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
