/*
 * Tests the sentence index of books and the word forms behind its search. Books are indexed with
 * their sentences, listed by language and enabled flag, searched through word forms, and removed
 * by id. `SearchFactory.expandForms` is checked for each language. The `book` helper builds items
 * the way the app indexes them and is shared with ContentDataTest.
 */
package club.brivoza.learn.words.data.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import club.brivoza.core.Language;
import club.brivoza.items.Filter;
import club.brivoza.items.Item;
import club.brivoza.learn.words.Host;
import club.brivoza.learn.words.data.morphology.SearchFactory;
import club.brivoza.learn.words.units.settings.AppSettings;
import club.brivoza.learn.words.units.useful.UsefulWords;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class SearchIndexTest {

    @Rule
    public final Host host = new Host();

    @Test
    public void aBookIsIndexedFoundByWordFormsAndRemoved() {
        // The languages are stored before `UsefulWords` hands out the index, as the other tests
        // here do.
        AppSettings.shared().setTargetLanguage(Language.ENGLISH);
        AppSettings.shared().setSourceLanguage(Language.RUSSIAN);
        SearchIndex index = UsefulWords.currentSearchIndex();
        // Book 11 is English and enabled. Two of its four sentences contain a form of "city", and
        // the other two serve as misses.
        index.index(book(11, Language.ENGLISH, "Tales", true), new ArrayList<>(Arrays.asList(
                "The cities sleep at night.", "A city never sleeps here.", "Dogs bark.", "Nothing to see here today.")));
        // Book 12 is French and disabled, so the listings below depend on both language and flag.
        index.index(book(12, Language.FRENCH, "Contes", false), new ArrayList<>(Arrays.asList(
                "Les chats dorment ici.", "Un chien court vite.")));

        assertEquals("Tales", index.getEntries(Language.ENGLISH, true).get(0).getName());
        assertEquals(Language.FRENCH, index.getEntries(Language.FRENCH, false).get(0).getOwner());
        // English books listed as disabled: none, since Tales is enabled.
        assertTrue(index.getEntries(Language.ENGLISH, false).isEmpty());

        // A set is used because the result order is not asserted; each hit's name must be its
        // book, Tales.
        Set<String> found = new HashSet<>();
        for (Filter sentence : index.search(Language.ENGLISH, "the city")) {
            found.add(sentence.getTitle());
            assertEquals("Tales", sentence.getName());
        }
        // "the city" expands to "city" and "cities", so it matches both of those sentences but not
        // "Dogs bark." or "Nothing to see here today."
        assertEquals(new HashSet<>(Arrays.asList("The cities sleep at night.", "A city never sleeps here.")), found);
        assertEquals("Les chats dorment ici.", index.search(Language.FRENCH, "les chats").get(0).getTitle());
        // No German book was indexed, so the result is empty.
        assertTrue(index.search(Language.GERMAN, "Katze").isEmpty());

        // Deleting book 11 removes both its listing and its sentences, while the French book's
        // sentences remain searchable.
        index.deleteByEntryId(11);
        assertTrue(index.getEntries(Language.ENGLISH, true).isEmpty());
        assertTrue(index.search(Language.ENGLISH, "city").isEmpty());
        assertEquals(1, index.search(Language.FRENCH, "chats").size());
    }

    @Test
    public void eachLanguageHasItsWordForms() {
        // Each expansion must contain at least the listed forms: the whole phrase, the phrase
        // without its article, and a base form such as "city" from "cities". Extra forms are
        // allowed.
        assertForms(Language.ENGLISH, "the cities", "the cities", "cities", "city");
        assertForms(Language.ENGLISH, "to go", "to go", "go");
        assertForms(Language.ENGLISH, "hundreds", "hundreds", "hundred");
        assertForms(Language.FRENCH, "les chats", "les chats", "chats");
        assertForms(Language.FRENCH, "de la neige", "de la neige", "neige");
        assertForms(Language.GERMAN, "meine katze", "meine katze", "katze");
        assertForms(Language.ITALIAN, "gli amici", "gli amici", "amici");
        assertForms(Language.SPANISH, "unas casas", "unas casas", "casas");
        assertForms(Language.PORTUGUESE, "umas casas", "umas casas", "casas");
        assertForms(Language.ROMANIAN, "a merge", "a merge", "merge");
        // Capitalised input is expected to yield its lower-case form.
        assertForms(Language.RUSSIAN, "Кошка", "кошка");
        assertForms(Language.POLISH, "Kot", "kot");
        assertForms(Language.GREEK, "γάτα", "γάτα");
    }

    /** A book as the app indexes it: stamped when it is loaded. */
    public static Item book(long id, Language language, String name, boolean enabled) {
        Item book = new Item(id, language, name, null, null, enabled);
        // The id doubles as the stamp value, so books made here get distinct stamps.
        book.setDeadline(id);
        return book;
    }

    private static void assertForms(Language language, String word, String... forms) {
        // `containsAll` checks only that the listed forms are present, not that nothing else is
        // returned.
        assertTrue(SearchFactory.expandForms(language, word).containsAll(Arrays.asList(forms)));
    }
}
