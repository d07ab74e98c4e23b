/*
 * Stores AutoBean objects in the auto table as Gson JSON, copying auto_id, auto_name, group_id and
 * sort_num into their own columns so that lookup, name search and ordering can be done in SQL.
 * Every public method is synchronized, and every read goes through query, which parses the JSON of
 * each row and puts the row's _id back into the bean. The list searches return rows ordered by
 * sort_num, with _id breaking ties.
 */
package com.brabevel.tasktool.Bean.SQL;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Automations, one row per autoID (adding a known autoID replaces that row).
 */
public class AutoBeanSqlUtil {
    /**
     * query depends on this column order: index 0 is _id, index 1 is json.
     */
    private static final String COLUMNS = "SELECT _id, json FROM " + DbHelper.TABLE_AUTO;
    private static final String ORDER = " ORDER BY sort_num ASC, _id ASC";
    private static AutoBeanSqlUtil mInstance;
    private final Gson mGson = new Gson();

    public static synchronized AutoBeanSqlUtil getInstance() {
        if (mInstance == null) {
            mInstance = new AutoBeanSqlUtil();
        }
        return mInstance;
    }

    private SQLiteDatabase db() {
        // SQLiteOpenHelper keeps its open database, so each call returns the same one; this is
        // what lets addList's transaction cover the writes made inside add.
        return DbHelper.getInstance().getWritableDatabase();
    }

    public synchronized void add(AutoBean bean) {
        ContentValues values = new ContentValues();
        values.put("auto_id", bean.getAutoID());
        values.put("auto_name", bean.getAutoName());
        values.put("group_id", bean.getGroupID());
        values.put("sort_num", bean.getSortNum());
        values.put("json", mGson.toJson(bean));
        // Tries an update first and inserts only when no row has that auto_id. A null autoID skips
        // straight to insert, and since SQLite's UNIQUE allows several NULLs, each such add makes
        // a new row.
        if (bean.getAutoID() == null || db().update(DbHelper.TABLE_AUTO, values, "auto_id = ?", new String[]{bean.getAutoID()}) == 0) {
            db().insert(DbHelper.TABLE_AUTO, null, values);
        }
    }

    /**
     * All or nothing: if any add throws, setTransactionSuccessful is never reached and
     * endTransaction rolls back the rows already written.
     */
    public synchronized void addList(List<AutoBean> list) {
        SQLiteDatabase db = db();
        db.beginTransaction();
        try {
            for (AutoBean bean : list) {
                add(bean);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public synchronized AutoBean searchByID(String autoID) {
        // Null or empty gives null without touching the database.
        if (TextUtils.isEmpty(autoID)) {
            return null;
        }
        List<AutoBean> list = query(COLUMNS + " WHERE auto_id = ?", new String[]{autoID});
        return list.isEmpty() ? null : list.get(0);
    }

    public synchronized List<AutoBean> searchAll() {
        return query(COLUMNS + ORDER, null);
    }

    public synchronized List<AutoBean> searchByNameList(String name) {
        // instr matches a substring and is case-sensitive; for example "Wifi" finds an automation
        // named "Open Wifi" but not one named "open wifi".
        return query(COLUMNS + " WHERE instr(auto_name, ?) > 0" + ORDER, new String[]{name});
    }

    public synchronized List<AutoBean> searchAllByGroup(String groupID) {
        // A null group means no filter, so the result is every automation.
        if (groupID == null) {
            return searchAll();
        }
        return query(COLUMNS + " WHERE group_id = ?" + ORDER, new String[]{groupID});
    }

    public synchronized void delByID(String autoID) {
        // An ID with no row deletes nothing and raises no error.
        db().delete(DbHelper.TABLE_AUTO, "auto_id = ?", new String[]{autoID});
    }

    public synchronized void delByIDSet(Set<String> autoIDSet) {
        // Each ID is deleted in its own statement, outside any transaction.
        for (String autoID : autoIDSet) {
            delByID(autoID);
        }
    }

    private List<AutoBean> query(String sql, String[] args) {
        List<AutoBean> list = new ArrayList<>();
        Cursor cursor = db().rawQuery(sql, args);
        try {
            while (cursor.moveToNext()) {
                AutoBean bean = mGson.fromJson(cursor.getString(1), AutoBean.class);
                // The JSON was written before insert assigned _id, so the id inside it can be null
                // or stale; the row's own _id replaces it.
                bean.setId(cursor.getLong(0));
                list.add(bean);
            }
        } finally {
            cursor.close();
        }
        return list;
    }
}
