/*
 * Gives French search words an article check and an article-stripping form list on top of
 * SearchBase. appliesRule0 accepts text that opens with a definite, indefinite or partitive
 * article. formsRule0 removes that article and, when called at level 0, repeats once on a new
 * instance built from the remainder.
 */
package club.brivoza.learn.words.data.french;

import club.brivoza.core.Language;
import club.brivoza.learn.words.data.morphology.base.SearchBase;

import java.util.ArrayList;

public class FrenchWords extends SearchBase {

    public FrenchWords(Language language, String word) {
        super(language, word);
    }

    @Override
    protected boolean appliesRule0() {
        if (startsWithAny("le ", "la ", "l'", "les ", "un ", "une ", "des ", "du ", "de la ", "de l'")) return true;
        return false;
    }

    /**
     * Each tailFrom offset equals the prefix length, and each guard adds two, so at least two
     * characters survive; "le chat" has length 7 against a minimum of 5.
     */
    @Override
    protected ArrayList<String> formsRule0(int level) {
        ArrayList<String> forms = new ArrayList<String>();
        if (startsWithAny("l'") && length >= 4) {
            String form = tailFrom(2);
            forms.add(form);
            if (level == 0) {
                FrenchWords wds = new FrenchWords(language, form);
                forms.addAll(wds.formsRule0(level + 1));
            }
        }
        if (startsWithAny("le ", "la ", "un ", "du ") && length >= 5) {
            String form = tailFrom(3);
            forms.add(form);
            if (level == 0) {
                FrenchWords wds = new FrenchWords(language, form);
                forms.addAll(wds.formsRule0(level + 1));
            }
        }
        if (startsWithAny("les ", "une ", "des ") && length >= 6) {
            String form = tailFrom(4);
            forms.add(form);
            if (level == 0) {
                FrenchWords wds = new FrenchWords(language, form);
                forms.addAll(wds.formsRule0(level + 1));
            }
        }
        // "de l'" and "de la " need their own branches because the "l'" and "la " tests only look
        // at the very start of the text, which here is "de".
        if (startsWithAny("de l'") && length >= 7) {
            String form = tailFrom(5);
            forms.add(form);
            if (level == 0) {
                FrenchWords wds = new FrenchWords(language, form);
                forms.addAll(wds.formsRule0(level + 1));
            }
        }
        if (startsWithAny("de la ") && length >= 8) {
            String form = tailFrom(6);
            forms.add(form);
            if (level == 0) {
                FrenchWords wds = new FrenchWords(language, form);
                forms.addAll(wds.formsRule0(level + 1));
            }
        }
        return forms;
    }

}
