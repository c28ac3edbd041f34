/*
 * Tests the words store that UsefulWords.currentWords() returns for the chosen language pair: the
 * built-in course tree, a separate store when the target language changes, and user edits. The
 * edits must persist across host restarts and each one fires ContentData.changed. The tests also
 * check that an answer is saved under its content id and skill, and how it feeds the level
 * averages.
 */
package club.brivoza.learn.words.units.useful;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import club.brivoza.architecture.java.tools.codeflow.callback.Callback;
import club.brivoza.core.Language;
import club.brivoza.core.ProficiencyLevel;
import club.brivoza.learn.words.Host;
import club.brivoza.learn.words.data.content.ContentData;
import club.brivoza.learn.words.units.content.languages.TargetLanguageUnit;
import club.brivoza.learn.words.units.settings.AppSettings;
import club.brivoza.model.action.TestStat;
import club.brivoza.views.DetailedNode;
import club.brivoza.wrapper.Wrapper;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class UsefulWordsTest {

    @Rule
    public final Host host = new Host();

    private static final long ROOT = 1000000000000000000L;
    private static final long MINE = ProficiencyLevel.MY_DICTIONARY.toId();
    private static final long BEGINNER = ProficiencyLevel.BEGINNER.toId();

    /**
     * Runs before each test, because the store that currentWords() returns depends on the language
     * pair.
     */
    @Before
    public void chooseLanguages() {
        AppSettings.shared().setTargetLanguage(Language.ENGLISH);
        AppSettings.shared().setSourceLanguage(Language.RUSSIAN);
    }

    @Test
    public void theStoreHoldsTheCourseOfTheLanguagePair() {
        ContentData words = UsefulWords.currentWords();

        assertEquals(8, words.getDepth(ROOT));
        ArrayList<DetailedNode> beginner = words.listChildEntries(BEGINNER, Language.ENGLISH);
        assertEquals(1, beginner.size());
        assertEquals("Lesson 1", beginner.get(0).getWord());
        assertEquals("Урок 1", beginner.get(0).getContent().getNativeName());
        ArrayList<Wrapper> lesson = words.listChildCards(beginner.get(0).getId(), Language.ENGLISH);
        assertEquals(5, lesson.size());
        assertEquals("cat", lesson.get(0).getWord());
        assertEquals("кошка", lesson.get(0).getContent().getNativeName());
        // A level can hold cards directly next to its lessons: BEGINNER has one lesson entry and
        // also its own cards.
        assertEquals("good morning", words.listChildCards(BEGINNER, Language.ENGLISH).get(0).getWord());
        assertEquals(1, words.listChildEntries(ProficiencyLevel.PROFICIENT.toId(), Language.ENGLISH).size());
        assertEquals("Useful words", words.listChildEntries(MINE, Language.ENGLISH).get(0).getWord());

        // Switching the target gives a different store object, while the native (Russian) names
        // stay the same.
        TargetLanguageUnit.setTargetLanguage(Language.GERMAN);
        ContentData german = UsefulWords.currentWords();
        assertNotSame(words, german);
        DetailedNode lektion = german.listChildEntries(BEGINNER, Language.GERMAN).get(0);
        assertEquals("Lektion 1", lektion.getWord());
        Wrapper katze = german.listChildCards(lektion.getId(), Language.GERMAN).get(0);
        assertEquals("Katze", katze.getWord());
        assertEquals("кошка", katze.getContent().getNativeName());
        assertEquals("Nützliche Wörter", german.listChildEntries(MINE, Language.GERMAN).get(0).getWord());
    }

    @Test
    public void dictionaryAndWordChangesPersistAndAreAnnounced() {
        ContentData words = UsefulWords.currentWords();
        // Pending work is settled before the callback is registered, so the count starts with the
        // edits below.
        host.settle();
        final int[] changes = {0};
        ContentData.changed.registerCallback(new Callback<Void>() {
            @Override
            protected void handle(Void value) {
                changes[0]++;
            }
        });
        long animals = words.createWordEntry(MINE, Language.ENGLISH, "Animals", Language.RUSSIAN, null).getId();
        long pets = words.createWordEntry(animals, Language.ENGLISH, "Pets", Language.RUSSIAN, null).getId();
        long birds = words.createWordEntry(animals, Language.ENGLISH, "Birds", Language.RUSSIAN, null).getId();
        long cat = words.createCard(pets, Language.ENGLISH, "cat", Language.RUSSIAN, "кошка").getId();
        long owl = words.createCard(birds, Language.ENGLISH, "owl", Language.RUSSIAN, "сова").getId();
        long dog = words.createCard(animals, Language.ENGLISH, "dog", Language.RUSSIAN, "пёс").getId();
        assertTrue(words.updateWord(animals, "Beasts"));
        assertTrue(words.updateCard(dog, "dog", "собака"));
        // A second card with the same words as cat; after the restart it shares cat's header id.
        long copy = words.createCard(birds, Language.ENGLISH, "cat", Language.RUSSIAN, "кошка").getId();
        // owl moves under pets and birds moves up to MINE, as the parent checks after the restart
        // show.
        assertTrue(words.linkCards(owl, pets));
        assertTrue(words.linkWords(birds, MINE));
        host.settle();
        // 3 entries + 3 cards + 2 updates + 1 copy + 2 links = 11 announcements.
        assertEquals(11, changes[0]);

        host.restart();
        words = UsefulWords.currentWords();
        assertEquals("Beasts", words.loadWordEntry(animals).getWord());
        assertEquals("собака", words.loadCard(dog).getContent().getNativeName());
        assertEquals(MINE, words.getParentId(birds));
        assertEquals(pets, words.getParentId(owl));
        assertEquals(words.getHeaderId(cat), words.getHeaderId(copy));
        // Three entries under MINE: the built-in "Useful words", Beasts, and the moved Birds.
        assertEquals(3, words.listChildEntries(MINE, Language.ENGLISH).size());

        // Deleting the entry takes its subtree with it: pets, cat, dog, and owl (now under pets).
        // Birds survives because it was moved to MINE.
        words.deleteWord(animals);
        words.deleteCard(copy);
        host.restart();
        words = UsefulWords.currentWords();
        for (long id : new long[]{animals, pets, cat, owl, dog, copy}) {
            assertNull(words.loadCard(id));
        }
        // Only "Useful words" and Birds are left under MINE.
        assertEquals(2, words.listChildEntries(MINE, Language.ENGLISH).size());
        assertTrue(words.isNodeFinished(birds));
    }

    @Test
    public void anAnswerIsSavedUnderItsRouteAndLevel() {
        ContentData words = UsefulWords.currentWords();
        Wrapper phrase = words.listChildCards(BEGINNER, Language.ENGLISH).get(0);
        TestStat stat = words.getProgress(phrase.getContentId(), 1);
        stat.applyBoost(4, 1.0f);
        words.saveProgress(stat);

        host.restart();
        words = UsefulWords.currentWords();
        assertEquals(stat.getGain(), words.getHistory(phrase.getContentId(), 1).getGain(), 1e-9);
        // The answer was saved for skill 1 only, so skill 2 has no history for the phrase.
        assertNull(words.getHistory(phrase.getContentId(), 2));
        assertTrue(stat.getGain() > 0);
        // One card of the level's six has an answer.
        assertEquals(stat.getGain() / 6, words.averageLevel(BEGINNER, 1), 1e-9);
        // Example: with gain g, level 1 averages g/6, and the overall progress divides this by 3
        // again to g/18.
        assertEquals(stat.getGain() / 6 / 3, words.averageProgress(BEGINNER), 1e-9);
        // A level with no answers averages exactly 0.
        assertEquals(0.0, words.averageLevel(ProficiencyLevel.ELEMENTARY.toId(), 1), 0);
    }
}
