/*
 * Tests word examples drawn from indexed books, and the book library that supplies them, through a
 * Screens instance bound to the host that names views by id string and waits for screens by class.
 * myWords seeds "My dictionary" with two words and opens it; examplesOf opens the Examples entry
 * of a word's menu. The first test puts a book straight into the search index; the second writes
 * book files to external storage and adds them through the library, with examples searched again
 * when the library closes.
 */
package club.brivoza.learn.words.units.content.examples;

import android.Manifest;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import club.brivoza.architecture.java.utils.Times;
import club.brivoza.core.Language;
import club.brivoza.core.ProficiencyLevel;
import club.brivoza.items.Item;
import club.brivoza.learn.words.Host;
import club.brivoza.learn.words.data.content.ContentData;
import club.brivoza.learn.words.R;
import club.brivoza.learn.words.units.base.popup.context_menu.ContextMenuPopup;
import club.brivoza.learn.words.units.base.popup.one_button.OneButtonPopup;
import club.brivoza.learn.words.units.base.popup.two_buttons.TwoButtonsPopup;
import club.brivoza.learn.words.units.content.Screens;
import club.brivoza.learn.words.units.content.embedded.dictionaries.DictionaryActivity;
import club.brivoza.learn.words.units.content.examples.library.BookLibraryActivity;
import club.brivoza.learn.words.units.content.examples.list.ExampleListActivity;
import club.brivoza.learn.words.units.content.filemanager.list.FileManagerListActivity;
import club.brivoza.learn.words.units.useful.UsefulWords;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.os.Environment;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ExamplesTest {

    @Rule public final Host host = new Host();
    /**
     * Built from the same Host, so its clicks and waits act on that test's screen stack.
     */
    private final Screens screens = new Screens(host);

    /** The user's own dictionary holding two words, as the app stores them. */
    private void myWords() {
        // Starts the app before the stored data is touched, then opens the user's list, where row
        // 0 is the dictionary just created.
        screens.start();
        ContentData words = UsefulWords.currentWords();
        long dictionary = words.createEntryFor(ProficiencyLevel.MY_DICTIONARY).getId();
        words.createCard(dictionary, Language.ENGLISH, "cat", Language.RUSSIAN, "кошка");
        words.createCard(dictionary, Language.ENGLISH, "owl", Language.RUSSIAN, "сова");
        screens.clickRow("levels_list_user", 0);
        screens.until(DictionaryActivity.class);
        // Each row reads as the word and its translation, in the stored order.
        assertEquals(Arrays.asList("cat = кошка", "owl = сова"), screens.rows("words_list"));
    }

    /** The word's menu: examples. */
    private void examplesOf(int word) {
        screens.longClickRow("words_list", word);
        screens.until(ContextMenuPopup.class);
        // Examples is the first entry of a word's menu.
        screens.clickRow("context_menu_list", 0);
    }

    @Test
    public void listsExamplesOfAWordFromAnAddedBook() {
        myWords();
        String word = "cat";
        ArrayList<String> sentences = new ArrayList<>();
        // Twelve sentences all contain the word, more than the list will show.
        for (int i = 1; i <= 12; i++) {
            sentences.add("Line " + i + " says " + word + " again.");
        }
        Item book = new Item(7L, Language.ENGLISH, "Tales", "A. Writer", null, true);
        book.setDeadline(Times.nanoStamp());
        // The book goes straight into the search index, bypassing the library screen.
        UsefulWords.currentSearchIndex().index(book, sentences);

        examplesOf(0);
        screens.until(ExampleListActivity.class);
        List<String> rows = screens.rows("examples_list");
        // Twelve matching sentences yield ten rows.
        assertEquals(10, rows.size());
        // A row reads as the sentence, then "|" and the book's title and author; the regex allows
        // any line number, since which line comes first isn't fixed.
        assertTrue(rows.get(0), rows.get(0).matches("Line \\d+ says " + word + " again\\.\\|Tales, A\\. Writer"));
        CharSequence text = ((TextView) screens.row("examples_list", 0).findViewById(R.id.example_text)).getText();
        ForegroundColorSpan[] marks = ((Spanned) text).getSpans(0, text.length(), ForegroundColorSpan.class);
        // The first ForegroundColorSpan covers exactly the searched word within the sentence.
        assertEquals(word, text.subSequence(((Spanned) text).getSpanStart(marks[0]), ((Spanned) text).getSpanEnd(marks[0])).toString());
        assertEquals(View.VISIBLE, screens.view("examples_premium_button").getVisibility());

        Screens.speechReady();
        screens.clickRow("examples_list", 0);
        // Clicking a row speaks only its sentence, the part before "|".
        assertEquals(rows.get(0).split("\\|")[0], Screens.spoken());
        screens.clickChild("examples_list", 1, "example_translate_button");
        screens.until(ContextMenuPopup.class);
        assertEquals(screens.string(R.string.translator_google), screens.rows("context_menu_list").get(0));
        screens.clickRow("context_menu_list", 0);
        // The translator's Intent carries row 1's sentence in its "text" query parameter.
        assertEquals(rows.get(1).split("\\|")[0], host.elsewhere.get(host.elsewhere.size() - 1).getData().getQueryParameter("text"));

        screens.until(ExampleListActivity.class);

        host.back();
        screens.until(DictionaryActivity.class);
        // owl has no examples, so a one-button popup appears instead, and its button opens the
        // library.
        examplesOf(1);
        screens.until(OneButtonPopup.class);
        assertEquals(screens.string(R.string.examples_not_found_message), Screens.texts(screens.view("popup_one_button_message")));
        screens.click("popup_one_button_button");
        screens.until(BookLibraryActivity.class);
    }

    @Test
    public void bookLibraryLoadsAddsAndRemovesBooks() throws Exception {
        // The storage property points at the test resources' storage folder; it is set before
        // myWords starts the app.
        System.setProperty("brivoza.storage.dir", new File(getClass().getResource("/storage").toURI()).getPath());
        File root = Environment.getExternalStorageDirectory();
        // An FB2 book with author, an underscored title and a nested section; below it must be
        // listed as "Sea Story", with one example coming from the paragraph after the subsection.
        Screens.write(new File(root, "b-story.fb2"), "<?xml version=\"1.0\" encoding=\"utf-8\"?><FictionBook><description><title-info>"
                + "<author><first-name>Ann</first-name><last-name>Lee</last-name></author><book-title>Sea_Story</book-title></title-info>"
                + "</description><body><section><title><p>One</p></title><p>The boat is red. It goes to the sea!</p>"
                + "<section><p>Night falls.</p></section><p>A cat sleeps on the boat.</p></section></body></FictionBook>");
        // A UTF-16LE text file starting with a byte-order mark and no metadata, so it is listed by
        // its file name without the extension.
        Screens.write(new File(root, "c-tale.txt"), "\uFEFFThe fox runs to the wood. The owl sees the fox.".getBytes("UTF-16LE"));
        // A sparse file of 10,000,001 bytes that the library must refuse as too big; the three
        // names sort as a-, b-, c-, and the clicks below pick them by rows 0, 1 and 2 in that
        // order.
        try (RandomAccessFile big = new RandomAccessFile(new File(root, "a-big.txt"), "rw")) {
            big.setLength(10000001);
        }
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        myWords();
        examplesOf(0);
        // No book is loaded yet, so the not-found popup comes first and leads to the library.
        screens.until(OneButtonPopup.class);
        screens.click("popup_one_button_button");
        screens.until(BookLibraryActivity.class);

        String add = screens.string(R.string.library_add_button);
        String remove = screens.string(R.string.library_remove_button);
        String copyright = screens.string(R.string.book_copyright, "Public domain");
        assertEquals(Collections.singletonList("Pride and Prejudice|Jane Austen|" + copyright + "|" + add), screens.rows("library_brivoza_book_list"));
        // The action button loads the book; a success popup follows and the label turns to remove,
        // and removing asks first, with button_2 confirming.
        screens.clickChild("library_brivoza_book_list", 0, "book_action");
        screens.until(OneButtonPopup.class);
        assertEquals(screens.string(R.string.library_loading_success_message), Screens.texts(screens.view("popup_one_button_message")));
        screens.click("popup_one_button_button");
        screens.until(BookLibraryActivity.class);
        assertTrue(screens.rows("library_brivoza_book_list").get(0).endsWith("|" + remove));
        screens.clickChild("library_brivoza_book_list", 0, "book_action");
        screens.until(TwoButtonsPopup.class);
        screens.click("button_2");
        screens.until(BookLibraryActivity.class);
        assertTrue(screens.rows("library_brivoza_book_list").get(0).endsWith("|" + add));

        for (int file : new int[]{1, 2}) {
            screens.click("fab_add_book");
            screens.until(FileManagerListActivity.class);
            screens.clickRow("files_list", file);
            screens.until(BookLibraryActivity.class);
        }
        // The user's books list with the title and author from the FB2 metadata, or the bare file
        // name for plain text.
        assertEquals(Arrays.asList("c-tale|" + remove, "Sea Story|Ann Lee|" + remove), screens.rows("library_user_book_list"));
        // Closing the library searches again; the paragraph after the subsection is in the book.
        host.back();
        screens.until(ExampleListActivity.class);
        // Only one sentence across the books contains "cat", since the bundled book was removed
        // again.
        assertEquals(Collections.singletonList("A cat sleeps on the boat.|Sea Story, Ann Lee"), screens.rows("examples_list"));
        // The examples screen's title button reopens the library.
        screens.click("popup_title_button");
        screens.until(BookLibraryActivity.class);
        screens.click("fab_add_book");
        screens.until(FileManagerListActivity.class);
        screens.clickRow("files_list", 0);
        screens.until(OneButtonPopup.class);
        assertEquals(screens.string(R.string.library_error_too_big_message), Screens.texts(screens.view("popup_one_button_message")));
        screens.click("popup_one_button_button");
        screens.until(BookLibraryActivity.class);

        // Row 1 is the FB2 book; after confirming, only the text file remains.
        screens.clickChild("library_user_book_list", 1, "book_action");
        screens.until(TwoButtonsPopup.class);
        screens.click("button_2");
        screens.until(BookLibraryActivity.class);
        assertEquals(Collections.singletonList("c-tale|" + remove), screens.rows("library_user_book_list"));
    }
}
