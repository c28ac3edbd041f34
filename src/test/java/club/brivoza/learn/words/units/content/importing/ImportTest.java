/*
 * Exercises dictionary import under Robolectric. Files are written to external storage, then
 * picked through the file manager or opened from another app, previewed and saved, and each parse
 * error ends in a one-button popup. Screens wraps the Host rule: it clicks views by id name, waits
 * for an activity class (optionally with a bookmark title) and reads list rows as strings. The
 * last two tests call CsvParser and DictionaryXmlParser directly through FileSource and turn the
 * parsed Group into a string to compare.
 */
package club.brivoza.learn.words.units.content.importing;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import club.brivoza.core.Language;
import club.brivoza.groups.Group;
import club.brivoza.learn.words.Host;
import club.brivoza.learn.words.R;
import club.brivoza.learn.words.units.base.popup.one_button.OneButtonPopup;
import club.brivoza.learn.words.units.common.permission.PermissionRequestActivity;
import club.brivoza.learn.words.units.content.Screens;
import club.brivoza.learn.words.units.content.embedded.dictionaries.DictionaryActivity;
import club.brivoza.learn.words.units.content.embedded.dictionaries.select.DictionarySelectPopup;
import club.brivoza.learn.words.units.content.filemanager.list.FileManagerListActivity;
import club.brivoza.learn.words.units.content.filemanager.source.FileSource;
import club.brivoza.learn.words.units.content.importing.dictionary.parser.CsvParser;
import club.brivoza.learn.words.units.content.importing.dictionary.parser.DictionaryXmlParser;
import club.brivoza.learn.words.units.content.importing.preview.DictionaryPreviewActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.RandomAccessFile;
import java.util.Arrays;
import java.util.Collections;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ImportTest {

    @Rule public final Host host = new Host();
    private final Screens screens = new Screens(host);
    /**
     * Every file the tests write goes under this directory, which is the folder the file manager
     * lists first.
     */
    private final File root = Environment.getExternalStorageDirectory();

    @Test
    public void importsCsvFromTheDictionaryScreen() throws Exception {
        // The second record holds a quoted line break and a quoted semicolon, so it must stay one
        // pair. The bracketed middle column is a transcription, which the preview drops.
        Screens.write(new File(root, "Words/list.csv"), "cat;[kæt];кошка\n\"big\ndog\";\"[dɒɡ]\";\"собака; пёс\"\n");
        // notes.png never appears among the listed rows, while a.xml does, with its 1-byte size.
        Screens.write(new File(root, "notes.png"), "x");
        Screens.write(new File(root, "a.xml"), "x");

        screens.myDictionary();
        screens.click("fab_add_import");
        // This test goes through the permission screen; the other tests grant storage permission
        // up front and skip it.
        screens.until(PermissionRequestActivity.class);
        screens.allowStorage();
        screens.until(FileManagerListActivity.class);
        assertEquals(Arrays.asList("Words", "a.xml|1 B"), screens.rows("files_list"));
        screens.clickRow("files_list", 0);
        // 65 B is the UTF-8 size of the CSV written above. The first line takes 22 bytes, because
        // æ and each Cyrillic letter take two bytes. The second takes 43 bytes, because ɒ and ɡ
        // also take two.
        assertEquals(Collections.singletonList("list.csv|65 B"), screens.rows("files_list"));
        screens.clickRow("files_list", 0);
        screens.until(DictionaryPreviewActivity.class);
        assertEquals(Arrays.asList("cat = кошка", "big\ndog = собака; пёс"), screens.rows("preview_words_list"));
        // Speech is made ready before a preview row is tapped, so the tap speaks the row's word
        // and spoken() returns "cat".
        Screens.speechReady();
        screens.clickRow("preview_words_list", 0);
        assertEquals("cat", Screens.spoken());

        screens.click("fab_save");
        // Saving from the dictionary screen lands in a dictionary titled after the file name
        // without its extension.
        screens.until(DictionaryActivity.class, "bookmark", "list");
        assertEquals(Arrays.asList("cat = кошка", "big\ndog = собака; пёс"), screens.rows("words_list"));

        // The next import starts in the folder of the last one; back climbs up, then ends.
        screens.click("fab_add_import");
        screens.until(FileManagerListActivity.class);
        assertEquals(Collections.singletonList("list.csv|65 B"), screens.rows("files_list"));
        // The first back climbs from Words to the storage root, whose first row is that folder.
        // The second back closes the file manager.
        host.back();
        assertEquals("Words", screens.rows("files_list").get(0));
        host.back();
        screens.until(DictionaryActivity.class, "bookmark", "list");
    }

    @Test
    public void importsAZipOfDictionaryXmlCardListAndOwnFormat() throws Exception {
        // The archive mixes three word formats with a README that has no words. Only three
        // dictionaries are listed later, so the entry without words adds none.
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(new File(root, "pack.zip")))) {
            // The listed name comes from the title attribute, not the entry name. Both
            // translations of the one meaning show up joined by "; ".
            entry(zip, "animals.xml", "<?xml version=\"1.0\" encoding=\"utf-8\"?><dictionary title=\"Animals\" sourceLanguageId=\"1033\""
                    + " destinationLanguageId=\"1049\" formatVersion=\"4\"><card><word>horse</word><meanings><meaning transcription=\"hɔːs\">"
                    + "<translations><word>лошадь</word><word>конь</word></translations></meaning></meanings></card></dictionary>");
            entry(zip, "colours.mcl", "<cardlist name=\"Colours\"><card><side>red</side><side>красный</side></card></cardlist>");
            // In this format the fourth line, "Own", names the dictionary, and _@!@_ separates a
            // word from its translation.
            entry(zip, "own.brivoza", "Words v.1\nhttps://play.google.com/store/apps/details?id=club.brivoza.learn.words\n\nOwn\nen-ru\nsun_@!@_солнце\n");
            entry(zip, "README", "no words here");
        }
        // Granting read permission here skips the permission screen that the first test walks
        // through.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);

        screens.myDictionary();
        screens.click("fab_add_import");
        screens.until(FileManagerListActivity.class);
        screens.clickRow("files_list", 0);
        screens.until(DictionaryPreviewActivity.class);
        // Opening the zip lists its dictionaries by the names found inside each file.
        assertEquals(Arrays.asList("Animals", "Colours", "Own"), screens.rows("preview_dictionaries_list"));
        screens.clickRow("preview_dictionaries_list", 0);
        screens.until(DictionaryPreviewActivity.class, "preview_bookmark", "Animals");
        assertEquals(Collections.singletonList("horse = лошадь; конь"), screens.rows("preview_words_list"));
        host.back();
        // Back from a single dictionary returns to the archive's list, titled with the zip name
        // without .zip.
        screens.until(DictionaryPreviewActivity.class, "preview_bookmark", "pack");
        screens.clickRow("preview_dictionaries_list", 1);
        screens.until(DictionaryPreviewActivity.class, "preview_bookmark", "Colours");
        assertEquals(Collections.singletonList("red = красный"), screens.rows("preview_words_list"));

        // Saving from the list stores all three dictionaries under one entry named after the
        // archive, and the third of them holds the own-format word.
        screens.click("fab_save");
        screens.until(DictionaryActivity.class, "bookmark", "pack");
        assertEquals(Arrays.asList("Animals", "Colours", "Own"), screens.rows("dictionaries_list"));
        screens.clickRow("dictionaries_list", 2);
        screens.until(DictionaryActivity.class, "bookmark", "Own");
        assertEquals(Collections.singletonList("sun = солнце"), screens.rows("words_list"));
    }

    @Test
    public void importsAFileOpenedFromAnotherApp() throws Exception {
        // The file has no extension, so the type comes only from the intent's text/csv, and the
        // comma is taken as the separator.
        File file = Screens.write(new File(root, "Download/words"), "moon,луна\nstar,звезда\n");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        screens.start();

        host.launch(new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(file), "text/csv"));
        // The preview title is the file name, "words", taken from the file URI.
        screens.until(DictionaryPreviewActivity.class, "preview_bookmark", "words");
        assertEquals(Arrays.asList("moon = луна", "star = звезда"), screens.rows("preview_words_list"));
        screens.click("fab_save");
        // Unlike the first test, which started from a dictionary screen, this import has no target
        // dictionary, so saving asks for one through the picker.
        screens.until(DictionarySelectPopup.class);
        screens.clickChild("dictionary_select_list", 0, "dictionary_select_button");
        screens.until(DictionaryActivity.class, "bookmark", "words");
        assertEquals(Arrays.asList("moon = луна", "star = звезда"), screens.rows("words_list"));
    }

    @Test
    public void showsEachImportErrorAndGoesBackToTheFileManager() throws Exception {
        // The a-, b- and c- prefixes put the three files in the same order as the messages array,
        // so row i expects messages[i].
        try (RandomAccessFile big = new RandomAccessFile(new File(root, "a-big.csv"), "rw")) {
            // The size is set without writing any content; this row expects the common error
            // message.
            big.setLength(500001);
        }
        // No line has a second column, so no pair can be made and the empty message is expected.
        Screens.write(new File(root, "b-empty.csv"), "just one column\nand another\n");
        // These raw bytes are expected to fail reading as text, which gives the charset message.
        Screens.write(new File(root, "c-charset.txt"), new byte[]{(byte) 0xFE, (byte) 0xFF, 0, 0, 0, 'a', 0, ','});
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);

        screens.myDictionary();
        screens.click("fab_add_import");
        int[] messages = {R.string.import_error_msg_common, R.string.import_error_msg_empty, R.string.import_error_msg_charset};
        // Each popup's button returns to the file manager, and the next pass waits for it before
        // tapping the next row.
        for (int i = 0; i < messages.length; i++) {
            screens.until(FileManagerListActivity.class);
            screens.clickRow("files_list", i);
            screens.until(OneButtonPopup.class);
            assertEquals(screens.string(R.string.import_error_title), Screens.texts(screens.view("popup_one_button_title")));
            assertEquals(screens.string(messages[i]), Screens.texts(screens.view("popup_one_button_message")));
            screens.click("popup_one_button_button");
        }
        screens.until(FileManagerListActivity.class);
    }

    @Test
    public void csvSeparatorsLayoutsAndShortLines() throws Exception {
        // Comma and tab separators give the same pairs.
        assertEquals("[a=1, b=2]", csv("a,1\nb,2\n"));
        assertEquals("[a=1, b=2]", csv("a\t1\nb\t2\n"));
        // Doubled quotes inside a quoted field become one quote, and the trailing separator in
        // c;3; adds nothing to the pair.
        assertEquals("[a=1, b \"x\"=2, c=3]", csv("a;1\n\"b \"\"x\"\"\";2\nc;3;\n"));
        // A transcription column is dropped; a line without a translation is skipped.
        assertEquals("[cat=кошка, dog=собака]", csv("cat\t[kæt]\tкошка\n\"lonely\"\t[ˈləʊnli]\ndog\t[dɒɡ]\tсобака\n"));
        // The single-field line b is skipped while the quoted lines around it still parse.
        assertEquals("[a=1, c=3]", csv("\"a\",\"1\"\nb\n\"c\",\"3\"\n"));
        // When no line has a translation, build returns null rather than an empty group.
        assertNull(new CsvParser(source("x.csv", "just words\n")).build());
        // A name without an extension is returned unchanged.
        assertEquals("words", source("words", "").getName());
    }

    @Test
    public void dictionaryXmlKeysTheLearnedLanguage() throws Exception {
        String xml = "<dictionary title=\"T\" sourceLanguageId=\"%d\" destinationLanguageId=\"0\" formatVersion=\"1\"><card><word>%s</word>"
                + "<meanings><meaning><translations><word>%s</word></translations></meaning></meanings></card></dictionary>";
        // Here the English word is the card word; in the next file it is the translation. Both
        // files give the key "horse", so the key follows the language passed to the parser, not
        // the file's word order.
        assertEquals("horse", new DictionaryXmlParser(source("a.xml", String.format(xml, 1033, "horse", "лошадь")), Language.ENGLISH)
                .build().items.get(0).key);
        assertEquals("horse", new DictionaryXmlParser(source("b.xml", String.format(xml, 1049, "лошадь", "horse")), Language.ENGLISH)
                .build().items.get(0).key);
    }

    /**
     * Entries are written as UTF-8 so the Cyrillic text reaches the parsers intact.
     */
    private static void entry(ZipOutputStream zip, String name, String text) throws Exception {
        zip.putNextEntry(new ZipEntry(name));
        zip.write(text.getBytes("UTF-8"));
        zip.closeEntry();
    }

    /**
     * Writes the text under root and wraps the file, so the parsers read a real file from disk.
     */
    private FileSource source(String name, String text) throws Exception {
        return new FileSource(RuntimeEnvironment.getApplication(), Screens.write(new File(root, name), text));
    }

    /**
     * Formats the group as [key=value, ...] in parse order. The separator is added only once
     * result is non-empty, so an empty group gives "[]".
     */
    private String csv(String text) throws Exception {
        Group group = new CsvParser(source("t.csv", text)).build();
        StringBuilder result = new StringBuilder();
        for (club.brivoza.groups.Label label : group.items) {
            result.append(result.length() > 0 ? ", " : "").append(label.key).append('=').append(label.value);
        }
        return "[" + result + "]";
    }
}
