/*
 * Caches one SQLiteOpenHelper per database name in a static map. Callers get it through
 * getDatabase and reach the table through its UserDataBeanDao, which shares the helper. The table
 * is created the first time the database file is opened.
 */
package com.torteren.secondmoveliveproject.SqlitUtils.sqlitbean;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.HashMap;
import java.util.Map;

/** The app's SQLite databases, one per name, each holding the user table. */
public class DatabaseManager extends SQLiteOpenHelper {
    private static final Map<String, DatabaseManager> DATABASES = new HashMap<>();
    private final UserDataBeanDao userDataBeanDao = new UserDataBeanDao(this);
    private final Context context;

    private DatabaseManager(Context context, String name) {
        // Schema version 1. onUpgrade is empty, so raising the version would leave the existing
        // table unchanged.
        super(context, name, null, 1);
        this.context = context;
    }

    public static synchronized DatabaseManager getDatabase(Context context, String name) {
        DatabaseManager manager = DATABASES.get(name);
        // The cached helper holds the application context, so it is closed and replaced only when
        // the caller's application context differs.
        if (manager == null || manager.context != context.getApplicationContext()) {
            if (manager != null) {
                manager.close();
            }
            manager = new DatabaseManager(context.getApplicationContext(), name);
            DATABASES.put(name, manager);
        }
        return manager;
    }

    public UserDataBeanDao getUserDataBeanDao() {
        return userDataBeanDao;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(UserDataBeanDao.CREATE_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
