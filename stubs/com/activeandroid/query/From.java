// Stand-in for ActiveAndroid's com.activeandroid.query.From (outside library, not served by any
// registry), written from this app's calls.
package com.activeandroid.query;

import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQuery;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Model;
import com.activeandroid.TableInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * A query on one table, built by chained calls in any order and run by execute or executeSingle.
 * where and and both add an AND condition; values given for its "?" marks go to SQLite as
 * parameters (converted like stored values, see TableInfo.toSqlValue). A select returns the
 * table's own columns only, also when other tables are joined.
 */
public final class From {

    private final TableInfo mTable;
    private final boolean mDelete;
    private final List<String> mJoins = new ArrayList<>();
    private final List<String> mWhere = new ArrayList<>();
    private final List<Object> mArguments = new ArrayList<>();
    private String mGroupBy;
    private String mOrderBy;
    private Integer mLimit;
    private Integer mOffset;

    From(Class<? extends Model> table, boolean delete) {
        mTable = TableInfo.get(table);
        mDelete = delete;
    }

    public Join innerJoin(Class<? extends Model> table) {
        return new Join(this, table);
    }

    void addJoin(String join) {
        mJoins.add(join);
    }

    public From where(String clause, Object... args) {
        return and(clause, args);
    }

    public From and(String clause, Object... args) {
        mWhere.add(clause);
        for (Object arg : args) {
            mArguments.add(TableInfo.toSqlValue(arg));
        }
        return this;
    }

    public From groupBy(String groupBy) {
        mGroupBy = groupBy;
        return this;
    }

    public From orderBy(String orderBy) {
        mOrderBy = orderBy;
        return this;
    }

    public From limit(int limit) {
        mLimit = limit;
        return this;
    }

    public From offset(int offset) {
        mOffset = offset;
        return this;
    }

    private String toSql(Integer limit) {
        String table = mTable.getTableName();
        StringBuilder sql = new StringBuilder(mDelete ? "DELETE FROM " + table : "SELECT " + table + ".* FROM " + table);

        if (!mDelete) {
            for (String join : mJoins) {
                sql.append(' ').append(join);
            }
        }
        for (int i = 0; i < mWhere.size(); i++) {
            sql.append(i == 0 ? " WHERE (" : " AND (").append(mWhere.get(i)).append(')');
        }
        if (!mDelete) {
            if (mGroupBy != null) {
                sql.append(" GROUP BY ").append(mGroupBy);
            }
            if (mOrderBy != null) {
                sql.append(" ORDER BY ").append(mOrderBy);
            }
            if (limit != null || mOffset != null) {
                // SQLite needs a LIMIT before OFFSET; -1 means no limit.
                sql.append(" LIMIT ").append(limit != null ? limit : -1);
            }
            if (mOffset != null) {
                sql.append(" OFFSET ").append(mOffset);
            }
        }

        return sql.toString();
    }

    /**
     * The selected rows in query order; a delete removes the matching rows and returns an empty
     * list.
     */
    public <T extends Model> List<T> execute() {
        if (mDelete) {
            ActiveAndroid.getDatabase().execSQL(toSql(null), mArguments.toArray());
            return new ArrayList<>();
        }
        return query(mLimit);
    }

    /**
     * The first selected row, or null when none matches.
     */
    public <T extends Model> T executeSingle() {
        List<T> models = query(mLimit != null ? mLimit : 1);
        return models.isEmpty() ? null : models.get(0);
    }

    private <T extends Model> List<T> query(Integer limit) {
        final Object[] arguments = mArguments.toArray();
        Cursor cursor = ActiveAndroid.getDatabase().rawQueryWithFactory(new SQLiteDatabase.CursorFactory() {
            @Override
            public Cursor newCursor(SQLiteDatabase db, SQLiteCursorDriver driver, String editTable, SQLiteQuery query) {
                // Typed binding (rawQuery would bind every value as a string and refuses null).
                for (int i = 0; i < arguments.length; i++) {
                    DatabaseUtils.bindObjectToProgram(query, i + 1, arguments[i]);
                }
                return new SQLiteCursor(driver, editTable, query);
            }
        }, toSql(limit), null, null);

        try {
            return mTable.fromCursor(cursor);
        } finally {
            cursor.close();
        }
    }
}
