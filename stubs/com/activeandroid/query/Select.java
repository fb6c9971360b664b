// Stand-in for ActiveAndroid's com.activeandroid.query.Select (outside library, not served by any
// registry), written from this app's calls.
package com.activeandroid.query;

import com.activeandroid.Model;

/**
 * Start of a query for whole rows: new Select().from(Type.class)...execute().
 */
public final class Select {

    public From from(Class<? extends Model> table) {
        return new From(table, false);
    }
}
