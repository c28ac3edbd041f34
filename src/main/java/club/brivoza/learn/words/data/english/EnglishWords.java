/*
 * Adds English recognition and expansion rules for a search word on top of SearchBase. Each
 * appliesRule override tests the word against a fixed lowercase list or a leading prefix. The
 * matching forms method then derives candidate variants such as article-free text, singular and
 * plural guesses, numeral plurals and bare infinitives. The forms methods that take a level
 * recurse only from level 0, into a new instance built from the stripped text, so at most two
 * layers are removed.
 */
package club.brivoza.learn.words.data.english;

import club.brivoza.architecture.java.utils.Arrays;
import club.brivoza.core.Language;
import club.brivoza.learn.words.data.morphology.base.SearchBase;

import java.util.ArrayList;

public class EnglishWords extends SearchBase {

    private static final ArrayList<String> articleExceptions = Arrays.create(
    );

    /**
     * Matched by exact, case-sensitive equality in appliesRule1, so entries are lowercase single
     * words.
     */
    private static final ArrayList<String> pronouns = Arrays.create(
            "i", "you", "we", "they", "he", "she", "it",
            "me", "us", "them", "him", "her",
            "my", "your", "our", "their", "his", "her", "its",
            "mine", "yours", "ours", "theirs", "his", "hers",
            "this", "these", "that", "those",
            "who", "whose", "what", "which", "whom",
            "myself", "yourself", "himself", "herself", "itself",
            "ourselves", "yourselves", "themselves",
            "such", "same"
    );

    /**
     * Also consulted by formsRule2, which strips a final s and checks the remainder here to
     * recognise plural numerals.
     */
    private static final ArrayList<String> numerals = Arrays.create(
            "one", "two", "three", "four", "five", "six", "seven", "eight", "nine", "ten", "tens",
            "eleven", "twelve", "thirteen", "fourteen", "fifteen", "sixteen", "seventeen", "eighteen", "nineteen",
            "twenty", "thirty", "forty", "fifty", "sixty", "seventy", "eighty", "ninety",
            "hundred", "hundreds", "thousand", "thousands", "million", "millions", "billion", "billions"
    );

    private static final ArrayList<String> verbExceptions = Arrays.create(
    );

    /**
     * Inflected verb forms that appliesRule4 accepts as whole words, without needing the "to "
     * prefix.
     */
    private static final ArrayList<String> auxiliaryVerbs = Arrays.create(
            "do", "did", "does", "done",
            "be", "being", "am", "is", "was", "were", "are",
            "have", "has", "had",
            "go", "goes", "went", "gone",
            "get", "got", "gotten",
            ""
    );

    public EnglishWords(Language language, String word) {
        super(language, word);
    }

    @Override
    protected boolean appliesRule0() {
        if (articleExceptions.contains(word)) return true;
        // The trailing space keeps words such as "theory" or "another" from counting as
        // article-prefixed, and separates "a " from "an ".
        if (startsWithAny("a ", "an ", "the ")) return true;
        return false;
    }

    @Override
    protected boolean appliesRule1() {
        return pronouns.contains(word);
    }

    @Override
    protected boolean appliesRule2() {
        return numerals.contains(word);
    }

    @Override
    protected boolean appliesRule4() {
        if (verbExceptions.contains(word)) return true;
        if (auxiliaryVerbs.contains(word)) return true;
        if (startsWithAny("to ")) return true;
        return false;
    }

    /**
     * Collects candidates in order: article-stripped text, then singular guesses from plural
     * endings, then a plural of the word as given. Each length guard is the removed part's length
     * plus two, so at least two characters remain. Trace for "the box" (length 7): the "the "
     * branch adds "box", the level-1 call on "box" adds "boxes", and the last block adds "the
     * boxes", giving [box, boxes, the boxes].
     */
    @Override
    protected ArrayList<String> formsRule0(int level) {
        ArrayList<String> forms = new ArrayList<String>();
        if (startsWithAny("a ") && length >= 4) {
            String form = tailFrom(2);
            forms.add(form);
            // Nested instances are called with level 1 and never recurse, which bounds the
            // expansion depth.
            if (level == 0) {
                EnglishWords wds = new EnglishWords(language, form);
                forms.addAll(wds.formsRule0(level + 1));
            }
        }
        if (startsWithAny("an ") && length >= 5) {
            String form = tailFrom(3);
            forms.add(form);
            if (level == 0) {
                EnglishWords wds = new EnglishWords(language, form);
                forms.addAll(wds.formsRule0(level + 1));
            }
        }
        if (startsWithAny("the ") && length >= 6) {
            String form = tailFrom(4);
            forms.add(form);
            if (level == 0) {
                EnglishWords wds = new EnglishWords(language, form);
                forms.addAll(wds.formsRule0(level + 1));
            }
        }
        // The ending branches are not exclusive: a word ending in "ies" or "ses" also ends in
        // "es", so it yields a candidate from each branch it matches.
        if (endsWithAny("ies") && length >= 5) {
            String form = dropTail(3) + "y";
            forms.add(form);
            if (level == 0) {
                EnglishWords wds = new EnglishWords(language, form);
                forms.addAll(wds.formsRule0(level + 1));
            }
        }
        if (endsWithAny("ses") && length >= 5) {
            String form = dropTail(2);
            forms.add(form);
            if (level == 0) {
                EnglishWords wds = new EnglishWords(language, form);
                forms.addAll(wds.formsRule0(level + 1));
            }
        }
        if (endsWithAny("es") && length >= 4) {
            String form = dropTail(1);
            forms.add(form);
            if (level == 0) {
                EnglishWords wds = new EnglishWords(language, form);
                forms.addAll(wds.formsRule0(level + 1));
            }
        }
        // Regular plural of the word itself
        if (endsWithAny("a", "b", "c", "d", "e", "f", "g", "h", "k", "l", "m", "n", "o", "p", "r", "t", "u", "v", "w")) {
            forms.add(word + "s");
        } else if (endsWithAny("s", "x", "z")) {
            forms.add(word + "es");
        } else if (endsWithAny("y")) {
            forms.add(dropTail(1) + "ies");
        }
        return forms;
    }

    /**
     * Returns at most one form. The five countable numerals take an s, so "hundred" gives
     * "hundreds". Otherwise a word ending in s counts only if dropping that s leaves an entry of
     * numerals, so "tens" gives "ten", while "six" gives an empty list.
     */
    @Override
    protected ArrayList<String> formsRule2() {
        // Plural of a countable numeral, or the singular of a plural one
        if (matchesAny("ten", "hundred", "thousand", "million", "billion")) {
            ArrayList<String> forms = Arrays.create();
            forms.add(word + "s");
            return forms;
        }
        if (endsWithAny("s")) {
            String form = word.substring(0, length - 1);
            if (numerals.contains(form)) {
                ArrayList<String> forms = Arrays.create();
                forms.add(form);
                return forms;
            }
        }
        return new ArrayList<String>();
    }

    @Override
    protected ArrayList<String> formsRule4(int level) {
        ArrayList<String> forms = new ArrayList<String>();
        // The offset 3 equals the length of "to "; the level-1 call adds more only if the
        // remainder again starts with "to ".
        if (startsWithAny("to ") && length >= 5) {
            String form = tailFrom(3);
            forms.add(form);
            if (level == 0) {
                EnglishWords wds = new EnglishWords(language, form);
                forms.addAll(wds.formsRule4(level + 1));
            }
        }
        return forms;
    }

}
