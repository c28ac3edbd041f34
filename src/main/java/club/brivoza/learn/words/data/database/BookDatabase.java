package club.brivoza.learn.words.data.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import club.brivoza.learn.words.units.logging.Log2;
import club.brivoza.learn.words.units.database.DatabaseHelper;

public class BookDatabase extends DatabaseHelper {

    public BookDatabase(Context context) {
        super(context, "books.sqlite", 1);
    }

    @Override
    public void onCreate(SQLiteDatabase database) {
        createTables(database);
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
    }

    // B holds books, S holds sentences, W links word hashes to books and sentences
    private void createTables(SQLiteDatabase database) {

        // B1 is declared unique, so a second book row with the same hash violates the constraint
        // and its insert fails. The other six columns take any value, including duplicates and
        // nulls.
        database.execSQL(String.format("CREATE TABLE %s (%s integer unique, %s text, %s text, %s text, %s text, %s integer, %s integer);",
                "B", "B1", "B2", "B3", "B4",
                "B5", "B6", "B7"));
        database.execSQL(String.format("CREATE INDEX book_hash_idx ON %s(%s);",
                "B", "B1"));

        // No column in S is unique, so the same S1 value can be stored more than once. The search
        // query's GROUP BY S1 folds such repeats into one row.
        database.execSQL(String.format("CREATE TABLE %s (%s integer, %s integer, %s integer, %s integer, %s text, %s text, %s integer);", "S",
                "S1", "S2", "S3", "S4",
                "S5", "S6", "S7"));
        database.execSQL(String.format("CREATE INDEX sentence_hash_idx ON %s(%s);", "S", "S1"));

        database.execSQL(String.format("CREATE TABLE %s (%s integer, %s integer, %s integer);", "W",
                "W1", "W2", "W3"));
        database.execSQL(String.format("CREATE INDEX word_hash_idx ON %s(%s);", "W", "W1"));
    }

    public void setCaseSensitiveLike(boolean flag) {
        final String parameter = flag ? "ON" : "OFF";
        final String statement = "PRAGMA case_sensitive_like=" + parameter;
        try {
            final Cursor cursor = getWritableDatabase().rawQuery(statement, null);
            if (cursor != null) {
                cursor.close();
            }
        } catch (Exception e) {
            Log2.logException(e);
        }
    }
}
