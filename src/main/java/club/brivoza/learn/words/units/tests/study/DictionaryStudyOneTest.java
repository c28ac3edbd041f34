/*
 * Loads a word chain from a random dictionary and runs ten sessions, each started with first
 * argument 3. Each session holds twelve submissions, and only the last is flagged true.
 */
package club.brivoza.learn.words.units.tests.study;

import club.brivoza.architecture.core.units.Controller;
import club.brivoza.learn.words.units.content.embedded.dictionaries.DictionaryActivity;
import club.brivoza.learn.words.units.content.embedded.levels.LevelsActivity;
import club.brivoza.learn.words.units.tests.base.TimedTest;

public class DictionaryStudyOneTest extends TimedTest {

    public DictionaryStudyOneTest(Controller controller) {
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
            showStartButtons(3, i == 0);
            for (int j = 0; j < 12; j++) {
                // j == 11 marks the twelfth and final answer, e.g. the flags run false eleven
                // times, then true once.
                submitAnswer(j == 11);
                waitShortly();
            }
            // Returns to the dictionary screen so the next session can start.
            pressBackUntil(DictionaryActivity.class);
        }
    }

    @Override
    protected void onTestEnd() {
        pressBackUntil(LevelsActivity.class);
    }
}
