/*
 * Particle search form that only forwards the language and word to SearchBase.
 */
package club.brivoza.learn.words.data.morphology.particle;

import club.brivoza.learn.words.data.morphology.base.SearchBase;
import club.brivoza.core.Language;

public class ParticleForm extends SearchBase
{
    public ParticleForm(Language language, String word)
    {
        super(language, word);
    }
}
