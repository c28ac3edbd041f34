/*
 * Maps cursor rows holding columns C1 through C8 to Snapshot records. prepare resolves each
 * column's position once and keeps it in a field, and readRow or readRecord then read the current
 * row by those positions, so prepare must be called on a cursor before any of its rows are read.
 */
package club.brivoza.learn.words.data.content.sources.cursors;

import android.database.Cursor;

import club.brivoza.architecture.java.utils.Asserts;
import club.brivoza.records.Snapshot;
import club.brivoza.learn.words.units.database.CursorUtils;
import club.brivoza.learn.words.units.database.DatabaseHelper;

public final class CounterMapper extends DatabaseHelper.RowMapper {

    /**
     * Set by prepare; -1 until then, and Cursor.getColumnIndex also yields -1 for a column the
     * cursor lacks.
     */
    private int c1Index = -1;
    private int c2Index = -1;
    private int c3Index = -1;
    private int c4Index = -1;
    private int c5Index = -1;
    private int c6Index = -1;
    private int c7Index = -1;
    private int c8Index = -1;


    @Override
    public Object readRow(Cursor cursor) {
        return readRecord(cursor);
    }


    @Override
    public void prepare(Cursor cursor) {
        Asserts.notNull(cursor);
        c1Index = cursor.getColumnIndex("C1");
        c2Index = cursor.getColumnIndex("C2");
        c3Index = cursor.getColumnIndex("C3");
        c4Index = cursor.getColumnIndex("C4");
        c5Index = cursor.getColumnIndex("C5");
        c6Index = cursor.getColumnIndex("C6");
        c7Index = cursor.getColumnIndex("C7");
        c8Index = cursor.getColumnIndex("C8");
    }

    /**
     * Reads only the row the cursor is on, without moving it; C2 is read as an int and the rest as
     * longs, passed to Snapshot in column order.
     */
    public Snapshot readRecord(Cursor cursor) {
        long row = CursorUtils.getLongAt(cursor, c1Index);
        int propertyType = CursorUtils.getIntAt(cursor, c2Index);
        long location = CursorUtils.getLongAt(cursor, c3Index);
        long hash = CursorUtils.getLongAt(cursor, c4Index);
        long userStamp = CursorUtils.getLongAt(cursor, c5Index);
        long serverStamp = CursorUtils.getLongAt(cursor, c6Index);
        long markedUser = CursorUtils.getLongAt(cursor, c7Index);
        long markedServer = CursorUtils.getLongAt(cursor, c8Index);

        return new Snapshot(row, propertyType, location, hash, userStamp, serverStamp, markedUser, markedServer);
    }

}
