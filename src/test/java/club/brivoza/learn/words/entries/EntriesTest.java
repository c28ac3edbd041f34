/*
 * Drives the app's outside entry points (shared or selected text, a viewed CSV file and an app
 * link) by launching each intent through Host and checking which screen ends up in front. The
 * @Before step fixes French as the learned language and English as the own one, so every test
 * starts from the same settings. The helper text builds the plain-text intents that the first two
 * tests send. After each launch a test clicks and presses back, reading the Activity that Host
 * returns as the screen in front and null as no screen left.
 */
package club.brivoza.learn.words.entries;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;

import club.brivoza.core.Language;
import club.brivoza.core.ProficiencyLevel;
import club.brivoza.learn.words.Host;
import club.brivoza.learn.words.Screens;
import club.brivoza.learn.words.units.content.embedded.dictionaries.DictionaryActivity;
import club.brivoza.learn.words.units.content.embedded.dictionaries.create.WordCreateActivity;
import club.brivoza.learn.words.units.content.embedded.dictionaries.select.DictionarySelectPopup;
import club.brivoza.learn.words.units.content.embedded.levels.LevelsActivity;
import club.brivoza.learn.words.units.content.importing.preview.DictionaryPreviewActivity;
import club.brivoza.learn.words.units.settings.AppSettings;
import club.brivoza.learn.words.units.useful.UsefulWords;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class EntriesTest {

    @Rule
    public final Host host = new Host();

    @Before
    public void languages() {
        // Set before each test, so the screens these tests reach read French learned from English;
        // the French level label that the app-link test expects goes with this choice.
        AppSettings.shared().setTargetLanguage(Language.FRENCH);
        AppSettings.shared().setSourceLanguage(Language.ENGLISH);
    }

    private static Intent text(String action, String extra, String text) {
        // A plain-text type plus a caller-chosen extra key lets one helper build both the
        // ACTION_SEND intent (EXTRA_TEXT) and the ACTION_PROCESS_TEXT intent (EXTRA_PROCESS_TEXT).
        return new Intent(action).setType("text/plain").putExtra(extra, text);
    }

    /** Both text entries trim the text, then pick the dictionary and open the new word with it. */
    @Test
    public void sharedAndSelectedTextReachAddWord() {
        // The shared text has spaces around it and the selected text has none, yet both must end
        // up as "la maison" in the first field, which is what shows the trimming.
        for (Intent intent : new Intent[] {text(Intent.ACTION_SEND, Intent.EXTRA_TEXT, " la maison "),
                text(Intent.ACTION_PROCESS_TEXT, Intent.EXTRA_PROCESS_TEXT, "la maison")}) {
            Activity front = host.launch(intent);
            assertTrue(front instanceof DictionarySelectPopup);
            assertTrue(Screens.texts(front).contains("Add the word to"));
            // Confirming the choice in the popup is what moves on to the word-creation screen.
            Screens.withText(front, "Choose").performClick();
            front = host.settle();
            assertTrue(front instanceof WordCreateActivity);
            assertEquals("la maison", Screens.all(front, EditText.class).get(0).getText().toString());
            // After one back from the word screen, a second back must find no screen left, so the
            // popup did not stay beneath the word screen.
            host.back();
            assertNull(host.back());
        }
    }

    @Test
    public void emptyOrTooLongTextShowsItsToastAndEnds() {
        // 251 'a' characters, a length the app must reject as too long; the all-space text below
        // is the empty case.
        char[] longText = new char[251];
        java.util.Arrays.fill(longText, 'a');
        // Whitespace alone counts as empty: launch returns null, so no screen stays, and the toast
        // gives the reason.
        assertNull(host.launch(text(Intent.ACTION_SEND, Intent.EXTRA_TEXT, "   ")));
        assertEquals("There is no text to add.", ShadowToast.getTextOfLatestToast());
        assertNull(host.launch(text(Intent.ACTION_PROCESS_TEXT, Intent.EXTRA_PROCESS_TEXT, new String(longText))));
        // The too-long message is read from the app's string resource rather than written as a
        // literal, so the check follows the resource text.
        assertEquals(RuntimeEnvironment.getApplication().getString(club.brivoza.learn.words.R.string.word_add_error_too_long),
                ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void viewedFileReachesImport() throws Exception {
        File csv = new File(RuntimeEnvironment.getApplication().getCacheDir(), "words.csv");
        // Two semicolon-separated word pairs, written to the app's cache directory so a file Uri
        // can point at them.
        Files.write(csv.toPath(), "maison;house\nchat;cat\n".getBytes(StandardCharsets.UTF_8));
        Activity front = host.launch(new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(csv), "text/csv"));
        assertTrue(front instanceof DictionaryPreviewActivity);
        // The preview text must contain the file's base name "words" (contains is a substring
        // check).
        assertTrue(Screens.texts(front).contains("words"));
        // Back from the preview lands on the levels screen, which the view entry left beneath it.
        assertTrue(host.back() instanceof LevelsActivity);
    }

    @Test
    public void appLinkOpensItsDictionary() {
        // Starting from the launcher first, then creating a beginner entry, gives the link a real
        // dictionary id to name.
        host.launch(new Intent(RuntimeEnvironment.getApplication(), club.brivoza.learn.words.AppLauncher.class));
        long id = UsefulWords.currentWords().createEntryFor(ProficiencyLevel.BEGINNER).getId();
        Activity front = host.launch(new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://wordsapp.example/words?dictionary=" + id)).addCategory(Intent.CATEGORY_BROWSABLE));
        assertTrue(front instanceof DictionaryActivity);
        // The French label of the beginner level, which matches the French learned language set
        // before the test.
        assertTrue(Screens.texts(front).contains("Débutant"));
        assertTrue(host.back() instanceof LevelsActivity);

        // A dictionary that isn't there leaves one levels screen, as any link it can't follow.
        assertTrue(host.launch(new Intent(Intent.ACTION_VIEW, Uri.parse("https://wordsapp.example/words?dictionary=12345"))
                .addCategory(Intent.CATEGORY_BROWSABLE)) instanceof LevelsActivity);
        // The unknown id must not stack a second levels screen over the first one.
        assertEquals(1, host.screens());
    }
}
