/*
 * Turns rows of table B into Item objects that are marked locked. prepare must run on a cursor
 * before readRow or readBook is called. It resolves the B1..B7 column names into index fields that
 * readBook then reads for every row. Until prepare runs, every index is still -1.
 */
package club.brivoza.learn.words.data.database.book;

import android.database.Cursor;

import club.brivoza.architecture.java.utils.Asserts;
import club.brivoza.core.Language;
import club.brivoza.items.Item;
import club.brivoza.learn.words.units.database.CursorUtils;
import club.brivoza.learn.words.units.database.DatabaseHelper;

public final class BookRowMapper extends DatabaseHelper.RowMapper {

    /**
     * Each index stays -1 if its column is absent from the cursor, because getColumnIndex returns
     * -1 for an unknown name.
     */
    private int hashIndex = -1;
    private int languageIndex = -1;
    private int textIndex = -1;
    private int readingIndex = -1;
    private int translationIndex = -1;
    private int flagIndex = -1;
    private int timestampIndex = -1;

    @Override
    public Object readRow(Cursor cursor) {
        return readBook(cursor);
    }

    @Override
    public void prepare(Cursor cursor) {
        Asserts.notNull(cursor);
        hashIndex = cursor.getColumnIndex("B1");
        languageIndex = cursor.getColumnIndex("B2");
        textIndex = cursor.getColumnIndex("B3");
        readingIndex = cursor.getColumnIndex("B4");
        translationIndex = cursor.getColumnIndex("B5");
        flagIndex = cursor.getColumnIndex("B6");
        timestampIndex = cursor.getColumnIndex("B7");
    }

    public Item readBook(Cursor cursor) {
        final long hash = CursorUtils.getLongAt(cursor, hashIndex);
        final String lang = CursorUtils.getStringAt(cursor, languageIndex);
        // B2 holds a language code, and Language.fromCode must resolve it. The assertion on the
        // next line rejects any code it cannot map.
        final Language language = Language.fromCode(lang);
        Asserts.notNull(language);
        final String text = CursorUtils.getStringAt(cursor, textIndex);
        // Rows with an empty B3 text fail this assertion instead of producing an Item. Reading and
        // translation get no such check.
        Asserts.notEmpty(text);
        final String reading = CursorUtils.getStringAt(cursor, readingIndex);
        final String translation = CursorUtils.getStringAt(cursor, translationIndex);
        final int flag = CursorUtils.getIntAt(cursor, flagIndex);
        // Only a stored 1 marks the book as a favorite; 0, null or any other number gives false.
        final boolean favorite = flag == 1;
        final long datetime = CursorUtils.getLongAt(cursor, timestampIndex);
        final Item item = new Item(hash, language, text, reading, translation, favorite);
        item.setLocked(true);
        // The B7 column is passed to the item as its deadline.
        item.setDeadline(datetime);
        return item;
    }
}
