// Part of the stand-in for ActiveAndroid (outside library, not served by any registry), written
// from this app's calls.
package com.activeandroid;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The table of one model class: its name from @Table, a column per @Column field (the class's own
 * and its superclasses' up to Model) and the row id column "Id". The table and its indexes are
 * created in the database the first time the class is used.
 *
 * Stored values: String as TEXT, enums by name as TEXT, float/double as REAL, int/long as
 * INTEGER, boolean as 1/0, Date as epoch milliseconds and a Model reference as the referenced
 * row's id. Query arguments are converted the same way (see toSqlValue).
 */
public final class TableInfo {

    public static final String ID_COLUMN = "Id";

    private static final Map<Class<?>, TableInfo> sTables = new HashMap<>();

    private final Class<? extends Model> mType;
    private final String mTableName;
    private final List<Field> mFields = new ArrayList<>();
    private final List<String> mColumnNames = new ArrayList<>();
    private final List<Boolean> mIndexed = new ArrayList<>();

    private TableInfo(Class<? extends Model> type) {
        mType = type;
        mTableName = type.getAnnotation(Table.class).name();

        for (Class<?> c = type; c != Model.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                Column column = field.getAnnotation(Column.class);
                if (column != null) {
                    field.setAccessible(true);
                    mFields.add(field);
                    mColumnNames.add(column.name().isEmpty() ? field.getName() : column.name());
                    mIndexed.add(column.index());
                }
            }
        }
    }

    /**
     * The first get for a class builds its TableInfo and also runs CREATE TABLE IF NOT EXISTS and
     * the index statements. As a result, a table appears the first time its class is used.
     * ActiveAndroid's TableInfo runs no SQL; its tables are created when the database is created.
     * The cache is keyed by class, and clear empties it.
     */
    public static synchronized TableInfo get(Class<? extends Model> type) {
        TableInfo tableInfo = sTables.get(type);

        if (tableInfo == null) {
            tableInfo = new TableInfo(type);
            tableInfo.createTable(ActiveAndroid.getDatabase());
            sTables.put(type, tableInfo);
        }

        return tableInfo;
    }

    static synchronized void clear() {
        sTables.clear();
    }

    public String getTableName() {
        return mTableName;
    }

    private void createTable(SQLiteDatabase db) {
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(mTableName)
                .append(" (").append(ID_COLUMN).append(" INTEGER PRIMARY KEY AUTOINCREMENT");

        for (int i = 0; i < mFields.size(); i++) {
            sql.append(", ").append(mColumnNames.get(i)).append(' ').append(sqlType(mFields.get(i).getType()));
        }
        sql.append(')');
        db.execSQL(sql.toString());

        for (int i = 0; i < mFields.size(); i++) {
            if (mIndexed.get(i)) {
                String column = mColumnNames.get(i);
                db.execSQL("CREATE INDEX IF NOT EXISTS index_" + mTableName + "_" + column
                        + " ON " + mTableName + " (" + column + ")");
            }
        }
    }

    private static String sqlType(Class<?> type) {
        if (type == String.class || type.isEnum()) {
            return "TEXT";
        } else if (type == float.class || type == Float.class || type == double.class || type == Double.class) {
            return "REAL";
        } else if (type == int.class || type == Integer.class || type == long.class || type == Long.class
                || type == boolean.class || type == Boolean.class || type == Date.class
                || Model.class.isAssignableFrom(type)) {
            return "INTEGER";
        }
        throw new IllegalArgumentException("Unsupported column type " + type.getName());
    }

    /**
     * The value as SQLite stores it: null, Long, Double or String.
     */
    public static Object toSqlValue(Object value) {
        if (value == null) {
            return null;
        } else if (value instanceof Boolean) {
            return ((Boolean) value) ? 1L : 0L;
        } else if (value instanceof Date) {
            return ((Date) value).getTime();
        } else if (value instanceof Model) {
            return ((Model) value).getId();
        } else if (value instanceof Enum) {
            return ((Enum<?>) value).name();
        } else if (value instanceof Float || value instanceof Double) {
            return ((Number) value).doubleValue();
        } else if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        return value.toString();
    }

    ContentValues toContentValues(Model model) {
        ContentValues values = new ContentValues();

        for (int i = 0; i < mFields.size(); i++) {
            String column = mColumnNames.get(i);
            Object value;
            try {
                value = toSqlValue(mFields.get(i).get(model));
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            }

            if (value == null) {
                values.putNull(column);
            } else if (value instanceof Long) {
                values.put(column, (Long) value);
            } else if (value instanceof Double) {
                values.put(column, (Double) value);
            } else {
                values.put(column, (String) value);
            }
        }

        return values;
    }

    /**
     * Reads every row of the cursor as a new instance of this table's class. Model references
     * are loaded from their own tables.
     */
    public <T extends Model> List<T> fromCursor(Cursor cursor) {
        List<T> models = new ArrayList<>();

        try {
            Constructor<? extends Model> constructor = mType.getDeclaredConstructor();
            constructor.setAccessible(true);

            while (cursor.moveToNext()) {
                @SuppressWarnings("unchecked")
                T model = (T) constructor.newInstance();
                model.setId(cursor.getLong(cursor.getColumnIndexOrThrow(ID_COLUMN)));

                for (int i = 0; i < mFields.size(); i++) {
                    Field field = mFields.get(i);
                    int index = cursor.getColumnIndexOrThrow(mColumnNames.get(i));

                    if (cursor.isNull(index)) {
                        if (!field.getType().isPrimitive()) {
                            field.set(model, null);
                        }
                    } else {
                        field.set(model, readValue(cursor, index, field.getType()));
                    }
                }
                models.add(model);
            }
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Could not read a row of " + mTableName, e);
        }

        return models;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static Object readValue(Cursor cursor, int index, Class<?> type) {
        if (type == String.class) {
            return cursor.getString(index);
        } else if (type == long.class || type == Long.class) {
            return cursor.getLong(index);
        } else if (type == int.class || type == Integer.class) {
            return cursor.getInt(index);
        } else if (type == boolean.class || type == Boolean.class) {
            return cursor.getLong(index) != 0;
        } else if (type == double.class || type == Double.class) {
            return cursor.getDouble(index);
        } else if (type == float.class || type == Float.class) {
            return cursor.getFloat(index);
        } else if (type == Date.class) {
            return new Date(cursor.getLong(index));
        } else if (type.isEnum()) {
            return Enum.valueOf((Class) type, cursor.getString(index));
        } else {
            return Model.load((Class) type, cursor.getLong(index));
        }
    }
}
