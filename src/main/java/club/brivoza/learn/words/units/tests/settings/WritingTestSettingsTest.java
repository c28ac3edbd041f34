/*
 * Sets the writing test length to five in settings, opens a random level and starts a session. It
 * then types each current word's target name letter by letter, five times, with a short wait after
 * each word.
 */
package club.brivoza.learn.words.units.tests.settings;

import club.brivoza.architecture.core.units.Controller;
import club.brivoza.learn.words.R;
import club.brivoza.learn.words.units.content.embedded.levels.LevelsActivity;
import club.brivoza.learn.words.units.tests.base.TimedTest;

public class WritingTestSettingsTest extends TimedTest {

    public WritingTestSettingsTest(Controller controller) {
        super(controller);
    }

    @Override
    protected void onTestStart() {
        resetCaches();
    }

    @Override
    protected void performTest() {
        openMenu();
        clickById(R.id.settings_writing_test_length_button);
        int testLength = 5;
        // Five goes into the length field and also bounds the typing loop below.
        typeTextById(R.id.settings_writing_test_length_edit, String.valueOf(testLength));
        pressBackUntil(LevelsActivity.class);
        openLevel(randomLevel());
        showStartButtons(2, true);
        for (int i = 0; i < testLength; i++) {
            // Reads the expected word anew each round, since the current word changes between
            // rounds.
            String word = getCurrentWord().getTargetName();
            for (int j = 0; j < word.length(); j++) {
                // A five-letter word gives five typeKey calls. This loop makes no submitAnswer
                // call.
                typeKey(String.valueOf(word.charAt(j)));
            }
            waitShortly();
        }
    }

    @Override
    protected void onTestEnd() {
        pressBackUntil(LevelsActivity.class);
    }
}
