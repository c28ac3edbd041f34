/*
 * Applies rule 1 only to words that match a fixed list of Russian pronoun forms exactly. Rule 0 is
 * turned into a no-op that yields no forms.
 */
package club.brivoza.learn.words.data.morphology.pronoun;

import club.brivoza.architecture.java.utils.Arrays;
import club.brivoza.learn.words.data.morphology.base.SearchBase;
import club.brivoza.core.Language;

import java.util.ArrayList;

public class PronounForm extends SearchBase
{
    /**
     * Matched by ArrayList.contains, which uses String.equals, so the word must match an entry
     * exactly, including case.
     */
    final private static ArrayList<String> PRONOUNS = Arrays.create(new String[]{
       "я", "меня", "мой", "мне", "мной",
       "ты", "тебя", "твой", "тебе", "тобой",
       "вы", "вас", "ваш", "вам", "вами",
       "он", "его", "ему", "им", "нем", "нём",
       "она", "ее", "ее", "ей", "ею", "ней", "нею", "неё",
       "оно", "они", "их", "ими", "них",
       "мы", "нас", "наш", "нам", "нами",
    });

    public PronounForm(Language language, String word)
    {
        super(language, word);
    }

    @Override
    protected boolean appliesRule1()
    {
        return PRONOUNS.contains(word);
    }

    @Override
    protected ArrayList<String> formsRule0(int level)
    {
        return new ArrayList<String>();
    }
}
