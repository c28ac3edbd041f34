/*
 * Gives Spanish search words an article check and an article-stripping form list on top of
 * SearchBase. appliesRule0 accepts text opening with a definite or indefinite article. formsRule0
 * removes it and, only at level 0, recurses once on a new instance holding the remainder.
 */
package club.brivoza.learn.words.data.spanish;

import club.brivoza.core.Language;
import club.brivoza.learn.words.data.morphology.base.SearchBase;

import java.util.ArrayList;

public class SpanishWords extends SearchBase {

    public SpanishWords(Language language, String word) {
        super(language, word);
    }

    @Override
    protected boolean appliesRule0() {
        if (startsWithAny("el ", "la ", "los ", "las ", "un ", "una ", "unos ", "unas ")) return true;
        return false;
    }

    @Override
    protected ArrayList<String> formsRule0(int level) {
        ArrayList<String> forms = new ArrayList<String>();
        // Prefixes are grouped by length, so each group shares one tailFrom offset and a guard two
        // higher. The trailing space keeps "un " from matching "una ..." or "unos ...".
        if (startsWithAny("el ", "la ", "un ") && length >= 5) {
            String form = tailFrom(3);
            forms.add(form);
            if (level == 0) {
                SpanishWords wds = new SpanishWords(language, form);
                forms.addAll(wds.formsRule0(level + 1));
            }
        }
        if (startsWithAny("los ", "las ", "una ") && length >= 6) {
            String form = tailFrom(4);
            forms.add(form);
            if (level == 0) {
                SpanishWords wds = new SpanishWords(language, form);
                forms.addAll(wds.formsRule0(level + 1));
            }
        }
        if (startsWithAny("unos ", "unas ") && length >= 7) {
            String form = tailFrom(5);
            forms.add(form);
            if (level == 0) {
                SpanishWords wds = new SpanishWords(language, form);
                forms.addAll(wds.formsRule0(level + 1));
            }
        }
        return forms;
    }

}
