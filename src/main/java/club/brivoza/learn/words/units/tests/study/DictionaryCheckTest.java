/*
 * In My dictionary, creates a dictionary with a random name, opens it and adds words in batches.
 * After each batch it checks whether fab_start shows. The checks pin the point where the button
 * appears: hidden through the entries named W1 to W4, visible from the W5 entry on.
 */
package club.brivoza.learn.words.units.tests.study;

import club.brivoza.architecture.core.units.Controller;
import club.brivoza.architecture.java.utils.Asserts;
import club.brivoza.architecture.java.utils.Randoms;
import club.brivoza.core.ProficiencyLevel;
import club.brivoza.learn.words.R;
import club.brivoza.learn.words.units.content.embedded.levels.LevelsActivity;
import club.brivoza.learn.words.units.tests.base.TimedTest;

public class DictionaryCheckTest extends TimedTest {

    public DictionaryCheckTest(Controller controller) {
        super(controller);
    }

    @Override
    protected void onTestStart() {
        resetCaches();
    }

    @Override
    protected void performTest() {
        openLevel(ProficiencyLevel.MY_DICTIONARY);
        String dictionaryName = "CheckTestable-" + Randoms.get(1000);
        verifyDictionary(dictionaryName);
        // Finds the new dictionary's row by its name.
        int targetDictionaryPosition = indexOfDictionaryName(dictionaryName);
        // The new dictionary must be the last row: index count minus one, e.g. 6 when there are
        // seven rows.
        Asserts.equal(targetDictionaryPosition, getItemCountById(R.id.dictionaries_list) - 1);
        openDictionary(targetDictionaryPosition);
        String word = "W1-" + Randoms.get(1000);
        // The same text goes in as both values, five times under one name.
        createWord(word, word);
        createWord(word, word);
        createWord(word, word);
        createWord(word, word);
        createWord(word, word);
        // After five createWord calls under a single name, the button must still be hidden.
        Asserts.isFalse(isVisibleById(R.id.fab_start));
        word = "W2-" + Randoms.get(1000);
        createWord(word, word);
        createWord(word, word);
        createWord(word, word);
        // Eight calls in all, over two distinct names, and the button is still hidden.
        Asserts.isFalse(isVisibleById(R.id.fab_start));
        word = "W3-" + Randoms.get(1000);
        createWord(word, word);
        Asserts.isFalse(isVisibleById(R.id.fab_start));
        word = "W4-" + Randoms.get(1000);
        createWord(word, word);
        // Ten calls and four distinct names; still hidden.
        Asserts.isFalse(isVisibleById(R.id.fab_start));
        word = "W5-" + Randoms.get(1000);
        // This is the eleventh createWord call and the fifth distinct name. From here on the
        // button must be visible.
        createWord(word, word);
        Asserts.isTrue(isVisibleById(R.id.fab_start));
        word = "W6-" + Randoms.get(1000);
        // A sixth distinct name must keep the button visible.
        createWord(word, word);
        Asserts.isTrue(isVisibleById(R.id.fab_start));
    }

    @Override
    protected void onTestEnd() {
        pressBackUntil(LevelsActivity.class);
    }
}
