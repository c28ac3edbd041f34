/*
 * Conjunction search form that only forwards the language and word to SearchBase.
 */
package club.brivoza.learn.words.data.morphology.conjunction;

import club.brivoza.learn.words.data.morphology.base.SearchBase;
import club.brivoza.core.Language;

public class ConjunctionForm extends SearchBase
{
    public ConjunctionForm(Language language, String word)
    {
        super(language, word);
    }
}
