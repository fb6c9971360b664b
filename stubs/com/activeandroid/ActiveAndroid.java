// Stand-in for ActiveAndroid's com.activeandroid.ActiveAndroid (outside library, not served by any
// registry), written from this app's calls.
package com.activeandroid;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.List;

/**
 * Owns the app's SQLite database. initialize must run once at start (the Application does it);
 * it opens the database and creates a table for every @Table model class of the app's package.
 */
public final class ActiveAndroid {

    static final String DATABASE_NAME = "activeandroid.db";
    static final int DATABASE_VERSION = 1;

    private static SQLiteOpenHelper sHelper;
    private static List<Class<? extends Model>> sModels;

    private ActiveAndroid() {
    }

    /**
     * Safe to call again (each test under Robolectric has a new application): the previous
     * database is closed and tables are checked again against the new one.
     */
    public static synchronized void initialize(Context context) {
        Context applicationContext = context.getApplicationContext();

        if (sHelper != null) {
            sHelper.close();
        }
        sHelper = new SQLiteOpenHelper(applicationContext, DATABASE_NAME, null, DATABASE_VERSION) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // Tables are created by TableInfo, one per model class.
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        TableInfo.clear();

        // The class scan is done once per process; the classes do not change.
        if (sModels == null) {
            sModels = ModelScanner.find(applicationContext);
        }
        for (Class<? extends Model> type : sModels) {
            TableInfo.get(type);
        }
    }

    public static synchronized SQLiteDatabase getDatabase() {
        return sHelper.getWritableDatabase();
    }
}
