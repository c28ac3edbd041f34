/*
 * Loads a word chain from a random dictionary and runs ten sessions of eight words each. Between
 * sessions it returns to the dictionary screen.
 */
package club.brivoza.learn.words.units.tests.study;

import club.brivoza.architecture.core.units.Controller;
import club.brivoza.learn.words.units.content.embedded.dictionaries.DictionaryActivity;
import club.brivoza.learn.words.units.content.embedded.levels.LevelsActivity;
import club.brivoza.learn.words.units.tests.base.TimedTest;

// Types a Cyrillic letter before each letter of the expected answer.
public class CyrillicWordTest extends TimedTest {

    public CyrillicWordTest(Controller controller) {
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
            // i == 0 is true only for the first of the ten sessions.
            showStartButtons(2, i == 0);
            for (int j = 0; j < 8; j++) {
                String word = getCurrentWord().getTargetName();
                // For a word of length n this sends 2n keys, e.g. eight for a four-letter word,
                // with "Й" always ahead of the expected letter.
                for (int k = 0; k < word.length(); k++) {
                    typeKey("Й");
                    typeKey(String.valueOf(word.charAt(k)));
                }
                waitShortly();
            }
            // Returns to the dictionary screen so the next showStartButtons call starts from
            // there.
            pressBackUntil(DictionaryActivity.class);
        }
    }

    @Override
    protected void onTestEnd() {
        pressBackUntil(LevelsActivity.class);
    }

}
