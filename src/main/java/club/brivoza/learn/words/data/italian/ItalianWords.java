/*
 * Gives Italian search words an article check and an article-stripping form list on top of
 * SearchBase. appliesRule0 accepts text opening with a definite article, and formsRule0 removes
 * it, recursing once from level 0 so that a second leading article can also be stripped.
 */
package club.brivoza.learn.words.data.italian;

import club.brivoza.core.Language;
import club.brivoza.learn.words.data.morphology.base.SearchBase;

import java.util.ArrayList;

public class ItalianWords extends SearchBase {

    public ItalianWords(Language language, String word) {
        super(language, word);
    }

    @Override
    protected boolean appliesRule0() {
        if (startsWithAny("il ", "l'", "lo ", "la ", "i ", "gli ", "le ")) return true;
        return false;
    }

    @Override
    protected ArrayList<String> formsRule0(int level) {
        ArrayList<String> forms = new ArrayList<String>();
        // "l'" and "i " share offset 2 because both are two characters long; "il ..." does not
        // match "i " since its second character is l, and length 4 leaves at least two characters.
        if (startsWithAny("l'", "i ") && length >= 4) {
            String form = tailFrom(2);
            forms.add(form);
            if (level == 0) {
                ItalianWords wds = new ItalianWords(language, form);
                forms.addAll(wds.formsRule0(level + 1));
            }
        }
        if (startsWithAny("il ", "lo ", "la ", "le ") && length >= 5) {
            String form = tailFrom(3);
            forms.add(form);
            if (level == 0) {
                ItalianWords wds = new ItalianWords(language, form);
                forms.addAll(wds.formsRule0(level + 1));
            }
        }
        if (startsWithAny("gli ") && length >= 6) {
            String form = tailFrom(4);
            forms.add(form);
            if (level == 0) {
                ItalianWords wds = new ItalianWords(language, form);
                forms.addAll(wds.formsRule0(level + 1));
            }
        }
        return forms;
    }

}
