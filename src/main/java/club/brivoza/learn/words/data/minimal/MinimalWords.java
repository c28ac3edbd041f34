/*
 * Declares a SearchBase subclass that only forwards language and word to the SearchBase
 * constructor.
 */
package club.brivoza.learn.words.data.minimal;

import club.brivoza.core.Language;
import club.brivoza.learn.words.data.morphology.base.SearchBase;

public class MinimalWords extends SearchBase {

    public MinimalWords(Language language, String word) {
        super(language, word);
    }

}
