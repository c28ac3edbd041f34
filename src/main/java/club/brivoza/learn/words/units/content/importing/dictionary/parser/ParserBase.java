/*
 * Shared base for the dictionary parsers: the constructor creates the target Group named after the
 * file and opens the file's text reader. Subclasses fill the group from parse through setName,
 * addEntry and the language setters. build runs parse and returns the group only when its count is
 * above zero, otherwise null.
 */
package club.brivoza.learn.words.units.content.importing.dictionary.parser;

import club.brivoza.architecture.java.utils.Asserts;
import club.brivoza.architecture.java.utils.Strings;
import club.brivoza.core.Language;
import club.brivoza.groups.Group;
import club.brivoza.groups.Label;
import club.brivoza.learn.words.units.content.filemanager.source.FileSource;
import club.brivoza.learn.words.units.content.filemanager.source.TextReader;

import java.io.UnsupportedEncodingException;

abstract class ParserBase {

    private final Group dictionary;
    /**
     * Opened once per parser in the constructor; a subclass that reads it more than once must
     * rewind it itself, as CsvParser does.
     */
    final TextReader source;


    ParserBase(FileSource file) throws UnsupportedEncodingException {
        dictionary = new Group(file.getName());
        source = file.openReader();
    }


    protected abstract void parse();

    protected void setName(String name) {
        // An empty or missing name becomes "<noname>", so this setter never leaves the group with
        // a null name.
        if (name == null || name.length() == 0)
            name = "<noname>";
        dictionary.name = name;
    }

    void addEntry(String word, String transcription, String text) {
        // Entries whose word or text fails Strings.notEmpty are dropped without notice.
        if (Strings.notEmpty(word) && Strings.notEmpty(text)) {
            Label card = new Label(word, text);
            dictionary.items.add(card);
        }
    }


    void setFromLanguage(Language target) {
        Asserts.notNull(target);
        dictionary.source = target;
    }

    void setToLanguage(Language target) {
        Asserts.notNull(target);
        dictionary.target = target;
    }


    public Group build() {
        parse();
        // A parse that added nothing gives null, which FileImportTask reports as having nothing to
        // import.
        if (dictionary.count() > 0)
            return dictionary;
        else
            return null;
    }
}
