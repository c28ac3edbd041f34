/*
 * Wraps an Android Cursor so rows can be read by index and copied into maps of column name to
 * value, one HashMap per row. SQLiteHelper.queryRows builds one from a query result, then calls
 * count, readRow for each index and finally close. readRow moves the shared cursor position, so
 * each read depends on nothing else moving that cursor in between.
 */
package club.brivoza.architecture.android.storage.sqlite;

import android.database.Cursor;

import club.brivoza.architecture.java.utils.Asserts;

import java.util.HashMap;

class CursorRows {
    private final Cursor cursor;


    CursorRows(final Cursor cursor) {
        Asserts.notNull(cursor);
        this.cursor = cursor;
    }


    /**
     * Positions the cursor, then copies every column by its SQLite type: INTEGER becomes Long,
     * FLOAT becomes Double, STRING becomes String and BLOB becomes byte[]. A NULL column is still
     * put, with a null value. Example: columns id=7 and name=NULL give {id=7L, name=null}.
     */
    HashMap<String, Object> readRow(final int rowIndex) {
        final HashMap<String, Object> row = new HashMap<String, Object>();
        moveToRow(rowIndex);

        final int count = cursor.getColumnCount();

        for (int i = 0; i < count; ++i) {
            final String columnName = cursor.getColumnName(i);
            final int columnType = cursor.getType(i);
            Object value = null;

            switch (columnType) {
                case Cursor.FIELD_TYPE_NULL:
                    break;
                case Cursor.FIELD_TYPE_BLOB:
                    value = cursor.getBlob(i);
                    break;
                case Cursor.FIELD_TYPE_INTEGER:
                    value = cursor.getLong(i);
                    break;
                case Cursor.FIELD_TYPE_FLOAT:
                    value = Double.valueOf(cursor.getDouble(i));
                    break;
                case Cursor.FIELD_TYPE_STRING:
                    value = cursor.getString(i);
                    break;
                default:
                    Asserts.fail("Unknown column type", columnName, columnType);
                    break;
            }

            row.put(columnName, value);
        }

        return row;
    }

    int count() {
        return cursor.getCount();
    }

    void close() {
        cursor.close();
    }


    /**
     * Rejects any index outside 0..count()-1 before moving, so an empty cursor accepts no index at
     * all.
     */
    private void moveToRow(final int rowIndex) {
        Asserts.isTrue(rowIndex >= 0);
        Asserts.isTrue(rowIndex < count());

        cursor.moveToPosition(rowIndex);
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
