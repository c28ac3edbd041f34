/*
 * Starting from reset caches, creates two dictionaries in My dictionary with suffixed names. It
 * then calls selectDictionary with dir and host, and again with dir and the localized My
 * dictionary title.
 */
package club.brivoza.learn.words.units.tests.dictionaries;

import club.brivoza.architecture.core.units.Controller;
import club.brivoza.core.ProficiencyLevel;
import club.brivoza.learn.words.units.content.embedded.levels.LevelsActivity;
import club.brivoza.learn.words.units.tests.base.TimedTest;

public class DirectoryHostTest extends TimedTest {

    public DirectoryHostTest(Controller controller) {
        super(controller);
    }

    @Override
    protected void onTestStart() {
        // Runs before performTest, so the test starts after resetCaches.
        resetCaches();
    }

    @Override
    protected void performTest() {
        // The suffixes give each run its own pair of names.
        String dir = appendRandomSuffix("dir");
        String host = appendRandomSuffix("host");
        openLevel(ProficiencyLevel.MY_DICTIONARY);
        verifyDictionary(dir);
        verifyDictionary(host);
        // Uses host, the second dictionary created above, as the second argument.
        selectDictionary(dir, host);
        // The target is named by its displayed title in the learned language, not by a generated
        // name.
        selectDictionary(dir, ProficiencyLevel.MY_DICTIONARY.localize(getPrimaryStore()));
    }

    @Override
    protected void onTestEnd() {
        pressBackUntil(LevelsActivity.class);
    }
}
