/*
 * Sets the listening test length to five through the settings menu. It then starts a session in a
 * random level and answers exactly that many times.
 */
package club.brivoza.learn.words.units.tests.settings;

import club.brivoza.architecture.core.units.Controller;
import club.brivoza.learn.words.R;
import club.brivoza.learn.words.units.content.embedded.levels.LevelsActivity;
import club.brivoza.learn.words.units.tests.base.TimedTest;

public class ListeningTestSettingsTest extends TimedTest {

    public ListeningTestSettingsTest(Controller controller) {
        super(controller);
    }

    @Override
    protected void onTestStart() {
        resetCaches();
    }

    @Override
    protected void performTest() {
        openMenu();
        clickById(R.id.settings_listening_test_length_button);
        // One value both fills the settings field and bounds the answer loop, so the two stay
        // equal.
        int testLength = 5;
        typeTextById(R.id.settings_listening_test_length_edit, String.valueOf(testLength));
        pressBackUntil(LevelsActivity.class);
        openLevel(randomLevel());
        // Passes 3 as the first argument; the reading and writing settings tests pass 1 and 2.
        showStartButtons(3, true);
        for (int i = 0; i < testLength; i++) {
            // Only the fifth answer, at i == 4, is submitted with true.
            submitAnswer(i == testLength - 1);
            waitShortly();
        }
    }

    @Override
    protected void onTestEnd() {
        pressBackUntil(LevelsActivity.class);
    }
}
