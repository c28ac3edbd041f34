/*
 * Expands a word into the set of its word forms for a given language. It lower-cases the word and
 * picks a SearchBase subclass from a chain of twelve language checks. Each check builds its
 * subclass with the language and the lowered word, and SearchBase.collectForms produces the
 * result. Any language outside the chain is logged and falls back to UnmarkedWords, so the method
 * still returns a set.
 */
package club.brivoza.learn.words.data.morphology;

import club.brivoza.architecture.java.utils.Asserts;
import club.brivoza.core.Language;
import club.brivoza.learn.words.data.bare.BareWords;
import club.brivoza.learn.words.data.morphology.base.SearchBase;
import club.brivoza.learn.words.data.morphology.conjunction.ConjunctionForm;
import club.brivoza.learn.words.data.english.EnglishWords;
import club.brivoza.learn.words.data.french.FrenchWords;
import club.brivoza.learn.words.data.german.GermanWords;
import club.brivoza.learn.words.data.italian.ItalianWords;
import club.brivoza.learn.words.data.minimal.MinimalWords;
import club.brivoza.learn.words.data.morphology.particle.ParticleForm;
import club.brivoza.learn.words.data.portuguese.PortugueseWords;
import club.brivoza.learn.words.data.morphology.prefix.PrefixForm;
import club.brivoza.learn.words.data.morphology.pronoun.PronounForm;
import club.brivoza.learn.words.data.spanish.SpanishWords;
import club.brivoza.learn.words.data.unmarked.UnmarkedWords;
import club.brivoza.learn.words.units.logging.Log2;

import java.util.HashSet;

public class SearchFactory {

    // outputs word forms
    public static HashSet<String> expandForms(Language language, String word) {
        // An empty word fails here, before any subclass is built; SearchBase's constructor would
        // also reject it.
        Asserts.notEmpty(word);
        // Subclasses only ever see this lowered string, and collectForms puts it into the result
        // first. For example, "Walked" yields a set that contains "walked".
        final String lower = word.toLowerCase();
        final SearchBase form;
        // Enum constants are singletons, so == comparison picks the branch. Each language maps to
        // exactly one subclass, and the subclass is not always named after that language.
        if (language == Language.ENGLISH) {
            final SearchBase search = new EnglishWords(language, lower);
            form = search;
        } else if (language == Language.GERMAN) {
            final SearchBase search = new GermanWords(language, lower);
            form = search;
        } else if (language == Language.FRENCH) {
            final SearchBase search = new FrenchWords(language, lower);
            form = search;
        } else if (language == Language.ITALIAN) {
            final SearchBase search = new ItalianWords(language, lower);
            form = search;
        } else if (language == Language.SPANISH) {
            final SearchBase search = new SpanishWords(language, lower);
            form = search;
        } else if (language == Language.PORTUGUESE) {
            final SearchBase search = new PortugueseWords(language, lower);
            form = search;
        } else if (language == Language.POLISH) {
            final SearchBase search = new MinimalWords(language, lower);
            form = search;
        } else if (language == Language.ROMANIAN) {
            final SearchBase search = new PrefixForm(language, lower);
            form = search;
        } else if (language == Language.BULGARIAN) {
            final SearchBase search = new BareWords(language, lower);
            form = search;
        } else if (language == Language.TURKISH) {
            final SearchBase search = new ParticleForm(language, lower);
            form = search;
        } else if (language == Language.RUSSIAN) {
            final SearchBase search = new PronounForm(language, lower);
            form = search;
        } else if (language == Language.UKRAINIAN) {
            final SearchBase search = new ConjunctionForm(language, lower);
            form = search;
        } else {
            // The report records both the language and the word. The search continues with
            // UnmarkedWords instead of throwing.
            final String message = "Unsupported language";
            Log2.reportFormatted(message, language, lower);
            final SearchBase search = new UnmarkedWords(language, lower);
            form = search;
        }
        // The set returned by collectForms is handed back directly, with no further filtering.
        final HashSet<String> forms = form.collectForms();
        return forms;
    }
}
