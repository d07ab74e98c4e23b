/*
 * Caches shared FileBean objects in the share_file table as Gson JSON, keyed by file_id and
 * filtered by file_share_type. addList writes a whole list in one transaction, searchByType reads
 * rows back, and delAllByType clears them. The Hot tab is no stored type: for reads and deletes it
 * stands for the whole table. Every public method is synchronized.
 */
package com.brabevel.tasktool.Bean.SQL;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.brabevel.tasktool.AutoUtils.Enum.ShareTypeEnum;
import com.brabevel.tasktool.Bean.XyProBean.Upload.FileBean;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * Cache of shared files, one row per file_id (adding a known file_id replaces that row). Rows are
 * kept under their own file_share_type; Hot stands for all rows.
 */
public class FileBeanSqlUtil {
    private static FileBeanSqlUtil mInstance;
    private final Gson mGson = new Gson();

    public static synchronized FileBeanSqlUtil getInstance() {
        if (mInstance == null) {
            mInstance = new FileBeanSqlUtil();
        }
        return mInstance;
    }

    private SQLiteDatabase db() {
        return DbHelper.getInstance().getWritableDatabase();
    }

    public synchronized void addList(List<FileBean> list) {
        // A null list writes nothing.
        if (list == null) {
            return;
        }
        SQLiteDatabase db = db();
        db.beginTransaction();
        try {
            for (FileBean bean : list) {
                ContentValues values = new ContentValues();
                values.put("file_id", bean.getFile_id());
                values.put("file_share_type", bean.getFile_share_type());
                values.put("json", mGson.toJson(bean));
                // CONFLICT_REPLACE deletes any row that has the same file_id and inserts this one,
                // so adding the same file again leaves one row holding the newest JSON.
                db.insertWithOnConflict(DbHelper.TABLE_FILE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public synchronized List<FileBean> searchByType(ShareTypeEnum shareTypeEnum) {
        List<FileBean> list = new ArrayList<>();
        // Hot reads every row. Any other constant filters on its name(), so Tool matches rows
        // whose file_share_type is exactly "Tool", never the display name. Rows whose type matches
        // no constant come back only through Hot. The queries carry no ORDER BY clause.
        Cursor cursor = shareTypeEnum == ShareTypeEnum.Hot
                ? db().rawQuery("SELECT json FROM " + DbHelper.TABLE_FILE, null)
                : db().rawQuery("SELECT json FROM " + DbHelper.TABLE_FILE + " WHERE file_share_type = ?", new String[]{shareTypeEnum.name()});
        try {
            while (cursor.moveToNext()) {
                list.add(mGson.fromJson(cursor.getString(0), FileBean.class));
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    public synchronized void delAllByType(ShareTypeEnum shareTypeEnum) {
        if (shareTypeEnum == ShareTypeEnum.Hot) {
            // Hot empties the whole table, every category included.
            db().delete(DbHelper.TABLE_FILE, null, null);
        } else {
            db().delete(DbHelper.TABLE_FILE, "file_share_type = ?", new String[]{shareTypeEnum.name()});
        }
    }
}
