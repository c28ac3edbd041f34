/*
 * Drives the UI from My dictionary through thirty rounds. Each round reads the last row of the
 * dictionaries list, calls verifyDictionary with a new name, reads that row again and then opens
 * it. onTestEnd unwinds back to the levels screen.
 */
package club.brivoza.learn.words.units.tests.dictionaries;

import android.view.View;
import android.widget.TextView;

import club.brivoza.architecture.core.units.Controller;
import club.brivoza.architecture.java.utils.Asserts;
import club.brivoza.architecture.java.utils.Randoms;
import club.brivoza.core.ProficiencyLevel;
import club.brivoza.learn.words.R;
import club.brivoza.learn.words.units.content.embedded.dictionaries.DictionaryActivity;
import club.brivoza.learn.words.units.content.embedded.levels.LevelsActivity;
import club.brivoza.learn.words.units.tests.base.TimedTest;

/**
 * Creates thirty dictionaries in My dictionary and checks that each new one shows last in the
 * list.
 */
public class DictionaryCreationTest extends TimedTest {

    public DictionaryCreationTest(Controller controller) {
        super(controller);
    }

    @Override
    protected void performTest() {
        openLevel(ProficiencyLevel.MY_DICTIONARY);
        for (int i = 0; i < 30; i++) {
            // Builds names such as "Dictionary L3 v.417" for i = 3 and a Randoms.get draw of 417,
            // so the round number keeps names apart within one run.
            String name = String.format("Dictionary L%s v.%s", i, Randoms.get(1000));
            // Guards the later equality check: it proves something only if the name was not
            // already last.
            Asserts.nonEqual(name, readLastDictionaryName());
            verifyDictionary(name);
            // Passes only if verifyDictionary left the new dictionary as the last item of
            // dictionaries_list.
            Asserts.equal(readLastDictionaryName(), name);
            // Opens the dictionary just made and waits for a DictionaryActivity, so the next round
            // starts from that screen.
            clickViewAndWait(findLastRecyclerItem(R.id.dictionaries_list), DictionaryActivity.class);
        }
    }

    /**
     * Reads the name text of the last dictionaries_list row. It returns null when the list has no
     * items, so on an empty list the first check compares the new name with null.
     */
    private String readLastDictionaryName() {
        if (!getItemsById(R.id.dictionaries_list).isEmpty()) {
            View dictionaryContainer = findLastRecyclerItem(R.id.dictionaries_list);
            return readText((TextView) dictionaryContainer.findViewById(R.id.dictionary_name));
        } else {
            return null;
        }
    }

    @Override
    protected void onTestEnd() {
        // Presses back until the levels screen shows, unwinding each dictionary screen the loop
        // opened.
        pressBackUntil(LevelsActivity.class);
    }
}
