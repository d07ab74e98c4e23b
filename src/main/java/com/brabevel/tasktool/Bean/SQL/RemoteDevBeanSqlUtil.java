/*
 * Keeps scanned devices in DbHelper's remote table, one JSON string per row next to a remote_id
 * key column, through a lazily built singleton whose add method upserts by that key.
 */
package com.brabevel.tasktool.Bean.SQL;

import android.content.ContentValues;

import com.google.gson.Gson;

/**
 * Scanned devices, one row per remoteID (adding a known remoteID replaces that row).
 */
public class RemoteDevBeanSqlUtil {
    private static RemoteDevBeanSqlUtil mInstance;

    public static synchronized RemoteDevBeanSqlUtil getInstance() {
        if (mInstance == null) {
            mInstance = new RemoteDevBeanSqlUtil();
        }
        return mInstance;
    }

    public synchronized void add(RemoteDevBean bean) {
        ContentValues values = new ContentValues();
        values.put("remote_id", bean.getRemoteID());
        values.put("json", new Gson().toJson(bean));
        // The update runs first, and a count of 0 means no row had this remote_id, so a new row is
        // inserted; a null id skips the update and inserts every time, so such rows pile up.
        if (bean.getRemoteID() == null || DbHelper.getInstance().getWritableDatabase().update(DbHelper.TABLE_REMOTE, values, "remote_id = ?", new String[]{bean.getRemoteID()}) == 0) {
            DbHelper.getInstance().getWritableDatabase().insert(DbHelper.TABLE_REMOTE, null, values);
        }
    }
}
