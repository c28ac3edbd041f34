/*
 * Opens a random level, then two randomly drawn dictionaries in turn, asserting after each step
 * that fab_start is visible.
 */
package club.brivoza.learn.words.units.tests.study;

import club.brivoza.architecture.core.units.Controller;
import club.brivoza.architecture.java.utils.Asserts;
import club.brivoza.architecture.java.utils.Randoms;
import club.brivoza.learn.words.R;
import club.brivoza.learn.words.units.content.embedded.levels.LevelsActivity;
import club.brivoza.learn.words.units.tests.base.TimedTest;

public class RandomWordTest extends TimedTest {

    public RandomWordTest(Controller controller) {
        super(controller);
    }

    @Override
    protected void onTestStart() {
        resetCaches();
    }

    @Override
    protected void performTest() {
        openLevel(randomLevel());
        Asserts.isTrue(isVisibleById(R.id.fab_start));
        // The draw range comes from the current label count, e.g. Randoms.get(12) when twelve
        // labels show, and the drawn value picks the dictionary to open.
        openDictionary(Randoms.get(getDictionaryLabels().size()));
        Asserts.isTrue(isVisibleById(R.id.fab_start));
        // The second draw counts the labels shown after the first open.
        openDictionary(Randoms.get(getDictionaryLabels().size()));
        Asserts.isTrue(isVisibleById(R.id.fab_start));
    }

    @Override
    protected void onTestEnd() {
        pressBackUntil(LevelsActivity.class);
    }
}
