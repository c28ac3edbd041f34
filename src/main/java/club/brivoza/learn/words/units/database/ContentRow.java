/*
 * Pairs column values with a where clause, one entry for DatabaseHelper's batch insertRows and
 * updateRows.
 */
package club.brivoza.learn.words.units.database;

import android.content.ContentValues;

public class ContentRow {
    public ContentValues values;
    public String whereClause;

    public ContentRow(ContentValues contentValues, String clause) {
        values = contentValues;
        whereClause = clause;
    }
}
