/*
 * Loads a word chain from a random dictionary and runs ten sessions with first argument 3. Each
 * session has twelve rounds of three wrong picks followed by one submission.
 */
package club.brivoza.learn.words.units.tests.study;

import club.brivoza.architecture.core.units.Controller;
import club.brivoza.learn.words.units.content.embedded.dictionaries.DictionaryActivity;
import club.brivoza.learn.words.units.content.embedded.levels.LevelsActivity;
import club.brivoza.learn.words.units.tests.base.TimedTest;

public class DictionaryStudyTripleTest extends TimedTest {

    public DictionaryStudyTripleTest(Controller controller) {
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
                // Three pickWrongAnswer calls come before each submission in every round.
                for (int answer = 0; answer < 3; answer++) {
                    pickWrongAnswer();
                }
                // Only the twelfth submission, at j == 11, is flagged true.
                submitAnswer(j == 11);
                waitShortly();
            }
            // Returns to the dictionary screen before the next session starts.
            pressBackUntil(DictionaryActivity.class);
        }
    }

    @Override
    protected void onTestEnd() {
        pressBackUntil(LevelsActivity.class);
    }
}
