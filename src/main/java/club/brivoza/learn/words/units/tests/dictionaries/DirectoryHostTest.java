package club.brivoza.learn.words.units.tests.dictionaries;

import club.brivoza.architecture.core.units.Controller;
import club.brivoza.core.ProficiencyLevel;
import club.brivoza.learn.words.units.content.embedded.levels.LevelsActivity;
import club.brivoza.learn.words.units.tests.base.TimedTest;

/**
 * Creates two dictionaries, moves one into the other, then moves it back to My dictionary.
 */
public class DirectoryHostTest extends TimedTest {

    public DirectoryHostTest(Controller controller) {
        super(controller);
    }

    @Override
    protected void onTestStart() {
        resetState();
    }

    @Override
    protected void performTest() {
        String dir = uniqueName("dir");
        String host = uniqueName("host");
        openLevel(ProficiencyLevel.MY_DICTIONARY);
        createDictionary(dir);
        createDictionary(host);
        // Both dictionaries must exist before the move, so the two creations come first.
        moveDictionary(dir, host);
        // The target is named by its displayed title, not by a generated name.
        moveDictionary(dir, "My dictionary");
    }

    @Override
    protected void onTestEnd() {
        goBackTo(LevelsActivity.class);
    }
}
