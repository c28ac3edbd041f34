/*
 * Runs ten sessions from a random level, each started with showStartButtons and closed with
 * showResults. It then opens the start menu once more and expects a OneButtonPopup after the
 * fab_start_reading click.
 */
package club.brivoza.learn.words.units.tests.study;

import club.brivoza.architecture.core.units.Controller;
import club.brivoza.learn.words.R;
import club.brivoza.learn.words.units.base.popup.one_button.OneButtonPopup;
import club.brivoza.learn.words.units.content.embedded.dictionaries.DictionaryActivity;
import club.brivoza.learn.words.units.content.embedded.levels.LevelsActivity;
import club.brivoza.learn.words.units.tests.base.TimedTest;

public class DictionaryPopupTest extends TimedTest {

    public DictionaryPopupTest(Controller controller) {
        super(controller);
    }

    @Override
    protected void onTestStart() {
        resetCaches();
    }

    @Override
    protected void performTest() {
        openLevel(randomLevel());
        for (int i = 0; i < 10; i++) {
            // The second argument is true only on the first pass.
            showStartButtons(1, i == 0);
            showResults();
            // Returns to the dictionary screen so the next pass, and the final fab_start click,
            // happen there.
            pressBackUntil(DictionaryActivity.class);
        }
        clickById(R.id.fab_start);
        // After the ten finished sessions, the wait expects a OneButtonPopup.
        clickByIdAndWait(R.id.fab_start_reading, OneButtonPopup.class);
    }

    @Override
    protected void onTestEnd() {
        pressBackUntil(LevelsActivity.class);
    }
}
