/*
 * Base class for the app's SQLite databases that wraps SQLiteOpenHelper with query, insert,
 * update-or-insert and delete helpers. Public methods pick the readable or writable database and
 * delegate to protected helpers that take an explicit SQLiteDatabase. List and map queries walk
 * the returned Cursor through a RowMapper, call prepare once, and close the cursor themselves.
 * Most methods lock on the helper instance, so calls from different threads run one at a time.
 * Errors while mapping rows go to Log2, and the caller still gets a non-null, possibly partial or
 * empty, result.
 */
package club.brivoza.learn.words.units.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import club.brivoza.architecture.java.utils.Asserts;
import club.brivoza.learn.words.units.logging.Log2;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Abstract because SQLiteOpenHelper's schema callbacks, onCreate and onUpgrade, are left to
 * subclasses.
 */
public abstract class DatabaseHelper extends SQLiteOpenHelper {

    public DatabaseHelper(Context context, String dbName, int dbVersion) {
        // The application context is passed so the helper never keeps an Activity alive.
        super(context.getApplicationContext(), dbName, null, dbVersion);
        // Opening the writable database here runs any create or upgrade step at construction, and
        // write-ahead logging lets reads go on while a write is in progress.
        getWritableDatabase().enableWriteAheadLogging();
    }

    protected synchronized long insertRow(SQLiteDatabase db, String tableName, ContentValues values) {
        // SQLiteDatabase.insert returns the new row id, or -1 when the insert fails.
        long id = db.insert(tableName, null, values);
        return id;
    }

    protected synchronized Cursor queryWhere(SQLiteDatabase db, String tableName, String columnName) {
        // The third query argument is the selection, so columnName is really a whole WHERE clause
        // without placeholders; null selects every row, and null columns returns every column.
        Cursor cursor = db.query(tableName, null, columnName, null, null, null, null);
        return cursor;
    }

    protected synchronized Cursor queryColumns(SQLiteDatabase db, String tableName, String[] columns, String columnName) {
        Cursor cursor = db.query(tableName, columns, columnName, null, null, null, null);
        return cursor;
    }

    protected synchronized Cursor queryLimit(SQLiteDatabase db, String tableName, String columnName, int limit) {
        // The limit is passed as text because SQLiteDatabase.query takes its LIMIT clause as a
        // string.
        Cursor cursor = db.query(tableName, null, columnName, null, null, null, null, String.valueOf(limit));
        return cursor;
    }

    protected synchronized Cursor queryRaw(SQLiteDatabase db, String sql, String... args) {
        Cursor cursor = db.rawQuery(sql, args);
        return cursor;
    }

    /**
     @return number of affected rows
     */
    protected synchronized int updateOrInsert(SQLiteDatabase db, String tableName, ContentValues values
            , String whereClause, String... whereArgs) {
        // The update is tried first, and the same values are inserted only when no row matched.
        // For example, an update that matches 3 rows returns 3, no match followed by a good insert
        // returns 1, and a failed insert (id -1) returns 0. The insert ignores whereClause, so the
        // values must carry their own key columns.
        int affected = 0;
        int updated = db.update(tableName, values, whereClause, whereArgs);
        if (updated == 0) {
            long id = db.insert(tableName, null, values);
            if (id >= 0) {
                affected++;
            }
        } else {
            affected += updated;
        }
        return affected;
    }

    protected synchronized int deleteRows(SQLiteDatabase db, String tableName, String whereClause, String... whereArgs) {
        return db.delete(tableName, whereClause, whereArgs);
    }

    public long insertRow(String tableName, ContentValues values) {
        return insertRow(getWritableDatabase(), tableName, values);
    }

    /**
     * Not synchronized; the caller owns the returned cursor and must close it.
     */
    public Cursor rawQuery2(String sql, String... selectionArgs) {
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.rawQuery(sql, selectionArgs);
        return cursor;
    }

    public int deleteRows(String tableName, String whereClause) {
        // An empty argument array is passed because this clause has no placeholders.
        return deleteRows(getWritableDatabase(), tableName, whereClause, new String[0]);
    }

    public synchronized <T> ArrayList<T> queryList(String tableName, String[] columns, String where,
                                                   RowMapper<T> mapper) {
        // readAll closes the cursor, so callers get plain objects back and never handle a Cursor.
        return readAll(queryColumns(getReadableDatabase(), tableName, columns, where),
                mapper);
    }

    public synchronized <T> ArrayList<T> queryList(String tableName, String where,
                                                   RowMapper<T> mapper) {
        return queryList(tableName, null, where, mapper);
    }

    public synchronized <T> ArrayList<T> queryList(String sql, RowMapper<T> mapper, String... args) {
        return readAll(queryRaw(getReadableDatabase(), sql, args), mapper);
    }

    public <T> HashMap<Long, T> queryMap(String tableName, String columnName, RowMapper<T> mapper,
                                         String columnKey) {
        synchronized (this) {
            HashMap<Long, T> map = null;
            // columnName is passed as the WHERE clause, as in queryWhere.
            Cursor cursor = queryWhere(getReadableDatabase(), tableName, columnName);
            if (cursor != null) {
                try {
                    map = new HashMap<>(cursor.getCount());
                    try {
                        Asserts.notEmpty(columnKey);
                        // getColumnIndexOrThrow throws on a missing key column; the enclosing
                        // catch reports it and returns the empty map.
                        int keyIndex = cursor.getColumnIndexOrThrow(columnKey);
                        if (cursor.moveToFirst()) {
                            mapper.prepare(cursor);
                            do {
                                try {
                                    T value = mapper.readRow(cursor);
                                    // Keys come from the columnKey column read as a long. A
                                    // duplicate key overwrites the earlier row's value, so the map
                                    // can hold fewer entries than the cursor has rows.
                                    long key = cursor.getLong(keyIndex);
                                    map.put(key, value);
                                } catch (Exception e) {
                                    // Only the failing row is skipped, and iteration goes on with
                                    // the next one.
                                    Log2.reportFormatted(tableName, columnName, mapper, e);
                                }
                            } while (cursor.moveToNext());
                        }
                    } catch (Exception e) {
                        Log2.reportFormatted(tableName, columnName, mapper, e);
                    }
                } catch (Exception e) {
                    Log2.reportFormatted(tableName, columnName, mapper, e);
                }
                // The cursor is closed after every catch, so even a failed mapping releases it.
                cursor.close();
            }
            // Returns an empty map, never null, when the query produced no cursor or setup failed.
            return map != null ? map : new HashMap<Long, T>();
        }
    }

    public <T> ArrayList<T> queryListLimit(String tableName, String columnName, int limit, RowMapper<T> mapper) {
        synchronized (this) {
            ArrayList<T> list = null;
            Cursor cursor = queryLimit(getReadableDatabase(), tableName, columnName, limit);
            if (cursor != null) {
                try {
                    list = new ArrayList<>(cursor.getCount());
                    try {
                        if (cursor.moveToFirst()) {
                            mapper.prepare(cursor);
                            do {
                                try {
                                    list.add(mapper.readRow(cursor));
                                } catch (Exception e) {
                                    Log2.reportFormatted(tableName, columnName, mapper, e);
                                }
                            } while (cursor.moveToNext());
                        }
                    } catch (Exception e) {
                        Log2.reportFormatted(tableName, columnName, mapper, e);
                    }
                } catch (Exception e) {
                    Log2.reportFormatted(tableName, columnName, mapper, e);
                }
                cursor.close();
            }
            return list != null ? list : new ArrayList<T>();
        }
    }

    public void insertRows(String tableName, ArrayList<ContentRow> rows) {
        synchronized (this) {
            Asserts.notNull(rows);
            SQLiteDatabase db = getWritableDatabase();
            // Several rows are inserted in one transaction, which commits them together. The
            // insert results are not checked, and an exception thrown inside the loop rolls back
            // every row and leaves this method.
            if (rows.size() > 1) {
                db.beginTransaction();
                try {
                    for (ContentRow cr : rows) {
                        // Only values are used; the row's whereClause plays no part in inserts.
                        insertRow(db, tableName, cr.values);
                    }
                    db.setTransactionSuccessful();
                } finally {
                    db.endTransaction();
                }
            } else if (rows.size() == 1) {
                insertRow(db, tableName, rows.get(0).values);
            } else {
                // An empty list writes nothing and is only reported.
                Log2.reportFormatted("Unexpected", tableName, rows);
            }
        }
    }

    public synchronized int updateRows(String tableName, ArrayList<ContentRow> rows) {
        Asserts.notNull(rows);
        int affected = 0;
        SQLiteDatabase db = getWritableDatabase();
        if (rows.size() > 1) {
            db.beginTransaction();
            try {
                for (ContentRow cr : rows) {
                    int result = updateOrInsert(db, tableName, cr.values, cr.whereClause);
                    affected += result;
                }
                db.setTransactionSuccessful();
            } catch (Exception e) {
                // The transaction is rolled back when an exception occurs here, so the count is
                // reset to 0 to match what was stored.
                affected = 0;
                Log2.reportFormatted(tableName, rows, e);
            } finally {
                db.endTransaction();
            }
        } else if (rows.size() == 1) {
            // A single row runs without a transaction or catch, so an exception from it reaches
            // the caller.
            ContentRow cr = rows.get(0);
            int result = updateOrInsert(db, tableName, cr.values, cr.whereClause);
            affected += result;
        } else {
            Log2.reportFormatted("Unexpected", tableName, rows);
        }
        return affected;
    }

    public synchronized long queryMax(String tableName, String column, String where) {
        long maxValue = 0;
        String sql;
        if (where == null) {
            // column, tableName and where are formatted straight into the SQL text, so they must
            // be valid SQL fragments. The alias gives the aggregate a fixed name that can be read
            // back by name.
            sql = String.format("SELECT MAX(%s) as %s FROM %s", column, "_as_max", tableName);
        } else {
            sql = String.format("SELECT MAX(%s) as %s FROM %s WHERE %s", column, "_as_max", tableName, where);
        }
        Cursor cursor = rawQuery2(sql);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                // Stays 0 when the cursor has no first row.
                maxValue = CursorUtils.getLongByName(cursor, "_as_max");
            }
            cursor.close();
        }
        return maxValue;
    }

    /**
     * Shared by the queryList overloads. If prepare or the cursor throws, the list keeps the rows
     * read so far and the cursor is still closed.
     */
    private synchronized <T> ArrayList<T> readAll(Cursor cursor, RowMapper<T> mapper) {
        ArrayList<T> list = null;
        if (cursor != null) {
            try {
                list = new ArrayList<>(cursor.getCount());
                if (cursor.moveToFirst()) {
                    mapper.prepare(cursor);
                    do {
                        try {
                            list.add(mapper.readRow(cursor));
                        } catch (Exception e) {
                            Log2.reportFormatted(cursor, mapper, e);
                        }
                    } while (cursor.moveToNext());
                }
            } catch (Exception e) {
                Log2.reportFormatted(cursor, mapper, e);
            }
            cursor.close();
        }
        list = list != null ? list : new ArrayList<T>();
        return list;
    }

    /**
     * Turns one cursor row into an object. prepare runs once, with the cursor on the first row,
     * before readRow is called for each row, so it can resolve column indexes that readRow then
     * reuses.
     */
    public static abstract class RowMapper<T> {
        public abstract T readRow(Cursor cursor);

        public abstract void prepare(Cursor cursor);
    }
}
