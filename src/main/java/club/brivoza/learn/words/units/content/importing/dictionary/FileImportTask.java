/*
 * Turns one imported file into a Group of cards and reports a pair of result code and group
 * through the callback given to the constructor. All the work runs inside the constructor: it
 * opens a progress popup, rejects oversized sources, picks a parser by the source's format code,
 * and maps the outcome or any exception to a code through finishWith. ZIP archives go entry by
 * entry through the same format dispatch, so the files inside become child groups of one group
 * named after the archive. The source is closed in a finally block, so the early size return
 * closes it too.
 */
package club.brivoza.learn.words.units.content.importing.dictionary;

import club.brivoza.architecture.android.tools.logger.L;
import club.brivoza.architecture.core.units.Controller;
import club.brivoza.architecture.java.structures.Pair;
import club.brivoza.architecture.java.tools.codeflow.callback.Callback;
import club.brivoza.architecture.java.utils.Asserts;
import club.brivoza.core.Language;
import club.brivoza.groups.Group;
import club.brivoza.learn.words.units.base.BaseScreenController;
import club.brivoza.learn.words.units.content.filemanager.source.FileSource;
import club.brivoza.learn.words.units.content.importing.dictionary.parser.CardListXmlParser;
import club.brivoza.learn.words.units.content.importing.dictionary.parser.CsvParser;
import club.brivoza.learn.words.units.content.importing.dictionary.parser.DictionaryXmlParser;
import club.brivoza.learn.words.units.content.importing.dictionary.parser.PlainTextParser;
import club.brivoza.learn.words.units.content.importing.progress.ImportProgressPopup;
import club.brivoza.learn.words.units.logging.Log2;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import lombok.val;

// Result codes: 1 imported, 2 nothing to import, 3 not a text file, 4 failed or too big, 5 finished from the progress popup.
public class FileImportTask extends BaseScreenController<Pair<Integer, Group>> {

    /**
     * Handed to the progress popup; whenever the popup invokes it, the task finishes with code 5
     * and no group.
     */
    private final Callback<Void> doneCallback = new Callback<Void>(this) {
        @Override protected void handle(Void result) {
            finishWith(5, null);
        }
    };


    public FileImportTask(Controller parent, FileSource source, Callback<Pair<Integer, Group>> callback) {
        super(parent, callback);

        new ImportProgressPopup(this, doneCallback);

        try {
            // The size check runs before any parser opens the source, so a file of 500001 bytes
            // ends with code 4 without being read; entries inside an archive are not checked
            // against this limit.
            if (source.getSize() > 500000) { // 0.5Mb limit
                finishWith(4, null);
                return;
            }

            val group = parseFile(source);

            // A null group (no parser matched or nothing was parsed) and an empty group are both
            // reported as code 2.
            if (group == null || group.count() <= 0)
                finishWith(2, null);
            else
                finishWith(1, group);

        } catch (UnsupportedEncodingException e) {
            // This catch must stay before the general one: UnsupportedEncodingException is an
            // IOException, and only here does it map to code 3.
            L.e(source, e);
            finishWith(3, null);
        } catch (Exception e) {
            L.e(source, e);
            finishWith(4, null);
        } finally {
            source.close();
        }
    }


    private Group parseFile(FileSource source) throws IOException {
        Language language = getPrimaryStore();
        L.v("Parse file: %s", source.getName());


        // Dispatch is by the integer format code of the source; an unknown code is reported
        // through Log2 and yields null, which the constructor turns into code 2.
        switch (source.getFormat()) {
            // Text tables.
            case 0:
            case 1:
            case 5:
                return new CsvParser(source).build();
            // XML dictionaries.
            case 2:
                // The card-list parser is tried only when the dictionary parser's build returns
                // null, that is when it added nothing; each parser obtains its own reader from the
                // source in its constructor.
                Group d = new DictionaryXmlParser(source, language).build();
                if (d == null)
                    d = new CardListXmlParser(source).build();
                return d;
            // ZIP archive.
            case 3:
                return parseZip(source);
            // The app's own dictionary format.
            case 4:
                return new PlainTextParser(source).build();
            default:
                Log2.reportFormatted(source);
        }

        return null;
    }

    private Group parseZip(FileSource source) throws IOException {
        Asserts.notNull(source);

        Group all = new Group(source.getName());

        // All entries share this stream, and each entry's FileSource reads from it, so an entry
        // must be fully parsed before getNextEntry moves on.
        ZipInputStream zip = new ZipInputStream(source.openStream());

        ZipEntry entry;

        try {
            while ((entry = zip.getNextEntry()) != null) {
                if (entry.isDirectory()) {
                    continue;
                }
                // Entries go through parseFile again, so a ZIP inside the archive becomes a nested
                // child group; an exception from any entry leaves the loop and aborts the whole
                // archive.
                val group = parseFile(new FileSource(entry, zip));
                if (group != null) {
                    all.children.add(group);
                }
            }
        } finally {
            // Closing in finally releases the archive stream even when an entry throws.
            zip.close();
        }

        // An archive whose count is zero yields null rather than an empty group, which the
        // constructor reports as code 2.
        if (all.count() > 0)
            return all;
        else
            return null;
    }

    /**
     * Wraps the code and group in a Pair and hands it to finish; within this class only code 1 is
     * sent with a group, every other code with null.
     */
    public final void finishWith(int result, Group group) {
        finish(new Pair<>(result, group));
    }
}
