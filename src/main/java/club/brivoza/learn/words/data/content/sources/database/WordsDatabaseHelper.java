/*
 * Creates the SQLite database file at schema version 1 with four tables, T, C, L and P, whose
 * columns match those the cursor mappers read. createTables runs only from onCreate, and onUpgrade
 * leaves an existing schema unchanged.
 */
package club.brivoza.learn.words.data.content.sources.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import club.brivoza.learn.words.units.database.DatabaseHelper;

public class WordsDatabaseHelper extends DatabaseHelper {

    public WordsDatabaseHelper(Context context) {
        super(context, "brivoza.sqlite", 1);
    }


    @Override
    public void onCreate(SQLiteDatabase db) {
        createTables(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {}


    private void createTables(SQLiteDatabase db) {
        // In every table the first column is unique, so inserting a second row with an existing id
        // there violates the constraint.
        db.execSQL(String.format("CREATE TABLE %s (%s integer unique, %s text, %s text, %s text, %s text, %s integer);",
                "T", "T1", "T2", "T3", "T4", "T5", "T6"
        ));

        db.execSQL(String.format("CREATE TABLE %s (%s integer unique, %s integer, %s integer, %s integer, %s integer, %s integer, %s integer default 0, %s integer default 0);",
                "C", "C1", "C2", "C3", "C4", "C5", "C6", "C7", "C8"
        ));

        db.execSQL(String.format("CREATE TABLE %s (%s integer unique, %s integer, %s integer, %s integer, %s integer, %s integer, %s integer default 0, %s integer default 0);",
                "L", "L1", "L2", "L3", "L4", "L5", "L6", "L7", "L8"
        ));

        // P2 and P3 default to null, so a row can carry just one of the integer or the real value,
        // which PreferenceMapper tells apart by whether P3 is null.
        db.execSQL(String.format("CREATE TABLE %s (%s integer unique, %s integer default null, %s real default null, %s integer, %s integer default 0, %s integer);",
                "P", "P1", "P2", "P3", "P4", "P5", "P6"
        ));
    }


}
