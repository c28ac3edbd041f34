/*
 * Base class for per-language word-form expansion. Subclasses override the hooks for rules 0 to
 * 12: appliesRuleN, formsRuleN and exemptRuleN. The final collectForms method drives these hooks.
 * By default no rule applies, none is exempt and every formsRule returns an empty list, so a
 * subclass that overrides nothing yields only the word itself. The matching helpers all test the
 * word and length fields, which are fixed at construction.
 */
package club.brivoza.learn.words.data.morphology.base;

import club.brivoza.architecture.java.utils.Asserts;
import club.brivoza.core.Language;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * Language Support Base. Implemented for particular languages.
 */
public abstract class SearchBase {
    protected final Language language;
    protected final String word;
    /**
     * The length is cached once here. dropTail needs it as this.length because its parameter hides
     * the field.
     */
    protected final int length;

    /**
     * A null language or an empty word fails an assertion, so the helpers can rely on a word of
     * length 1 or more.
     */
    public SearchBase(Language language, String word) {
        Asserts.notNull(language);
        this.language = language;
        Asserts.notEmpty(word);
        this.word = word;
        this.length = this.word.length();
    }

    /**
     * There are two passes. First, every rule whose appliesRule returns true adds its forms; all
     * matching rules contribute, not just the first. Only when none applies does the fallback pass
     * run, adding the forms of every rule that is not exempt. Example: if only appliesRule3 is
     * true, the result is the word plus formsRule3. If nothing applies and exemptRule5 is true,
     * the result is the word plus the forms of every rule except 5. The HashSet merges duplicates.
     */
    public final HashSet<String> collectForms() {
        final HashSet<String> result = new HashSet<>();
        // Adding the input first guarantees a non-empty result even when every rule returns
        // nothing.
        result.add(word);
        boolean matched = false;
        if (appliesRule0()) {
            // formsRule0 and formsRule4 take a position, and collectForms always passes 0 to both.
            result.addAll(formsRule0(0));
            matched = true;
        }
        if (appliesRule1()) {
            result.addAll(formsRule1());
            matched = true;
        }
        if (appliesRule2()) {
            result.addAll(formsRule2());
            matched = true;
        }
        if (appliesRule3()) {
            result.addAll(formsRule3());
            matched = true;
        }
        if (appliesRule4()) {
            result.addAll(formsRule4(0));
            matched = true;
        }
        if (appliesRule5()) {
            result.addAll(formsRule5());
            matched = true;
        }
        if (appliesRule6()) {
            result.addAll(formsRule6());
            matched = true;
        }
        if (appliesRule7()) {
            result.addAll(formsRule7());
            matched = true;
        }
        if (appliesRule8()) {
            result.addAll(formsRule8());
            matched = true;
        }
        if (appliesRule9()) {
            result.addAll(formsRule9());
            matched = true;
        }
        if (appliesRule10()) {
            result.addAll(formsRule10());
            matched = true;
        }
        if (appliesRule11()) {
            result.addAll(formsRule11());
            matched = true;
        }
        if (appliesRule12()) {
            result.addAll(formsRule12());
            matched = true;
        }
        // The fallback is reached only when all thirteen applies checks returned false.
        if (!matched) {
            if (!exemptRule0()) {
                result.addAll(formsRule0(0));
            }
            if (!exemptRule1()) {
                result.addAll(formsRule1());
            }
            if (!exemptRule2()) {
                result.addAll(formsRule2());
            }
            if (!exemptRule3()) {
                result.addAll(formsRule3());
            }
            if (!exemptRule4()) {
                result.addAll(formsRule4(0));
            }
            if (!exemptRule5()) {
                result.addAll(formsRule5());
            }
            if (!exemptRule6()) {
                result.addAll(formsRule6());
            }
            if (!exemptRule7()) {
                result.addAll(formsRule7());
            }
            if (!exemptRule8()) {
                result.addAll(formsRule8());
            }
            if (!exemptRule9()) {
                result.addAll(formsRule9());
            }
            if (!exemptRule10()) {
                result.addAll(formsRule10());
            }
            if (!exemptRule11()) {
                result.addAll(formsRule11());
            }
            if (!exemptRule12()) {
                result.addAll(formsRule12());
            }
        }
        return result;
    }

    /**
     * Keeps all word forms for this rule
     *
     * @return - word forms, if empty, it's no rule inside
     */
    protected ArrayList<String> formsRule0(int position) {
        // The default is a fresh empty list, so addAll adds nothing for a rule that a subclass
        // does not override.
        return new ArrayList<>();
    }

    protected ArrayList<String> formsRule1() {
        return new ArrayList<>();
    }

    protected ArrayList<String> formsRule2() {
        return new ArrayList<>();
    }

    protected ArrayList<String> formsRule3() {
        return new ArrayList<>();
    }

    protected ArrayList<String> formsRule4(int position) {
        return new ArrayList<>();
    }

    protected ArrayList<String> formsRule5() {
        return new ArrayList<>();
    }

    protected ArrayList<String> formsRule6() {
        return new ArrayList<>();
    }

    protected ArrayList<String> formsRule7() {
        return new ArrayList<>();
    }

    protected ArrayList<String> formsRule8() {
        return new ArrayList<>();
    }

    protected ArrayList<String> formsRule9() {
        return new ArrayList<>();
    }

    protected ArrayList<String> formsRule10() {
        return new ArrayList<>();
    }

    protected ArrayList<String> formsRule11() {
        return new ArrayList<>();
    }

    protected ArrayList<String> formsRule12() {
        return new ArrayList<>();
    }

    // TOOLKIT

    protected String tailFrom(int position) {
        // The position must be below the word length. For "walked" (length 6), tailFrom(4) gives
        // "ed", while tailFrom(6) fails the assertion.
        Asserts.isTrue(length > position);
        final String tail = word.substring(position);
        return tail;
    }

    protected String dropTail(int length) {
        // The parameter shadows the field, so this.length is the word length. For "walked",
        // dropTail(2) gives "walk". A count larger than the word length makes substring throw,
        // because nothing asserts on it first.
        final String head = word.substring(0, this.length - length);
        return head;
    }

    /**
     * The comparison is exact and case-sensitive against the stored word. It returns at the first
     * match, and an empty argument list fails the assertion.
     */
    protected boolean matchesAny(String... args) {
        Asserts.notEmpty(args);
        final int l = args.length;
        for (int i = 0; i < l; i++) {
            final boolean ok = word.equals(args[i]);
            if (ok) {
                return true;
            }
        }
        return false;
    }

    protected boolean startsWithAny(String... args) {
        Asserts.notEmpty(args);
        final int l = args.length;
        for (int i = 0; i < l; i++) {
            final boolean ok = word.startsWith(args[i]);
            if (ok) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns true at the first suffix that matches. For example, "walked" with ("ing", "ed") is
     * false on "ing" and true on "ed".
     */
    protected boolean endsWithAny(String... args) {
        Asserts.notEmpty(args);
        final int l = args.length;
        for (int i = 0; i < l; i++) {
            final boolean ok = word.endsWith(args[i]);
            if (ok) {
                return true;
            }
        }
        return false;
    }

    // RULE EXEMPTIONS
    protected boolean exemptRule12() {
        // This exemption has the same default as the others, so rule 12 runs in the fallback pass
        // unless a subclass overrides it.
        return false;
    }

    // RULE CHECKERS

    /**
     * Returns true if this rule matches a word.
     *
     * @return - true, word forms can be granted from
     */
    protected boolean appliesRule0() {
        // Every applies check defaults to false, so a subclass that overrides none of them always
        // goes through the fallback pass in collectForms.
        return false;
    }

    protected boolean appliesRule1() {
        return false;
    }

    protected boolean appliesRule2() {
        return false;
    }

    protected boolean appliesRule3() {
        return false;
    }

    protected boolean appliesRule4() {
        return false;
    }

    protected boolean appliesRule5() {
        return false;
    }

    protected boolean appliesRule6() {
        return false;
    }

    protected boolean appliesRule7() {
        return false;
    }

    protected boolean appliesRule8() {
        return false;
    }

    protected boolean appliesRule9() {
        return false;
    }

    protected boolean appliesRule10() {
        return false;
    }

    protected boolean appliesRule11() {
        return false;
    }

    protected boolean appliesRule12() {
        return false;
    }

    // RULE EXEMPTIONS

    protected boolean exemptRule0() {
        // Returning true keeps the rule out of the fallback pass only; it does not stop the rule
        // when its appliesRule returns true.
        return false;
    }

    protected boolean exemptRule1() {
        return false;
    }

    protected boolean exemptRule2() {
        return false;
    }

    protected boolean exemptRule3() {
        return false;
    }

    protected boolean exemptRule4() {
        return false;
    }

    protected boolean exemptRule5() {
        return false;
    }

    protected boolean exemptRule6() {
        return false;
    }

    protected boolean exemptRule7() {
        return false;
    }

    protected boolean exemptRule8() {
        return false;
    }

    protected boolean exemptRule9() {
        return false;
    }

    protected boolean exemptRule10() {
        return false;
    }

    protected boolean exemptRule11() {
        return false;
    }
}
