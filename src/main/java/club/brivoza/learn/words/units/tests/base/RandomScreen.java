package club.brivoza.learn.words.units.tests.base;

import club.brivoza.architecture.core.units.Controller;
import club.brivoza.architecture.java.utils.Asserts;
import club.brivoza.architecture.java.utils.Randoms;
import club.brivoza.core.ProficiencyLevel;
import club.brivoza.common.data.model.entities.dictionaries.Dictionary;

import java.util.ArrayList;

abstract class RandomScreen extends ContentScreen {

    RandomScreen(Controller controller) {
        super(controller);
    }

    // Appends a random three-digit number (100..998)
    protected final String appendRandomSuffix(String text) {
        Asserts.notEmpty(text);
        // The separator is an en dash (U+2013), not a hyphen.
        return text + '\u2013' + (Randoms.get(899) + 100);
    }

    protected final ProficiencyLevel randomLevel() {
        int index = Randoms.get(ProficiencyLevel.COURSE_LEVELS.size());
        return ProficiencyLevel.COURSE_LEVELS.get(index);
    }

    protected final Dictionary randomDictionary() {
        // Each call draws a fresh random level, so repeated calls may read dictionaries from
        // different levels.
        ArrayList<Dictionary> dictionaries = getContentRepository().getDictionaries(randomLevel().toId(), getLanguage());
        Dictionary result = dictionaries.get(Randoms.get(dictionaries.size()));
        return result;
    }

    protected final Dictionary randomWord() {
        ArrayList<Dictionary> dictionaries = getContentRepository().getDictionaries(randomDictionary().getId(), getLanguage());
        Dictionary result = dictionaries.get(Randoms.get(dictionaries.size()));
        return result;
    }


}
