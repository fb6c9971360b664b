// Stand-in for ActiveAndroid's com.activeandroid.util.SQLiteUtils (outside library, not served by
// any registry), written from this app's calls.
package com.activeandroid.util;

import android.database.Cursor;

import com.activeandroid.ActiveAndroid;

/**
 * Raw SQL on the ActiveAndroid database.
 */
public final class SQLiteUtils {

    private SQLiteUtils() {
    }

    /**
     * The first column of the first row as an int, or 0 when there is no row.
     */
    public static int intQuery(String sql, String[] selectionArgs) {
        Cursor cursor = ActiveAndroid.getDatabase().rawQuery(sql, selectionArgs);

        try {
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            cursor.close();
        }
    }
}
