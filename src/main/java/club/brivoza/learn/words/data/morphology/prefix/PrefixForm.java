/*
 * Handles phrases that start with "a ": rule 4 applies to them, and its forms search again on the
 * text after that prefix.
 */
package club.brivoza.learn.words.data.morphology.prefix;

import club.brivoza.learn.words.data.morphology.base.SearchBase;
import club.brivoza.core.Language;

import java.util.ArrayList;

public class PrefixForm extends SearchBase
{
    public PrefixForm(Language language, String word)
    {
        super(language, word);
    }

    /*  Rules:
     *
     *  if starts with 'a ' then search without the first word and try again once
     */

    @Override
    protected boolean appliesRule4()
    {
        // The match includes the trailing space, so a bare "a" or "a" at the end of the text does
        // not trigger the rule.
        if (startsWithAny(new String[]{"a "})) return true; // 'a'

        return false;
    }

    @Override
    protected ArrayList<String> formsRule4(int level)
    {
        ArrayList<String> forms = new ArrayList<String>();

        // Texts shorter than 3, such as "a " alone, produce no forms.
        if (startsWithAny(new String[]{"a "}) && (length >= 3))
        {
            String subphrase = tailFrom(2);
            forms.add(subphrase);

            // Recursion happens only at level 0 and the nested call runs at level 1, so at most
            // two forms come back, for example when the text starts with "a a ".
            if (level == 0)
            {
                PrefixForm nextForm = new PrefixForm(language, subphrase);
                ArrayList<String> nextForms = nextForm.formsRule4(level + 1);
                forms.addAll(nextForms);
            }
        }

        return forms;
    }
}
