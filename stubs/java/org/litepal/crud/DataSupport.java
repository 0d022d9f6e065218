/*
 * Working replacement for LitePal (org.litepal.crud.DataSupport): entities that extend it are kept
 * in a SQLite database ("litepal.db" of the app), one table per entity class named after the
 * class, one column per field (its own and inherited ones, not static or transient): numbers and
 * booleans as INTEGER/REAL, strings as TEXT, anything else (lists, beans) as its JSON text.
 * Conditions are LitePal's: the first string is the SQL where clause with '?' placeholders, the
 * others are its values, passed to SQLite as parameters. updateAll() writes every field of the
 * object into each matching row.
 */
package org.litepal.crud;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.Gson;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DataSupport {

    private static final Gson GSON = new Gson();

    /** Adds this object as a new row. */
    public boolean save() {
        try (SQLiteDatabase db = open(getClass())) {
            return db.insert(table(getClass()), null, values()) != -1;
        }
    }

    /** Writes this object's fields into every row that matches; returns how many rows matched. */
    public int updateAll(String... conditions) {
        try (SQLiteDatabase db = open(getClass())) {
            return db.update(table(getClass()), values(), whereClause(conditions), whereArgs(conditions));
        }
    }

    public static ClusterQuery where(String... conditions) {
        return new ClusterQuery(conditions);
    }

    /** Deletes the rows of the class that match; returns how many were deleted. */
    public static int deleteAll(Class<?> modelClass, String... conditions) {
        try (SQLiteDatabase db = open(modelClass)) {
            return db.delete(table(modelClass), whereClause(conditions), whereArgs(conditions));
        }
    }

    static String whereClause(String[] conditions) {
        return conditions.length > 0 ? conditions[0] : null;
    }

    static String[] whereArgs(String[] conditions) {
        return conditions.length > 1 ? Arrays.copyOfRange(conditions, 1, conditions.length) : null;
    }

    static String table(Class<?> modelClass) {
        return modelClass.getSimpleName();
    }

    /** Opens the database, with the class's table created if it is not there yet. */
    static SQLiteDatabase open(Class<?> modelClass) {
        SQLiteDatabase db = application().openOrCreateDatabase("litepal.db", Context.MODE_PRIVATE, null);
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(table(modelClass)).append(" (");
        List<Field> columns = columns(modelClass);
        for (int i = 0; i < columns.size(); i++) {
            Field field = columns.get(i);
            sql.append(i > 0 ? ", " : "").append(field.getName()).append(' ').append(sqlType(field.getType()));
        }
        db.execSQL(sql.append(")").toString());
        return db;
    }

    /** A row as an object of the class (made with its no-argument constructor). */
    static <T> T read(Cursor cursor, Class<T> modelClass) {
        try {
            Constructor<T> constructor = modelClass.getDeclaredConstructor();
            constructor.setAccessible(true);
            T model = constructor.newInstance();
            for (Field field : columns(modelClass)) {
                int index = cursor.getColumnIndex(field.getName());
                if (index < 0 || cursor.isNull(index)) {
                    continue;
                }
                Class<?> type = field.getType();
                Object value;
                if (type == String.class) {
                    value = cursor.getString(index);
                } else if (type == int.class || type == Integer.class) {
                    value = cursor.getInt(index);
                } else if (type == long.class || type == Long.class) {
                    value = cursor.getLong(index);
                } else if (type == short.class || type == Short.class) {
                    value = cursor.getShort(index);
                } else if (type == byte.class || type == Byte.class) {
                    value = (byte) cursor.getInt(index);
                } else if (type == boolean.class || type == Boolean.class) {
                    value = cursor.getInt(index) != 0;
                } else if (type == float.class || type == Float.class) {
                    value = cursor.getFloat(index);
                } else if (type == double.class || type == Double.class) {
                    value = cursor.getDouble(index);
                } else {
                    value = GSON.fromJson(cursor.getString(index), field.getGenericType());
                }
                field.set(model, value);
            }
            return model;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot read " + modelClass.getName(), e);
        }
    }

    private ContentValues values() {
        ContentValues values = new ContentValues();
        try {
            for (Field field : columns(getClass())) {
                Object value = field.get(this);
                String name = field.getName();
                if (value == null) {
                    values.putNull(name);
                } else if (value instanceof String) {
                    values.put(name, (String) value);
                } else if (value instanceof Integer || value instanceof Long || value instanceof Short || value instanceof Byte) {
                    values.put(name, ((Number) value).longValue());
                } else if (value instanceof Boolean) {
                    values.put(name, (Boolean) value ? 1 : 0);
                } else if (value instanceof Float || value instanceof Double) {
                    values.put(name, ((Number) value).doubleValue());
                } else {
                    values.put(name, GSON.toJson(value));
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException("cannot write " + getClass().getName(), e);
        }
        return values;
    }

    private static List<Field> columns(Class<?> modelClass) {
        List<Field> columns = new ArrayList<>();
        for (Class<?> c = modelClass; c != null && c != DataSupport.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (!Modifier.isStatic(modifiers) && !Modifier.isTransient(modifiers) && !field.isSynthetic()) {
                    field.setAccessible(true);
                    columns.add(field);
                }
            }
        }
        return columns;
    }

    private static String sqlType(Class<?> type) {
        if (type == int.class || type == Integer.class || type == long.class || type == Long.class
                || type == short.class || type == Short.class || type == byte.class || type == Byte.class
                || type == boolean.class || type == Boolean.class) {
            return "INTEGER";
        }
        if (type == float.class || type == Float.class || type == double.class || type == Double.class) {
            return "REAL";
        }
        return "TEXT";
    }

    /**
     * LitePal gets its Context from LitePal.initialize() or LitePalApplication; the app uses
     * neither, so the process's Application is taken.
     */
    private static Context application() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("no Application to keep the database in", e);
        }
    }
}
