/*
 * Static helpers that read typed values from the current row of a Cursor, either by column index
 * or by column name. Every reader first passes the cursor through checkCursor, so a null, closed
 * or unpositioned cursor is handed to Asserts before any value is read. Readers by name resolve
 * the column through getColumnIndex, which sends an unknown name to Asserts together with the
 * cursor.
 */
package club.brivoza.learn.words.units.database;

import android.database.Cursor;

import club.brivoza.architecture.java.utils.Asserts;

public final class CursorUtils {

    /**
     * Use this before getIntAt, getLongAt or getDoubleAt when a column may hold SQL NULL, because
     * those readers return a primitive and cannot show that the value is missing.
     */
    public static boolean isNullAt(Cursor cursor, int colIndex) {
        checkCursor(cursor);
        return cursor.isNull(colIndex);
    }

    public static String getStringByName(Cursor cursor, String colName) {
        checkCursor(cursor);
        String retVal = cursor.getString(getColumnIndex(cursor, colName));
        return retVal;
    }

    public static String getStringAt(Cursor cursor, int colIndex) {
        checkCursor(cursor);
        String retVal = cursor.getString(colIndex);
        return retVal;
    }

    public static int getIntAt(Cursor cursor, int colIndex) {
        checkCursor(cursor);
        int retVal = cursor.getInt(colIndex);
        return retVal;
    }

    public static long getLongByName(Cursor cursor, String colName) {
        checkCursor(cursor);
        long retVal = cursor.getLong(getColumnIndex(cursor, colName));
        return retVal;
    }

    public static long getLongAt(Cursor cursor, int colIndex) {
        checkCursor(cursor);
        long retVal = cursor.getLong(colIndex);
        return retVal;
    }

    public static double getDoubleAt(Cursor cursor, int colIndex) {
        checkCursor(cursor);
        double retVal = cursor.getDouble(colIndex);
        return retVal;
    }

    private static int getColumnIndex(Cursor cursor, String colName) {
        // Cursor.getColumnIndex returns -1 for an unknown name, so the check reports the name, the
        // index and the cursor together.
        int index = cursor.getColumnIndex(colName);
        Asserts.isTrue(index >= 0, colName, index, cursor);
        return index;
    }

    // Cursor must be open and point to a row
    private static void checkCursor(Cursor cursor) {
        // Null is tested first because the later checks call methods on the cursor.
        if (cursor == null) {
            Asserts.fail(null);
        } else if (cursor.isClosed()) {
            Asserts.fail(null);
        } else if (cursor.isBeforeFirst() || cursor.isAfterLast()) {
            Asserts.fail(cursor.getPosition());
        }
    }
}
