/*
 * Reads the app's own export format: a header gives the version, a fixed link, the dictionary name
 * and a language pair, then one line is passed through NativeApi.transliterate and its result is
 * split into one word and text pair per line. Header errors such as a non-numeric version or a
 * pair without "-" throw out of build to the caller.
 */
package club.brivoza.learn.words.units.content.importing.dictionary.parser;

import club.brivoza.architecture.java.utils.Asserts;
import club.brivoza.core.Language;
import club.brivoza.learn.words.units.content.filemanager.source.FileSource;
import club.brivoza.learn.words.data.content.sources.jni.api.NativeApi;

import java.io.UnsupportedEncodingException;

import lombok.val;

public class PlainTextParser extends ParserBase {

    public PlainTextParser(FileSource file) throws UnsupportedEncodingException {
        super(file);
    }


    // Header: a title ending with " v.<version>", the store link, an empty line, the name and the language pair.
    @Override protected void parse() {
        String line = source.readLine();
        // Example: "Words v.3" gives indexOf 5 and i = 8, leaving "3"; without " v." indexOf is -1
        // and i = 2, and a title starting with " v." gives i = 3, so both return here with no
        // entries.
        int i = line.indexOf(" v.") + 3;
        if (i <= 3)
            return;

        line = line.substring(i);
        if (line.length() > 0) {
            // The value is discarded; the call only makes a non-numeric version throw
            // NumberFormatException.
            Integer.parseInt(line);

            Asserts.equal(source.readLine(), "https://play.google.com/store/apps/details?id=club.brivoza.learn.words");
            source.readLine();

            String dictName = source.readLine().trim();
            setName(dictName);

            String ab = source.readLine();
            // Split at the first "-" only, so "en-ru" gives "en" and "ru"; a line without "-" has
            // one part and langs[1] throws.
            String[] langs = ab.split("-", 2);
            setFromLanguage(Language.fromCode(langs[0]));
            setToLanguage(Language.fromCode(langs[1]));

            line = source.readLine();

            val c = NativeApi.transliterate(line);
            val words = c.split("\n");
            for (String word : words) {
                addLine(word.trim());
            }
        }
    }

    private void addLine(String line) {
        String word, text;

        // Each line splits at the first marker only, so the text may itself contain the marker;
        // lines without it are skipped.
        String[] words = line.split("_@!@_", 2);
        if (words.length < 2)
            return;

        word = words[0].trim();
        text = words[1].trim();

        if (word.length() > 0 && text.length() > 0) {
            addEntry(word, null, text);
        }
    }
}
