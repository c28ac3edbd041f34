/*
 * Opens a random level and starts a session with first argument 3. In onTestEnd it shows results
 * and then returns to the levels screen.
 */
package club.brivoza.learn.words.units.tests.study;

import club.brivoza.architecture.core.units.Controller;
import club.brivoza.learn.words.units.content.embedded.levels.LevelsActivity;
import club.brivoza.learn.words.units.tests.base.TimedTest;

public class FirstAnswerTest extends TimedTest {

    public FirstAnswerTest(Controller controller) {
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
    }

    @Override
    protected void onTestEnd() {
        // Results are shown before leaving, while the session is still open.
        showResults();
        pressBackUntil(LevelsActivity.class);
    }
}
