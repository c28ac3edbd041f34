/*
 * Walks each course level, opens each dictionary listed there and each item inside it, and asserts
 * that every list is non-empty and its labels hold no duplicates. Navigation is nested three deep:
 * level, dictionary, item. A pressBackUntil follows each inner visit before the next index is
 * clicked.
 */
package club.brivoza.learn.words.units.tests.dictionaries;

import club.brivoza.architecture.core.units.Controller;
import club.brivoza.architecture.java.utils.Arrays;
import club.brivoza.architecture.java.utils.Asserts;
import club.brivoza.core.ProficiencyLevel;
import club.brivoza.learn.words.R;
import club.brivoza.learn.words.units.content.embedded.dictionaries.DictionaryActivity;
import club.brivoza.learn.words.units.content.embedded.levels.LevelsActivity;
import club.brivoza.learn.words.units.tests.base.TimedTest;

import java.util.ArrayList;

public class DictionaryTraversalTest extends TimedTest {

    public DictionaryTraversalTest(Controller controller) {
        super(controller);
    }

    @Override
    protected void performTest() {
        for (ProficiencyLevel level : ProficiencyLevel.COURSE_LEVELS) {
            openLevel(level);
            // The count is read once, before the loop, so the loop bounds hold only while the list
            // keeps the same length during the visits.
            int dictionariesCount = getItemCountById(R.id.dictionaries_list);
            Asserts.isTrue(dictionariesCount > 0);
            ArrayList<String> committedDictionaries = getDictionaryLabels();
            // Besides the condition, isFalse receives the label list and the level as extra
            // arguments.
            Asserts.isFalse(
                    Arrays.containsDuplicates(committedDictionaries),
                    committedDictionaries, level);
            // Index i walks the rows in list order, from 0 to dictionariesCount - 1.
            for (int i = 0; i < dictionariesCount; i++) {
                clickItemAndWait(R.id.dictionaries_list, i, DictionaryActivity.class);
                int wordsCount = getItemCountById(R.id.dictionaries_list);
                Asserts.isTrue(wordsCount > 0);
                ArrayList<String> committedWords = getDictionaryLabels();
                Asserts.isFalse(
                        Arrays.containsDuplicates(committedWords),
                        committedWords, level);
                // Visits each item by index j and requires words_list to have at least one item on
                // the screen that opens.
                for (int j = 0; j < wordsCount; j++) {
                    clickItemAndWait(R.id.dictionaries_list, j, DictionaryActivity.class);
                    Asserts.isTrue(getItemCountById(R.id.words_list) > 0);
                    pressBackUntil(DictionaryActivity.class);
                }
                pressBackUntil(DictionaryActivity.class);
            }
            // Returns to the levels screen so that openLevel for the next level starts from there.
            pressBackUntil(LevelsActivity.class);
        }
    }
}
