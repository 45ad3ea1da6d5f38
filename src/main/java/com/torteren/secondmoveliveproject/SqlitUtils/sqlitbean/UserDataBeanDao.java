/*
 * Saves and reads UserDataBean rows through the DatabaseManager that owns it. Each bean is stored
 * as one Gson JSON string keyed by userId, so fields never need their own columns.
 */
package com.torteren.secondmoveliveproject.SqlitUtils.sqlitbean;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/** The user table: one row per user id, the row's fields kept as JSON. */
public class UserDataBeanDao {
    static final String CREATE_TABLE = "CREATE TABLE USER_DATA_BEAN (USER_ID INTEGER PRIMARY KEY, DATA TEXT NOT NULL)";
    private final DatabaseManager manager;
    private final Gson gson = new Gson();

    UserDataBeanDao(DatabaseManager manager) {
        this.manager = manager;
    }

    public void insertOrReplace(UserDataBean bean) {
        ContentValues values = new ContentValues();
        values.put("USER_ID", bean.userId);
        values.put("DATA", gson.toJson(bean));
        // CONFLICT_REPLACE deletes any row with the same USER_ID and inserts this one, so saving a
        // user twice keeps one row.
        manager.getWritableDatabase().insertWithOnConflict("USER_DATA_BEAN", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public List<UserDataBean> loadAll() {
        List<UserDataBean> rows = new ArrayList<>();
        // The query has no ORDER BY, so row order is not fixed, and an empty table returns an
        // empty list. The try-with-resources closes the cursor.
        try (Cursor cursor = manager.getReadableDatabase().query("USER_DATA_BEAN", new String[]{"DATA"}, null, null, null, null, null)) {
            while (cursor.moveToNext()) {
                rows.add(gson.fromJson(cursor.getString(0), UserDataBean.class));
            }
        }
        return rows;
    }

    public void deleteAll() {
        manager.getWritableDatabase().delete("USER_DATA_BEAN", null, null);
    }
}
