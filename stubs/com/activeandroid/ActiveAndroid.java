// Stand-in for ActiveAndroid's com.activeandroid.ActiveAndroid (outside library, not served by any
// registry), written from this app's calls.
package com.activeandroid;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Owns the app's SQLite database. initialize must run once at start (the Application does it);
 * it opens the database and creates a table for every @Table model class of the app's package.
 * As ActiveAndroid does, a new database then runs the app's SQL scripts in assets/migrations,
 * named VERSION.sql (up to DATABASE_VERSION, in version order): the data the app ships with.
 */
public final class ActiveAndroid {

    static final String DATABASE_NAME = "activeandroid.db";
    static final int DATABASE_VERSION = 1;
    static final String MIGRATION_PATH = "migrations";

    private static SQLiteOpenHelper sHelper;
    private static List<Class<? extends Model>> sModels;
    private static boolean sCreated;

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
        sCreated = false;
        sHelper = new SQLiteOpenHelper(applicationContext, DATABASE_NAME, null, DATABASE_VERSION) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // Tables are created by TableInfo, one per model class; the scripts run after them.
                sCreated = true;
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
        if (sCreated) {
            executeMigrations(applicationContext);
        }
    }

    private static void executeMigrations(Context context) {
        try {
            List<String> files = new ArrayList<>(Arrays.asList(context.getAssets().list(MIGRATION_PATH)));
            Collections.sort(files, (a, b) -> Integer.compare(version(a), version(b)));
            SQLiteDatabase db = getDatabase();
            db.beginTransaction();
            try {
                for (String file : files) {
                    if (version(file) >= 0 && version(file) <= DATABASE_VERSION) {
                        executeSqlScript(context, db, MIGRATION_PATH + "/" + file);
                    }
                }
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static int version(String file) {
        try {
            return Integer.parseInt(file.replace(".sql", ""));
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /**
     * Statements end with ";" at the end of a line; lines starting with "--" are comments.
     */
    private static void executeSqlScript(Context context, SQLiteDatabase db, String path) throws IOException {
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open(path), "UTF-8"))) {
            StringBuilder statement = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                line = line.trim();
                if (line.isEmpty() || line.startsWith("--")) {
                    continue;
                }
                statement.append(line).append(' ');
                if (line.endsWith(";")) {
                    db.execSQL(statement.toString());
                    statement.setLength(0);
                }
            }
        }
    }

    public static synchronized SQLiteDatabase getDatabase() {
        return sHelper.getWritableDatabase();
    }
}
