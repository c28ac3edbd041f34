/*
 * Starting from reset caches, creates a host dictionary in My dictionary and then a word. It calls
 * selectDictionaryById for that word, first with the host's name and then with the localized My
 * dictionary title.
 */
package club.brivoza.learn.words.units.tests.dictionaries;

import club.brivoza.architecture.core.units.Controller;
import club.brivoza.core.ProficiencyLevel;
import club.brivoza.learn.words.units.content.embedded.levels.LevelsActivity;
import club.brivoza.learn.words.units.tests.base.TimedTest;

public class TargetDirectoryTest extends TimedTest {

    public TargetDirectoryTest(Controller controller) {
        super(controller);
    }

    @Override
    protected void onTestStart() {
        resetCaches();
    }

    @Override
    protected void performTest() {
        String hostDir = appendRandomSuffix("HostDir");
        String target = appendRandomSuffix("target");
        // All three names get their own suffix, so repeated runs do not reuse the names of earlier
        // ones.
        String nativeDir = appendRandomSuffix("native");
        openLevel(ProficiencyLevel.MY_DICTIONARY);
        verifyDictionary(hostDir);
        // createWord gets target and nativeDir as its two values. The following calls refer to the
        // word by target.
        createWord(target, nativeDir);
        selectDictionaryById(target, hostDir);
        // The way back names My dictionary by its displayed title, in the learned language.
        selectDictionaryById(target, ProficiencyLevel.MY_DICTIONARY.localize(getPrimaryStore()));
    }

    @Override
    protected void onTestEnd() {
        // Presses back until the levels screen shows, whatever screen the selections ended on.
        pressBackUntil(LevelsActivity.class);
    }
}
