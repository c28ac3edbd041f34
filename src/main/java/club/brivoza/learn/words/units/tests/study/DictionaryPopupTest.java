package club.brivoza.learn.words.units.tests.study;

import club.brivoza.architecture.core.units.Controller;
import club.brivoza.learn.words.R;
import club.brivoza.learn.words.units.base.popup.one_button.OneButtonPopup;
import club.brivoza.learn.words.units.content.embedded.dictionaries.DictionaryActivity;
import club.brivoza.learn.words.units.content.embedded.levels.LevelsActivity;
import club.brivoza.learn.words.units.tests.base.TimedTest;

/**
 * Starts and closes ten tests, then expects a one-button popup from the reading start option.
 */
public class DictionaryPopupTest extends TimedTest {

    public DictionaryPopupTest(Controller controller) {
        super(controller);
    }

    @Override
    protected void onTestStart() {
        resetState();
    }

    @Override
    protected void performTest() {
        openLevel(getTestLevel());
        for (int i = 0; i < 10; i++) {
            // The flag is true only for the first round.
            startTest(1, i == 0);
            closeTest();
            // Each round returns to the dictionary screen so the next start happens from there.
            goBackTo(DictionaryActivity.class);
        }
        click(R.id.fab_start);
        // After the ten closed tests, this option is expected to bring up OneButtonPopup.
        clickViewAndWaitFor(R.id.fab_start_reading, OneButtonPopup.class);
    }

    @Override
    protected void onTestEnd() {
        goBackTo(LevelsActivity.class);
    }
}
