/*
 * Static text helpers for hashing and tokenizing words. A word is a maximal run of chars for which
 * Character.isLetter is true, and every other char separates words. splitWords returns the
 * distinct lower-cased words. encodeWords rebuilds the text with each word lower-cased and wrapped
 * in ¦ marks, keeping the separators as they were.
 */
package club.brivoza.learn.words.data.text;

import club.brivoza.architecture.java.utils.Asserts;

import java.util.HashSet;

public class TextUtils {

    public static int hashOf(String word) {
        // The result is Math.abs of String.hashCode, so two strings whose hashes are h and -h get
        // the same value.
        return Math.abs(word.hashCode());
    }

    // outputs a set of words
    public static HashSet<String> splitWords(String text) {
        Asserts.notEmpty(text);
        HashSet<String> items = new HashSet<>();
        int l = text.length();
        int startWord = -1;
        // Digits and apostrophes end a word. For example, "Don't stop, don't" gives {"don", "t",
        // "stop"}, since repeats collapse in the set.
        for (int i = 0; i < l; i++) {
            char ch = text.charAt(i);
            final boolean isWordChar = Character.isLetter(ch);
            if (isWordChar) {
                if (startWord == -1) {
                    startWord = i;
                }
                continue;
            }
            final boolean isBlank = startWord == -1;
            // On a non-letter, any open word from startWord up to this position is closed and
            // added.
            if (!isBlank) {
                final int j = i;
                final String token = text.substring(startWord, j).toLowerCase();
                items.add(token);
                startWord = -1;
            }
        }
        final boolean isBlank = startWord == -1;
        // A text that ends on a letter still has a word open, and it is added here.
        if (!isBlank) {
            final String token = text.substring(startWord).toLowerCase();
            items.add(token);
        }
        return items;
    }

    // wraps each lower-cased word in '\u00a6' marks, keeping the text between words as is
    public static String encodeWords(String text) {
        Asserts.notEmpty(text);
        final StringBuilder out = new StringBuilder();
        int l = text.length();
        // At most one of startWord and startBlank is set at a time: a letter opens a word, and the
        // first non-letter after it opens a separator run.
        int startWord = -1;
        int startBlank = -1;
        for (int i = 0; i < l; i++) {
            char ch = text.charAt(i);
            final boolean isWordChar = Character.isLetter(ch);
            if (isWordChar) {
                if (startWord == -1) {
                    // The pending separator run is copied out unchanged before the new word
                    // starts. Trace for "Hi, Bob!": at 'B' the run ", " is appended.
                    final boolean isBlank = startBlank != -1;
                    if (isBlank) {
                        final int j = i;
                        final String word = text.substring(startBlank, j);
                        out.append(word);
                        startBlank = -1;
                        startWord = i;
                    } else {
                        startWord = i;
                    }
                }
                continue;
            }
            // Only the first non-letter after a word starts a run; later non-letters just extend
            // it until the next letter.
            final boolean isBlank = startBlank == -1;
            if (isBlank) {
                final boolean isNotWord = startWord != -1;
                if (isNotWord) {
                    final int j = i;
                    final String word = text.substring(startWord, j).toLowerCase();
                    final char delim = '\u00a6';
                    // For "Hi, Bob!" the output so far is "¦hi¦", and it finally becomes "¦hi¦,
                    // ¦bob¦!".
                    out.append(delim).append(word).append(delim);
                    startBlank = i;
                    startWord = -1;
                } else {
                    startBlank = i;
                }
            }
        }
        // The text is not empty, so at the end either a word or a separator run is still open, and
        // it is flushed here.
        final boolean isNotWord = startWord != -1;
        if (isNotWord) {
            final String word = text.substring(startWord).toLowerCase();
            final char delim = '\u00a6';
            out.append(delim).append(word).append(delim);
        } else {
            final boolean isBlank = startBlank != -1;
            if (isBlank) {
                final String word = text.substring(startBlank);
                out.append(word);
            }
        }
        return out.toString();
    }
}
