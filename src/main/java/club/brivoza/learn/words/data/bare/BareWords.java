/*
 * Declares a SearchBase subclass whose only member is a constructor passing language and word
 * straight to SearchBase.
 */
package club.brivoza.learn.words.data.bare;

import club.brivoza.core.Language;
import club.brivoza.learn.words.data.morphology.base.SearchBase;

public class BareWords extends SearchBase {

    public BareWords(Language language, String word) {
        super(language, word);
    }

}
