// Stand-in for ActiveAndroid's com.activeandroid.query.Join (outside library, not served by any
// registry), written from this app's calls.
package com.activeandroid.query;

import com.activeandroid.Model;
import com.activeandroid.TableInfo;

/**
 * An INNER JOIN waiting for its ON condition.
 */
public final class Join {

    private final From mFrom;
    private final String mTableName;

    Join(From from, Class<? extends Model> table) {
        mFrom = from;
        mTableName = TableInfo.get(table).getTableName();
    }

    public From on(String on) {
        mFrom.addJoin("INNER JOIN " + mTableName + " ON " + on);
        return mFrom;
    }
}
