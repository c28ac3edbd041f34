/*
 * Loads a word chain from a random dictionary and runs ten sessions of sixteen submissions. After
 * the tenth session it pauses instead of going back.
 */
package club.brivoza.learn.words.units.tests.study;

import club.brivoza.architecture.core.units.Controller;
import club.brivoza.learn.words.units.content.embedded.dictionaries.DictionaryActivity;
import club.brivoza.learn.words.units.content.embedded.levels.LevelsActivity;
import club.brivoza.learn.words.units.tests.base.TimedTest;

public class DictionaryStudySixteenTest extends TimedTest {

    public DictionaryStudySixteenTest(Controller controller) {
        super(controller);
    }

    @Override
    protected void onTestStart() {
        resetCaches();
    }

    @Override
    protected void performTest() {
        loadWordChain(randomDictionary().getId());
        for (int i = 0; i < 10; i++) {
            // True only for i = 9, the tenth and last session.
            boolean isLast = i == 9;
            showStartButtons(1, i == 0);
            for (int j = 0; j < 16; j++) {
                // Only the sixteenth submission, at j == 15, is flagged true.
                submitAnswer(j == 15);
                waitShortly();
            }
            if (!isLast) {
                pressBackUntil(DictionaryActivity.class);
            } else {
                // The last session stays on screen for 3000 ms instead of going back. onTestEnd
                // later returns to the levels screen.
                sleep(3000);
            }
        }
    }

    @Override
    protected void onTestEnd() {
        pressBackUntil(LevelsActivity.class);
    }
}
