/*
 * Declares a SearchBase subclass that adds no rules, only a constructor delegating language and
 * word to SearchBase.
 */
package club.brivoza.learn.words.data.unmarked;

import club.brivoza.core.Language;
import club.brivoza.learn.words.data.morphology.base.SearchBase;

public class UnmarkedWords extends SearchBase {

    public UnmarkedWords(Language language, String word) {
        super(language, word);
    }

}
