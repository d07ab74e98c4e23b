/*
 * Keeps user variables in DbHelper's variable table as one JSON string per row, next to a
 * vibrary_id key column. add upserts by that key, and both searches share one private query that
 * rebuilds beans from the JSON and copies each row's _id into them. Every public method is
 * synchronized on the singleton, so calls from several threads run one at a time.
 */
package com.brabevel.tasktool.Bean.SQL;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * Variables, one row per vibraryID (adding a known vibraryID replaces that row).
 */
public class VibraryBeanSqlUtil {
    private static VibraryBeanSqlUtil mInstance;
    private final Gson mGson = new Gson();

    public static synchronized VibraryBeanSqlUtil getInstance() {
        if (mInstance == null) {
            mInstance = new VibraryBeanSqlUtil();
        }
        return mInstance;
    }

    private SQLiteDatabase db() {
        return DbHelper.getInstance().getWritableDatabase();
    }

    public synchronized void add(VibraryBean bean) {
        ContentValues values = new ContentValues();
        values.put("vibrary_id", bean.getVibraryID());
        values.put("json", mGson.toJson(bean));
        // An update count of 0 means the id is new, so the row is inserted; a null id skips the
        // update and always inserts.
        if (bean.getVibraryID() == null || db().update(DbHelper.TABLE_VIBRARY, values, "vibrary_id = ?", new String[]{bean.getVibraryID()}) == 0) {
            db().insert(DbHelper.TABLE_VIBRARY, null, values);
        }
    }

    public synchronized VibraryBean searchByID(String vibraryID) {
        // A null or empty id returns null without touching the database.
        if (TextUtils.isEmpty(vibraryID)) {
            return null;
        }
        List<VibraryBean> list = query(" WHERE vibrary_id = ?", new String[]{vibraryID});
        // Only the first matching row is used; no match gives null.
        return list.isEmpty() ? null : list.get(0);
    }

    public synchronized List<VibraryBean> searchAll() {
        // Sorted by ascending _id; an update by add keeps a row's _id, so a replaced variable
        // keeps its place.
        return query(" ORDER BY _id ASC", null);
    }

    public synchronized void delByID(String vibraryID) {
        db().delete(DbHelper.TABLE_VIBRARY, "vibrary_id = ?", new String[]{vibraryID});
    }

    private List<VibraryBean> query(String where, String[] args) {
        List<VibraryBean> list = new ArrayList<>();
        // where is appended right after the table name, so it must begin with a space; args fill
        // its ? placeholders and may be null.
        Cursor cursor = db().rawQuery("SELECT _id, json FROM " + DbHelper.TABLE_VIBRARY + where, args);
        try {
            while (cursor.moveToNext()) {
                VibraryBean bean = mGson.fromJson(cursor.getString(1), VibraryBean.class);
                bean.setId(cursor.getLong(0));
                list.add(bean);
            }
        } finally {
            // Closed in finally, so the cursor is released even when Gson throws on malformed
            // JSON.
            cursor.close();
        }
        return list;
    }
}
