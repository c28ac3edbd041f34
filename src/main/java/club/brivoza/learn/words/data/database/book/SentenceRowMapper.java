/*
 * Turns rows of the joined W/S/B search into Filter objects. It reads the sentence columns S1, S3,
 * S5 and S7 together with the book word columns B3 and B4, which are exactly the columns
 * SentenceQueries.searchQuery selects. The keyword set given at construction goes unchanged into
 * every Filter. prepare must run before readSentence.
 */
package club.brivoza.learn.words.data.database.book;

import android.database.Cursor;

import club.brivoza.architecture.java.utils.Asserts;
import club.brivoza.items.Filter;
import club.brivoza.learn.words.units.database.CursorUtils;
import club.brivoza.learn.words.units.database.DatabaseHelper;

import java.util.Set;

public final class SentenceRowMapper extends DatabaseHelper.RowMapper {

    /**
     * The same set instance is shared by every Filter this mapper creates.
     */
    private final Set<String> keywords;

    private int idIndex = -1;
    private int levelIndex = -1;
    private int textIndex = -1;
    private int scoreIndex = -1;
    private int wordIndex = -1;
    private int readingIndex = -1;

    @Override
    public Object readRow(Cursor cursor) {
        return readSentence(cursor);
    }

    public SentenceRowMapper(Set<String> keywords) {
        // An empty keyword set is rejected here, so every Filter receives at least one keyword.
        Asserts.notEmpty(keywords);
        this.keywords = keywords;
    }

    @Override
    public void prepare(Cursor cursor) {
        Asserts.notNull(cursor);
        idIndex = cursor.getColumnIndex("S1");
        levelIndex = cursor.getColumnIndex("S3");
        textIndex = cursor.getColumnIndex("S5");
        scoreIndex = cursor.getColumnIndex("S7");
        // B3 and B4 exist only when the cursor comes from the join with table B. On a cursor over
        // S alone these indexes stay -1.
        wordIndex = cursor.getColumnIndex("B3");
        readingIndex = cursor.getColumnIndex("B4");
    }

    public Filter readSentence(Cursor cursor) {
        final long hash = CursorUtils.getLongAt(cursor, idIndex);
        final int level = CursorUtils.getIntAt(cursor, levelIndex);
        final String word = CursorUtils.getStringAt(cursor, wordIndex);
        final String reading = CursorUtils.getStringAt(cursor, readingIndex);
        final String text = CursorUtils.getStringAt(cursor, textIndex);
        final int status = CursorUtils.getIntAt(cursor, scoreIndex);
        // Only an S7 value of 1 counts as positive; 0 or any other value gives false.
        final boolean positive = status == 1;
        return new Filter(hash, word, reading, level, keywords, text, positive);
    }
}
