/*
 * Maps cursor rows to ScoreEntry records for the DatabaseHelper row reader using columns L2
 * through L8; L1 is not among them. prepare caches the column positions for a cursor, and
 * readRecord uses them for each row.
 */
package club.brivoza.learn.words.data.content.sources.cursors;

import android.database.Cursor;

import club.brivoza.architecture.java.utils.Asserts;
import club.brivoza.records.ScoreEntry;
import club.brivoza.learn.words.units.database.CursorUtils;
import club.brivoza.learn.words.units.database.DatabaseHelper;

/**
 * Maps one row of table L to a ScoreEntry. prepare must run on the cursor first.
 */
public final class LessonMapper extends DatabaseHelper.RowMapper {

    /**
     * Column positions found by prepare; -1 before prepare runs or when the cursor has no such
     * column.
     */
    private int l2Index = -1;
    private int l3Index = -1;
    private int l4Index = -1;
    private int l5Index = -1;
    private int l6Index = -1;
    private int l7Index = -1;
    private int l8Index = -1;


    @Override
    public Object readRow(Cursor cursor) {
        return readRecord(cursor);
    }


    @Override
    public void prepare(Cursor cursor) {
        Asserts.notNull(cursor);
        l2Index = cursor.getColumnIndex("L2");
        l3Index = cursor.getColumnIndex("L3");
        l4Index = cursor.getColumnIndex("L4");
        l5Index = cursor.getColumnIndex("L5");
        l6Index = cursor.getColumnIndex("L6");
        l7Index = cursor.getColumnIndex("L7");
        l8Index = cursor.getColumnIndex("L8");
    }

    /**
     * L2 becomes the record's row id and L3 its lesson type, the only int; L4 through L8 are read
     * as longs and passed on in column order.
     */
    public ScoreEntry readRecord(Cursor cursor) {
        long row = CursorUtils.getLongAt(cursor, l2Index);
        int lessonType = CursorUtils.getIntAt(cursor, l3Index);
        long source = CursorUtils.getLongAt(cursor, l4Index);
        long target = CursorUtils.getLongAt(cursor, l5Index);
        long userStamp = CursorUtils.getLongAt(cursor, l6Index);
        long serverStamp = CursorUtils.getLongAt(cursor, l7Index);
        long userData = CursorUtils.getLongAt(cursor, l8Index);

        return new ScoreEntry(row, lessonType, source, target, userStamp, serverStamp, userData);
    }

}
