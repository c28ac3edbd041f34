/*
 * Runs insert, query, update and delete on one SQLite database opened through SQLiteOpenHelper.
 * Java maps are turned into ContentValues on the way in, and cursor rows into maps on the way out.
 * Each operation holds the helper's own lock for its whole run, so calls from different threads on
 * one instance do not overlap. The class stays abstract, so subclasses supply the onCreate and
 * onUpgrade callbacks.
 */
package club.brivoza.architecture.android.storage.sqlite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import club.brivoza.architecture.java.utils.Asserts;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

abstract class SQLiteHelper extends SQLiteOpenHelper {
    SQLiteHelper(final Context app, final String name, final int version) {
        // A null CursorFactory is passed, so the default cursors are used.
        super(app, name, null, version);
    }


    /**
     * Returns the new row id from SQLiteDatabase.insert, which is -1 when the insert fails;
     * SQLiteStorage.updateOrAdd relies on that sign.
     */
    synchronized long insertRow(final String table, final Map<String, Object> row) {
        final SQLiteDatabase db = getWritableDatabase();
        Asserts.notNull(db);
        Asserts.notEmpty(table);

        return db.insert(table, null, toContentValues(row));
    }

    /**
     * Copies every matching row into its own map while still holding the lock, so the result stays
     * usable after the cursor is closed. A null where selects all rows, and args fill the ?
     * placeholders in order.
     */
    ArrayList<HashMap<String, Object>> queryRows(final String table, final String where, final String... args) {
        synchronized (this) {
            final SQLiteDatabase db = getReadableDatabase();
            Asserts.notNull(db);
            Asserts.notEmpty(table);

            // Null columns return every column, and no grouping, having or ordering is applied.
            final Cursor cursor = db.query(table, null, where, args, null, null, null);
            final CursorRows rows = new CursorRows(cursor);
            try {
                final int count = rows.count();

                final ArrayList<HashMap<String, Object>> list = new ArrayList<HashMap<String, Object>>(count);

                for (int i = 0; i < count; ++i) {
                    list.add(rows.readRow(i));
                }

                return list;
            } finally {
                // The cursor is closed once every row is copied or reading fails; the returned
                // maps hold plain values and don't depend on it.
                rows.close();
            }
        }
    }

    /**
     * Returns the number of rows changed; a null where applies the update to every row.
     */
    synchronized int updateRows(final String table, final Map<String, Object> row, String where, String... args) {
        final SQLiteDatabase db = getWritableDatabase();
        Asserts.notNull(db);
        Asserts.notEmpty(table);

        return db.update(table, toContentValues(row), where, args);
    }

    synchronized int delete(final String table, String where, final String... args) {
        final SQLiteDatabase db = getWritableDatabase();
        Asserts.notNull(db);
        where = where == null ? "1" : where;
        Asserts.notEmpty(table);

        return db.delete(table, where, args);
    }


    /**
     * Converts each map entry by its runtime type. An empty map fails the assertion, and so does a
     * value of any other type, such as a Character or a Date.
     */
    private ContentValues toContentValues(final Map<String, Object> row) {
        Asserts.notEmpty(row);
        final Set<String> names = row.keySet();
        final int count = names.size();
        final ContentValues values = new ContentValues(count);

        for (final String name : names) {
            final Object value = row.get(name);

            // A null value is stored as an explicit SQL NULL instead of being left out, so an
            // update clears that column.
            if (value == null) {
                values.putNull(name);
            } else if (value instanceof Boolean) {
                values.put(name, (Boolean) value);
            } else if (value instanceof Byte) {
                values.put(name, (Byte) value);
            } else if (value instanceof Short) {
                values.put(name, (Short) value);
            } else if (value instanceof Integer) {
                values.put(name, (Integer) value);
            } else if (value instanceof Long) {
                values.put(name, (Long) value);
            } else if (value instanceof Float) {
                values.put(name, (Float) value);
            } else if (value instanceof Double) {
                values.put(name, (Double) value);
            } else if (value instanceof String) {
                values.put(name, (String) value);
            } else if (value instanceof byte[]) {
                values.put(name, (byte[]) value);
            } else {
                Asserts.fail(name, value, row);
            }
        }

        return values;
    }
}
