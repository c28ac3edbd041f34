/*
 * Gives Portuguese search words an article check and an article-stripping form list on top of
 * SearchBase. appliesRule0 accepts text led by a definite or indefinite article, singular or
 * plural. formsRule0 removes it and, at level 0 only, runs again on a new instance built from the
 * remainder, so two leading articles can be stripped.
 */
package club.brivoza.learn.words.data.portuguese;

import club.brivoza.core.Language;
import club.brivoza.learn.words.data.morphology.base.SearchBase;

import java.util.ArrayList;

public class PortugueseWords extends SearchBase {

    public PortugueseWords(Language language, String word) {
        super(language, word);
    }

    @Override
    protected boolean appliesRule0() {
        if (startsWithAny("o ", "a ", "os ", "as ", "um ", "uma ", "uns ", "umas ")) return true;
        return false;
    }

    @Override
    protected ArrayList<String> formsRule0(int level) {
        ArrayList<String> forms = new ArrayList<String>();
        // Offsets match prefix lengths and each guard adds two. The trailing spaces stop "a " from
        // matching "as ..." and "um " from matching "uma ..." or "umas ...".
        if (startsWithAny("o ", "a ") && length >= 4) {
            String form = tailFrom(2);
            forms.add(form);
            if (level == 0) {
                PortugueseWords wds = new PortugueseWords(language, form);
                forms.addAll(wds.formsRule0(level + 1));
            }
        }
        if (startsWithAny("os ", "as ", "um ") && length >= 5) {
            String form = tailFrom(3);
            forms.add(form);
            if (level == 0) {
                PortugueseWords wds = new PortugueseWords(language, form);
                forms.addAll(wds.formsRule0(level + 1));
            }
        }
        if (startsWithAny("uma ", "uns ") && length >= 6) {
            String form = tailFrom(4);
            forms.add(form);
            if (level == 0) {
                PortugueseWords wds = new PortugueseWords(language, form);
                forms.addAll(wds.formsRule0(level + 1));
            }
        }
        // "umas " takes the longest offset, 5, and so needs length 7.
        if (startsWithAny("umas ") && length >= 7) {
            String form = tailFrom(5);
            forms.add(form);
            if (level == 0) {
                PortugueseWords wds = new PortugueseWords(language, form);
                forms.addAll(wds.formsRule0(level + 1));
            }
        }
        return forms;
    }

}
