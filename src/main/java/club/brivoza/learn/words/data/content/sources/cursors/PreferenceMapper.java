/*
 * Maps rows of the P columns to PropertyItem values that hold either an integer or a floating
 * point number, along with two stamps and a marked flag. prepare caches the column positions, and
 * readRecord picks the kind of value for each row by whether P3 is null.
 */
package club.brivoza.learn.words.data.content.sources.cursors;

import android.database.Cursor;

import club.brivoza.architecture.java.utils.Asserts;
import club.brivoza.app.model.core.domain.property.base.PropertyItem;
import club.brivoza.learn.words.units.database.CursorUtils;
import club.brivoza.learn.words.units.database.DatabaseHelper;

public final class PreferenceMapper extends DatabaseHelper.RowMapper {

    private int p1Index = -1;
    private int p2Index = -1;               // Integer value
    private int p3Index = -1;               // Floating point value
    private int p4Index = -1;
    private int p5Index = -1;
    private int p6Index = -1;               // Marked


    @Override
    public Object readRow(Cursor cursor) {
        return readRecord(cursor);
    }


    @Override
    public void prepare(Cursor cursor) {
        Asserts.notNull(cursor);
        p1Index = cursor.getColumnIndex("P1");
        p2Index = cursor.getColumnIndex("P2");
        p3Index = cursor.getColumnIndex("P3");
        p4Index = cursor.getColumnIndex("P4");
        p5Index = cursor.getColumnIndex("P5");
        p6Index = cursor.getColumnIndex("P6");
    }

    public PropertyItem readRecord(Cursor cursor) {
        long row = CursorUtils.getLongAt(cursor, p1Index);
        long userStamp = CursorUtils.getLongAt(cursor, p4Index);
        long serverStamp = CursorUtils.getLongAt(cursor, p5Index);
        PropertyItem prop;
        // A null P3 means the row holds an integer in P2; otherwise P3's double is used and P2 is
        // ignored, so a row with both set reads as floating point.
        if(CursorUtils.isNullAt(cursor, p3Index)) {
            long intval = CursorUtils.getLongAt(cursor, p2Index);
            prop = new PropertyItem(row, intval, userStamp, serverStamp);
        }
        else {
            double fval = CursorUtils.getDoubleAt(cursor, p3Index);
            prop = new PropertyItem(row, fval, userStamp, serverStamp);
        }
        // The marked column must hold 0 or 1; any other value fails the assertion before the flag
        // is set.
        int marked = CursorUtils.getIntAt(cursor, p6Index);
        Asserts.isTrue((marked == 0) || (marked == 1));
        prop.setMarked(marked == 1);
        return prop;
    }

}
