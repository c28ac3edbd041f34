/*
 * Gives German search words an article check and an article-stripping form list on top of
 * SearchBase. appliesRule0 accepts text led by an article or "meine ". formsRule0 removes that
 * leading word and, at level 0 only, strips once more from a new instance built on the remainder.
 */
package club.brivoza.learn.words.data.german;

import club.brivoza.core.Language;
import club.brivoza.learn.words.data.morphology.base.SearchBase;

import java.util.ArrayList;

public class GermanWords extends SearchBase {

    public GermanWords(Language language, String word) {
        super(language, word);
    }

    @Override
    protected boolean appliesRule0() {
        if (startsWithAny("der ", "das ", "die ", "den ", "dem ", "des ", "ein ", "eine ", "meine ")) return true;
        return false;
    }

    @Override
    protected ArrayList<String> formsRule0(int level) {
        ArrayList<String> forms = new ArrayList<String>();
        // All seven prefixes are four characters with their space, hence tailFrom(4) and a minimum
        // length of 6; the trailing space keeps "ein " from matching "eine ...".
        if (startsWithAny("der ", "das ", "die ", "den ", "dem ", "des ", "ein ") && length >= 6) {
            String form = tailFrom(4);
            forms.add(form);
            if (level == 0) {
                GermanWords wds = new GermanWords(language, form);
                forms.addAll(wds.formsRule0(level + 1));
            }
        }
        if (startsWithAny("eine ") && length >= 7) {
            String form = tailFrom(5);
            forms.add(form);
            if (level == 0) {
                GermanWords wds = new GermanWords(language, form);
                forms.addAll(wds.formsRule0(level + 1));
            }
        }
        if (startsWithAny("meine ") && length >= 8) {
            String form = tailFrom(6);
            forms.add(form);
            if (level == 0) {
                GermanWords wds = new GermanWords(language, form);
                forms.addAll(wds.formsRule0(level + 1));
            }
        }
        return forms;
    }

}
