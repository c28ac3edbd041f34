/*
 * Maps rows of the T columns to Route objects that link a source language and kind to a target
 * language and kind, with an active flag. prepare caches the column positions for a cursor;
 * readRecord then builds one Route per row, passing null for the Route fields these columns do not
 * hold.
 */
package club.brivoza.learn.words.data.content.sources.cursors;

import android.database.Cursor;

import club.brivoza.architecture.java.utils.Asserts;
import club.brivoza.core.Language;
import club.brivoza.model.Route;
import club.brivoza.learn.words.units.database.CursorUtils;
import club.brivoza.learn.words.units.database.DatabaseHelper;

public final class TextEntryMapper extends DatabaseHelper.RowMapper {

    private int t1Index = -1;
    private int t2Index = -1;               // Source language
    private int t3Index = -1;
    private int t4Index = -1;               // Target language
    private int t5Index = -1;
    private int t6Index = -1;               // Marked


    @Override
    public Object readRow(Cursor cursor) {
        return readRecord(cursor);
    }


    @Override
    public void prepare(Cursor cursor) {
        Asserts.notNull(cursor);
        t1Index = cursor.getColumnIndex("T1");
        t2Index = cursor.getColumnIndex("T2");
        t3Index = cursor.getColumnIndex("T3");
        t4Index = cursor.getColumnIndex("T4");
        t5Index = cursor.getColumnIndex("T5");
        t6Index = cursor.getColumnIndex("T6");
    }

    public Route readRecord(Cursor cursor) {
        long row = CursorUtils.getLongAt(cursor, t1Index);
        String fromLang = CursorUtils.getStringAt(cursor, t2Index);
        String fromKind = CursorUtils.getStringAt(cursor, t3Index);
        // An empty kind string is stored as null, so an empty kind and a missing kind read the
        // same.
        if(fromKind != null && (fromKind.length() == 0)) {
            fromKind = null;
        }
        String toLang = CursorUtils.getStringAt(cursor, t4Index);
        String toKind = CursorUtils.getStringAt(cursor, t5Index);
        if(toKind != null && (toKind.length() == 0)) {
            toKind = null;
        }
        // Language codes go through Language.fromCode, and the row id from T1 becomes the Route's
        // first argument.
        Route route = new Route(row, Language.fromCode(fromLang), fromKind, null, null, Language.fromCode(toLang), toKind, null);
        // T6 must be 0 or 1; a 1 marks the Route active.
        int marked = CursorUtils.getIntAt(cursor, t6Index);
        Asserts.isTrue((marked == 0) || (marked == 1));
        route.setActive(marked == 1);
        return route;
    }

}
