/*
 * Checks the word store and the book index at the level of their data: the predicates that sort
 * ids into ranges and kinds, parent links, the sort order of course words against the user's
 * words, the raw rows written to the two SQLite files, and reads that skip malformed rows. Every
 * test runs with English as the target language and Russian as the source. The Host rule wraps
 * each test, and `host.restart()` rebuilds the app over the same files to show how stored rows are
 * read back.
 */
package club.brivoza.learn.words.data.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import club.brivoza.base.LexiconEntry;
import club.brivoza.core.Language;
import club.brivoza.core.ProficiencyLevel;
import club.brivoza.learn.words.Host;
import club.brivoza.learn.words.data.search.SearchIndex;
import club.brivoza.learn.words.data.search.SearchIndexTest;
import club.brivoza.learn.words.units.content.embedded.dictionaries.sorting.WordComparator;
import club.brivoza.learn.words.units.settings.AppSettings;
import club.brivoza.learn.words.units.useful.UsefulWords;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ContentDataTest {

    @Rule
    public final Host host = new Host();

    /**
     * Id of the user's own dictionary level, used as the parent of the entries the tests create.
     */
    private static final long MINE = ProficiencyLevel.MY_DICTIONARY.toId();

    /**
     * JUnit runs the rule's `before()`, which installs the content providers, ahead of this
     * method.
     */
    @Before
    public void chooseLanguages() {
        AppSettings.shared().setTargetLanguage(Language.ENGLISH);
        AppSettings.shared().setSourceLanguage(Language.RUSSIAN);
    }

    @Test
    public void idsFallInTheirRanges() {
        ContentData words = UsefulWords.currentWords();
        // A word entry created under `MINE` serves as a user dictionary, and the card created next
        // goes into it.
        long dictionary = words.createWordEntry(MINE, Language.ENGLISH, "Food", Language.RUSSIAN, null).getId();
        long word = words.createCard(dictionary, Language.ENGLISH, "bread", Language.RUSSIAN, "хлеб").getId();

        // The literal values are checked only against the predicates asserted here. For example,
        // 42 matches none of them, and `loadWordEntry(42)` returns null rather than throwing.
        assertTrue(ContentData.isRootId(1000000000000000000L));
        assertTrue(ContentData.isWordId(MINE) && ContentData.isSpecialId(MINE) && !ContentData.isSourceId(MINE));
        assertTrue(ContentData.isInWordRange(ProficiencyLevel.PROFICIENT.toId()));
        assertTrue(ContentData.isJniId(2000000000000000001L) && ContentData.isOfFirstKind(2000000000000000001L));
        assertEquals(2, ContentData.kindOf(3000000000000000001L));
        // A created dictionary and a created card fall into different id kinds, the card's being
        // the database's extra range.
        assertTrue(ContentData.isDbId(dictionary) && ContentData.isOfFirstKind(dictionary));
        assertTrue(ContentData.isDbExtraId(word) && ContentData.isOfSecondKind(word));
        assertFalse(ContentData.isJniId(2100000000000000000L) || ContentData.isDbId(2100000000000000000L));
        assertFalse(ContentData.isAnyId(42));
        assertNull(words.loadWordEntry(42));
        // Parents chain upward: the card's parent is the dictionary, and the dictionary's parent
        // is `MINE`.
        assertEquals(dictionary, words.getParentId(word));
        assertEquals(MINE, words.getParentId(dictionary));
    }

    @Test
    public void courseWordsSortBeforeTheUsersInCreationOrder() {
        ContentData words = UsefulWords.currentWords();
        long dictionary = words.createWordEntry(MINE, Language.ENGLISH, "Mixed", Language.RUSSIAN, null).getId();
        LexiconEntry first = words.createCard(dictionary, Language.ENGLISH, "first", Language.RUSSIAN, "первый");
        LexiconEntry second = words.createCard(dictionary, Language.ENGLISH, "second", Language.RUSSIAN, "второй");
        // The first English card of the beginner level stands for a course word.
        LexiconEntry course = words.listChildCards(ProficiencyLevel.BEGINNER.toId(), Language.ENGLISH).get(0);

        // The input is deliberately shuffled to `[second, course, first]`; sorting must give
        // `[course, first, second]`, course words first and then user cards in the order they were
        // created.
        List<LexiconEntry> entries = new ArrayList<>(Arrays.asList(second, course, first));
        Collections.sort(entries, new WordComparator());
        assertEquals(Arrays.asList(course, first, second), entries);
    }

    @Test
    public void rowsAreStoredWithLanguageCodes() {
        UsefulWords.currentWords().createCard(MINE, Language.ENGLISH, "owl", Language.RUSSIAN, "сова");
        UsefulWords.currentSearchIndex().index(SearchIndexTest.book(7, Language.ENGLISH, "Birds", true),
                new ArrayList<>(Arrays.asList("An owl flies by night.")));

        // The row is read straight from the file, bypassing the app. Languages must be stored as
        // the codes "en" and "ru", next to the translation, with T6 set to 1.
        try (SQLiteDatabase db = open("brivoza.sqlite");
             Cursor route = db.rawQuery("SELECT T2, T4, T5, T6 FROM T WHERE T3=?", new String[]{"owl"})) {
            assertTrue(route.moveToFirst());
            assertEquals("en", route.getString(0));
            assertEquals("ru", route.getString(1));
            assertEquals("сова", route.getString(2));
            assertEquals(1, route.getInt(3));
        }
        // Book 7 was indexed as English and enabled, and the test expects "en" in B2 and 1 in B6.
        try (SQLiteDatabase db = open("books.sqlite");
             Cursor book = db.rawQuery("SELECT B2, B6 FROM B WHERE B1=?", new String[]{"7"})) {
            assertTrue(book.moveToFirst());
            assertEquals("en", book.getString(0));
            assertEquals(1, book.getInt(1));
        }
    }

    @Test
    public void harmlessMistakesAreSkipped() {
        SearchIndex index = UsefulWords.currentSearchIndex();
        index.index(SearchIndexTest.book(8, Language.ENGLISH, "Good", true), new ArrayList<>(Arrays.asList("One two three.")));
        // Row for book 9 with an empty B3, inserted behind the app's back.
        ContentValues book = new ContentValues();
        book.put("B1", 9L);
        book.put("B2", "en");
        book.put("B3", "");
        book.put("B6", 1);
        book.put("B7", 9L);
        // Route row with language code "xx", which the assertion at the end shows maps to no
        // language.
        ContentValues route = new ContentValues();
        route.put("T1", 5L);
        route.put("T2", "xx");
        route.put("T3", "ghost");
        route.put("T4", "ru");
        route.put("T6", 1);
        try (SQLiteDatabase books = open("books.sqlite"); SQLiteDatabase db = open("brivoza.sqlite")) {
            books.insert("B", null, book);
            db.insert("T", null, route);
        }
        // The well-formed book 8 is still listed, and book 9 is skipped instead of failing the
        // read.
        assertEquals("Good", index.getEntries(Language.ENGLISH, true).get(0).getName());
        assertEquals(1, index.getEntries(Language.ENGLISH, true).size());
        // A null language lists no books at all.
        assertTrue(index.getEntries(null, true).isEmpty());

        // Restarting keeps the files, so the word store reads the inserted route row anew; one
        // English child entry is still expected under the beginner level.
        host.restart();
        assertEquals(1, UsefulWords.currentWords().listChildEntries(ProficiencyLevel.BEGINNER.toId(), Language.ENGLISH).size());
        // Writing "xx" directly under setting key V0C must make the target language read as null
        // rather than throw.
        AppSettings.shared().write("V0C", "xx");
        assertNull(AppSettings.shared().getTargetLanguage());
    }

    private static SQLiteDatabase open(String name) {
        // A flags value of 0 is `OPEN_READWRITE`. Opening the app's own database path lets the
        // test read and write exactly what the app stores.
        return SQLiteDatabase.openDatabase(RuntimeEnvironment.getApplication().getDatabasePath(name).getPath(), null, 0);
    }
}
