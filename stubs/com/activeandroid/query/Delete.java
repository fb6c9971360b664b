// Stand-in for ActiveAndroid's com.activeandroid.query.Delete (outside library, not served by any
// registry), written from this app's calls.
package com.activeandroid.query;

import com.activeandroid.Model;

/**
 * Start of a delete: new Delete().from(Type.class)[.where(...)].execute().
 */
public final class Delete {

    public From from(Class<? extends Model> table) {
        return new From(table, true);
    }
}
