/*
 * Loads a word chain from a random dictionary and runs ten sessions. In each session it types the
 * exact letters of eight current words, one key per letter, then returns to the dictionary screen.
 */
package club.brivoza.learn.words.units.tests.study;

import club.brivoza.architecture.core.units.Controller;
import club.brivoza.learn.words.units.content.embedded.dictionaries.DictionaryActivity;
import club.brivoza.learn.words.units.content.embedded.levels.LevelsActivity;
import club.brivoza.learn.words.units.tests.base.TimedTest;

public class DictionaryStudyEightTest extends TimedTest {

    public DictionaryStudyEightTest(Controller controller) {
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
            // The second argument is true only when i is 0, the first of the ten sessions.
            showStartButtons(2, i == 0);
            for (int j = 0; j < 8; j++) {
                // The word is read anew for each of the eight rounds.
                String word = getCurrentWord().getTargetName();
                for (int k = 0; k < word.length(); k++) {
                    typeKey(String.valueOf(word.charAt(k)));
                }
                waitShortly();
            }
            // Going back to the dictionary screen lets the next showStartButtons call start a new
            // session.
            pressBackUntil(DictionaryActivity.class);
        }
    }

    @Override
    protected void onTestEnd() {
        pressBackUntil(LevelsActivity.class);
    }
}
