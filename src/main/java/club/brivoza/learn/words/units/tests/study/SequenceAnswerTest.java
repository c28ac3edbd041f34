/*
 * Starts a session with first argument 3 in a random level and submits nine answers, all flagged
 * false. The rounds vary how many wrong picks come before or after clickHelp.
 */
package club.brivoza.learn.words.units.tests.study;

import club.brivoza.architecture.core.units.Controller;
import club.brivoza.learn.words.units.content.embedded.levels.LevelsActivity;
import club.brivoza.learn.words.units.tests.base.TimedTest;

public class SequenceAnswerTest extends TimedTest {

    public SequenceAnswerTest(Controller controller) {
        super(controller);
    }

    @Override
    protected void onTestStart() {
        resetCaches();
    }

    @Override
    protected void performTest() {
        openLevel(randomLevel());
        showStartButtons(3, true);
        // Rounds one to four call clickHelp first, then make zero, one, two and three wrong picks
        // before submitting.
        clickHelp();
        submitAnswer(false);
        waitShortly();
        clickHelp();
        pickWrongAnswer();
        submitAnswer(false);
        waitShortly();
        clickHelp();
        pickWrongAnswer();
        pickWrongAnswer();
        submitAnswer(false);
        waitShortly();
        clickHelp();
        pickWrongAnswer();
        pickWrongAnswer();
        pickWrongAnswer();
        submitAnswer(false);
        waitShortly();
        // Rounds five to seven reverse the order: one, two and three wrong picks, then clickHelp.
        pickWrongAnswer();
        clickHelp();
        submitAnswer(false);
        waitShortly();
        pickWrongAnswer();
        pickWrongAnswer();
        clickHelp();
        submitAnswer(false);
        waitShortly();
        pickWrongAnswer();
        pickWrongAnswer();
        pickWrongAnswer();
        clickHelp();
        submitAnswer(false);
        waitShortly();
        // Round eight places clickHelp between two wrong picks.
        pickWrongAnswer();
        clickHelp();
        pickWrongAnswer();
        submitAnswer(false);
        waitShortly();
        // The ninth round submits first and only then calls clickHelp, with no wait between them.
        submitAnswer(false);
        clickHelp();
        waitShortly();
    }

    @Override
    protected void onTestEnd() {
        // Shows results before pressing back to the levels screen.
        showResults();
        pressBackUntil(LevelsActivity.class);
    }

}
