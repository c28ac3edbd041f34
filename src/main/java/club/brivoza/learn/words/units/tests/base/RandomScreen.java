/*
 * Makes random picks for tests from the content repository: a course level, then a dictionary in
 * that level, then a word in that dictionary. It also adds a random suffix to names.
 */
package club.brivoza.learn.words.units.tests.base;

import club.brivoza.architecture.core.units.Controller;
import club.brivoza.architecture.java.utils.Asserts;
import club.brivoza.architecture.java.utils.Randoms;
import club.brivoza.core.ProficiencyLevel;
import club.brivoza.views.DetailedNode;

import java.util.ArrayList;

abstract class RandomScreen extends ContentScreen {

    RandomScreen(Controller controller) {
        super(controller);
    }

    // Appends a random three-digit number (100..998)
    protected final String appendRandomSuffix(String text) {
        // The suffix is joined with an en dash: "Trip" with a draw of 357 becomes "Trip–457".
        Asserts.notEmpty(text);
        return text + '\u2013' + (Randoms.get(899) + 100);
    }

    protected final ProficiencyLevel randomLevel() {
        int index = Randoms.get(ProficiencyLevel.COURSE_LEVELS.size());
        return ProficiencyLevel.COURSE_LEVELS.get(index);
    }

    protected final DetailedNode randomDictionary() {
        ArrayList<DetailedNode> dictionaries = getContentRepository().listChildEntries(randomLevel().toId(), getPrimaryStore());
        DetailedNode result = dictionaries.get(Randoms.get(dictionaries.size()));
        return result;
    }

    protected final DetailedNode randomWord() {
        // This list holds the child entries of a randomly chosen dictionary, so each call also
        // draws a new level and a new dictionary.
        ArrayList<DetailedNode> dictionaries = getContentRepository().listChildEntries(randomDictionary().getId(), getPrimaryStore());
        DetailedNode result = dictionaries.get(Randoms.get(dictionaries.size()));
        return result;
    }


}
