package club.brivoza.learn.words.units.tests.study;

import club.brivoza.architecture.core.units.Controller;
import club.brivoza.learn.words.units.content.embedded.dictionaries.DictionaryActivity;
import club.brivoza.learn.words.units.content.embedded.levels.LevelsActivity;
import club.brivoza.learn.words.units.tests.base.TimedTest;

/**
 * Ten rounds of 16 answered questions each, over the test dictionary.
 */
public class DictionaryStudySixteenTest extends TimedTest {

    public DictionaryStudySixteenTest(Controller controller) {
        super(controller);
    }

    @Override
    protected void onTestStart() {
        resetState();
    }

    @Override
    protected void performTest() {
        openDictionary(getTestData().getDictionary());
        for (int i = 0; i < 10; i++) {
            boolean isLast = i == 9;
            // The flag is true only for the first round.
            startTest(1, i == 0);
            for (int j = 0; j < 16; j++) {
                answerQuestion(j == 15);
                nextQuestion();
            }
            // The last round stays on its final screen and pauses 3000 instead of going back.
            // onTestEnd then leaves it.
            if (!isLast) {
                goBackTo(DictionaryActivity.class);
            } else {
                pause(3000);
            }
        }
    }

    @Override
    protected void onTestEnd() {
        goBackTo(LevelsActivity.class);
    }
}
