// Stand-in for ActiveAndroid's com.activeandroid.Model (outside library, not served by any
// registry), written from this app's calls.
package com.activeandroid;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.activeandroid.query.Select;

import java.util.List;

/**
 * Base of every table class. getId() is the local row id: null until the first save. Needs
 * ActiveAndroid.initialize to have run.
 */
public abstract class Model {

    /**
     * Private so the app's Gson (which skips private fields) never reads or writes it.
     */
    private Long mId;

    public Long getId() {
        return mId;
    }

    void setId(Long id) {
        mId = id;
    }

    /**
     * Inserts the row on the first save and updates it afterwards. A Model reference is stored
     * as that model's id, so it must be saved first.
     */
    public void save() {
        TableInfo tableInfo = TableInfo.get(getClass());
        SQLiteDatabase db = ActiveAndroid.getDatabase();
        ContentValues values = tableInfo.toContentValues(this);

        if (mId == null) {
            mId = db.insertOrThrow(tableInfo.getTableName(), null, values);
        } else {
            db.update(tableInfo.getTableName(), values, TableInfo.ID_COLUMN + " = ?", new String[]{mId.toString()});
        }
    }

    /**
     * Removes this row. The object keeps its fields and id.
     */
    public void delete() {
        TableInfo tableInfo = TableInfo.get(getClass());
        ActiveAndroid.getDatabase().delete(tableInfo.getTableName(), TableInfo.ID_COLUMN + " = ?",
                new String[]{String.valueOf(mId)});
    }

    /**
     * The row with this local id, or null.
     */
    public static <T extends Model> T load(Class<T> type, long id) {
        return new Select().from(type).where(TableInfo.ID_COLUMN + " = ?", id).executeSingle();
    }

    /**
     * The rows of type whose foreignKey column holds this row's id.
     */
    protected <T extends Model> List<T> getMany(Class<T> type, String foreignKey) {
        return new Select().from(type).where(foreignKey + " = ?", getId()).execute();
    }

    /**
     * Two saved objects of the same class are equal when they are the same row, so a row loaded
     * again matches the one already held (e.g. in a list of selected items). Unsaved objects are
     * only equal to themselves.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (mId == null || obj == null || obj.getClass() != getClass()) {
            return false;
        }
        return mId.equals(((Model) obj).mId);
    }

    @Override
    public int hashCode() {
        return mId == null ? System.identityHashCode(this) : getClass().hashCode() * 31 + mId.hashCode();
    }
}
