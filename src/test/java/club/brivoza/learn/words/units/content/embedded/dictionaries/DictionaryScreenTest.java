/*
 * Drives the dictionary screen under Robolectric through whole user flows: ordered and shuffled
 * lists, speech on click, the word and dictionary menus, creating, renaming, moving, copying and
 * removing, translators, a pinned shortcut, the training start menu, and the script and upgrade
 * bar. Each test first opens the levels screen for a language pair with levels(...), usually seeds
 * stored data with useful(...), then opens the screen with openUseful(...). It acts only through
 * the shared Screens helpers on the Host rule, and reads results back from list rows and view ids.
 * The package-private helpers select, dictionary and word wrap the pickers and add-popups, so a
 * test can chain them.
 */
package club.brivoza.learn.words.units.content.embedded.dictionaries;

import static club.brivoza.learn.words.units.content.embedded.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.net.Uri;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.view.View;

import club.brivoza.core.Language;
import club.brivoza.core.ProficiencyLevel;
import club.brivoza.learn.words.AppLauncher;
import club.brivoza.learn.words.Host;
import club.brivoza.learn.words.R;
import club.brivoza.learn.words.data.content.ContentData;
import club.brivoza.learn.words.units.base.popup.context_menu.ContextMenuPopup;
import club.brivoza.learn.words.units.content.embedded.dictionaries.menu.word.translate.TranslateWordUnit;
import club.brivoza.learn.words.units.content.embedded.dictionaries.sorting.WordComparator;
import club.brivoza.learn.words.units.content.upgrade.UpgradeActivity;
import club.brivoza.learn.words.units.settings.AppSettings;
import club.brivoza.learn.words.units.usage.UsageCounters;
import club.brivoza.learn.words.units.useful.UsefulWords;
import club.brivoza.learn.words.views.WordView;
import club.brivoza.views.DetailedNode;
import club.brivoza.wrapper.Wrapper;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class DictionaryScreenTest {
    /**
     * JUnit builds a new test instance, and so a new Host, for each test method; every helper
     * below is handed this rule to act on the screens, and back(), front() and elsewhere are read
     * from it.
     */
    @Rule public final Host host = new Host();

    /**
     * Builds the target-language word of each words_list row, in display order, from the WordView
     * inside that row; the tests compare it against stored data or against earlier reads.
     */
    static List<String> words(Activity dictionary) {
        List<String> words = new ArrayList<>();
        for (int i = 0; i < rows(dictionary, R.id.words_list); i++) {
            words.add(((WordView) row(dictionary, R.id.words_list, i).findViewById(R.id.word_view)).getTarget());
        }
        return words;
    }

    /**
     * findViewById returns null for an id missing from the layout, so such an id ends in a
     * NullPointerException here rather than in a failed assertion.
     */
    static int visibility(Activity activity, int id) {
        return activity.findViewById(id).getVisibility();
    }

    @Test
    public void listsInOrderShufflesSpeaksAndOffersItsMenus() {
        // Play-on-click is switched on first so the row click further down speaks its word.
        AppSettings.shared().setPlayOnClick(true);
        // The UK locale is made available to the shadow speech engine before the screen is built,
        // so the English voice can be chosen when the engine connects.
        ShadowTextToSpeech.addLanguageAvailability(Locale.UK);
        levels(host, Language.ENGLISH, Language.RUSSIAN);
        // The returned id is the seeded dictionary's own id; below it is used to query the same
        // stored data the screen reads.
        long id = useful(new String[] {"Zoo", "Home"}, "owl", "fox", "bee");
        // The speech engine connects, as a device's does, with an English voice.
        shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        Activity useful = openUseful(host);

        // The expected orders come from the app's WordComparator applied to the stored entries, so
        // the test follows the comparator's rule rather than a fixed list.
        WordComparator comparator = new WordComparator();
        List<DetailedNode> children = UsefulWords.currentWords().listChildEntries(id, Language.ENGLISH);
        Collections.sort(children, comparator);
        List<String> names = new ArrayList<>();
        for (DetailedNode child : children) {
            names.add(child.getDisplayName());
        }
        // Child dictionaries must appear in exactly the comparator's order of their display names.
        assertEquals(names, texts(useful, R.id.dictionaries_list, R.id.dictionary_name));
        List<Wrapper> cards = UsefulWords.currentWords().listChildCards(id, Language.ENGLISH);
        Collections.sort(cards, comparator);
        List<String> sorted = new ArrayList<>();
        for (Wrapper card : cards) {
            sorted.add(card.getWord());
        }
        assertEquals(sorted, words(useful));
        // Three words are fewer than five: the warning shows and training can't start.
        assertEquals(View.VISIBLE, visibility(useful, R.id.warning_layout));
        assertEquals(View.GONE, visibility(useful, R.id.fab_start));

        // A single shuffle may return the sorted order again, so it is pressed up to eight times
        // until the order differs, and the test fails if it never does.
        List<String> shuffled = words(useful);
        for (int i = 0; i < 8 && shuffled.equals(sorted); i++) {
            pause();
            click(host, useful, R.id.toolbar_shuffle_button);
            shuffled = words(useful);
        }
        assertNotEquals(sorted, shuffled);
        // Sorting both lists alphabetically proves the shuffle is a permutation: the same words,
        // none lost or doubled.
        List<String> same = new ArrayList<>(shuffled);
        Collections.sort(same);
        List<String> all = new ArrayList<>(sorted);
        Collections.sort(all);
        assertEquals(all, same);

        // Row 0 is clicked after the shuffle, so the spoken text must match shuffled.get(0), the
        // word shown there, not the first word of the sorted order.
        click(host, row(useful, R.id.words_list, 0));
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        assertEquals(shuffled.get(0), shadowOf(tts).getLastSpokenText());

        // A long click on a word row opens a ContextMenuPopup whose six entries must appear in
        // this exact order.
        Activity menu = longClick(host, row(useful, R.id.words_list, 0));
        assertTrue(menu instanceof ContextMenuPopup);
        assertEquals(Arrays.asList("Examples", "Translate", "Edit", "Copy", "Move", "Remove"),
                texts(menu, R.id.context_menu_list, R.id.menu_title));
        host.back();
        // A dictionary row's menu has three entries; the next test uses its Rename, Move and
        // Remove.
        menu = longClick(host, row(useful, R.id.dictionaries_list, 0));
        assertEquals(3, rows(menu, R.id.context_menu_list));
        host.back();

        // An empty dictionary says so, without the warning.
        Activity zoo = click(host, row(useful, R.id.dictionaries_list, names.indexOf("Zoo")));
        assertEquals("Zoo", title(zoo));
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.dictionaries_empty_list),
                ((android.widget.TextView) row(zoo, R.id.dictionaries_list, 0)).getText().toString());
        assertEquals(View.GONE, visibility(zoo, R.id.warning_layout));
    }

    /** In a dictionary picker: opens the row named name, or picks it with its button. */
    static Activity select(Host host, Activity picker, String name, boolean pick) {
        // indexOf gives -1 for a missing name; the failure message lists every name the picker
        // shows.
        int index = indexOf(picker, R.id.dictionary_select_list, R.id.dictionary_select_name, name);
        assertTrue(name + " in " + texts(picker, R.id.dictionary_select_list, R.id.dictionary_select_name), index >= 0);
        View row = row(picker, R.id.dictionary_select_list, index);
        // With pick true, the row's own select button chooses that dictionary as the target; with
        // false, the row click descends into it.
        return click(host, pick ? row.findViewById(R.id.dictionary_select_button) : row);
    }

    static Activity dictionary(Host host, Activity dictionary, String name) {
        // Opens the add-dictionary popup, types the name and saves; the return value is whatever
        // screen comes to the front, so callers can check whether the popup closed.
        Activity popup = click(host, dictionary, R.id.fab_add_dictionary);
        type(popup, R.id.dictionary_name, name);
        return click(host, popup, R.id.save_button);
    }

    static Activity word(Host host, Activity dictionary, String word, String translation) {
        // Same sequence for a word and its translation; a test compares the returned screen with
        // the dictionary to see that the save went through.
        Activity popup = click(host, dictionary, R.id.fab_add_word);
        type(popup, R.id.word_create_target, word);
        type(popup, R.id.word_create_native, translation);
        return click(host, popup, R.id.word_create_save_button);
    }

    @Test
    public void createsRenamesMovesAndRemovesDictionaries() {
        levels(host, Language.ENGLISH, Language.RUSSIAN);
        Activity useful = openUseful(host);

        Activity create = click(host, useful, R.id.fab_add_dictionary);
        // A name of only spaces is refused: save leaves the create popup in front.
        type(create, R.id.dictionary_name, "  ");
        assertEquals(create, click(host, create, R.id.save_button));
        pause();
        type(create, R.id.dictionary_name, "Travel");
        assertEquals(useful, click(host, create, R.id.save_button));
        assertEquals(Arrays.asList("Travel"), texts(useful, R.id.dictionaries_list, R.id.dictionary_name));

        // menu(...) clicks the popup entry with this title and returns the screen that follows.
        Activity rename = menu(host, longClick(host, row(useful, R.id.dictionaries_list, 0)), "Rename");
        type(rename, R.id.dictionary_name, "Trips");
        assertEquals(useful, click(host, rename, R.id.save_button));
        assertEquals(Arrays.asList("Trips"), texts(useful, R.id.dictionaries_list, R.id.dictionary_name));
        Activity trips = click(host, row(useful, R.id.dictionaries_list, 0));
        // The renamed dictionary opens with the new title and accepts a word; the word later
        // travels with it when the dictionary is moved.
        assertEquals(trips, word(host, trips, "map", "карта"));
        assertEquals(Arrays.asList("map"), words(trips));
        assertEquals(useful, host.back());

        // Move: the picker shows the user's tree without the dictionary itself, and its
        // "new dictionary" row makes the target on the spot.
        Activity picker = menu(host, longClick(host, row(useful, R.id.dictionaries_list, 0)), "Move");
        assertEquals(Arrays.asList("My dictionary", "Useful words", "New dictionary"),
                texts(picker, R.id.dictionary_select_list, R.id.dictionary_select_name));
        // Opening the "Useful words" row adds one row, a second "New dictionary" at index 3, which
        // is clicked next; "Trips" sits under "Useful words" yet stays hidden.
        picker = select(host, picker, "Useful words", false);
        assertEquals(Arrays.asList("My dictionary", "Useful words", "New dictionary", "New dictionary"),
                texts(picker, R.id.dictionary_select_list, R.id.dictionary_select_name));
        pause();
        create = click(host, row(picker, R.id.dictionary_select_list, 3));
        type(create, R.id.dictionary_name, "Abroad");
        // Saving the new dictionary returns to the picker, which now lists "Abroad".
        picker = click(host, create, R.id.save_button);
        // pick is true, so Trips moves into Abroad and Abroad opens.
        Activity abroad = select(host, picker, "Abroad", true);
        assertEquals("Abroad", title(abroad));
        assertEquals(Arrays.asList("Trips"), texts(abroad, R.id.dictionaries_list, R.id.dictionary_name));
        // The move shows the new place; its back button leads to where the dictionary was.
        assertEquals(View.VISIBLE, visibility(abroad, R.id.fab_back));
        useful = click(host, abroad.findViewById(R.id.fab_back).findViewById(R.id.fab_back));
        assertEquals("Useful words", title(useful));
        // Row 0 of the left dictionary has no dictionary_name view, so it is no longer a
        // dictionary row: Trips left this list.
        assertNull(row(useful, R.id.dictionaries_list, 0).findViewById(R.id.dictionary_name));
        // One step back from "Useful words" is "My dictionary", which now also holds "Abroad".
        Activity own = host.back();
        assertEquals("My dictionary", title(own));

        // Remove: a dictionary with content asks first; an empty one goes at once.
        Activity question = menu(host, longClick(host, row(own, R.id.dictionaries_list,
                indexOf(own, R.id.dictionaries_list, R.id.dictionary_name, "Abroad"))), "Remove");
        // Abroad holds Trips with its word, so Remove opens a question; button_2 confirms it and
        // returns to the list.
        assertEquals(own, click(host, question, R.id.button_2));
        assertEquals(-1, indexOf(own, R.id.dictionaries_list, R.id.dictionary_name, "Abroad"));
        dictionary(host, own, "Empty");
        // The empty dictionary is removed with no question: the menu click leads straight back to
        // the list.
        assertEquals(own, menu(host, longClick(host, row(own, R.id.dictionaries_list,
                indexOf(own, R.id.dictionaries_list, R.id.dictionary_name, "Empty"))), "Remove"));
        assertEquals(Arrays.asList("Useful words"), texts(own, R.id.dictionaries_list, R.id.dictionary_name));
    }

    @Test
    public void createsEditsCopiesMovesAndDeletesWords() {
        levels(host, Language.ENGLISH, Language.RUSSIAN);
        // Seeds a child dictionary Zoo and two words, owl and fox, into the dictionary opened
        // next.
        useful(new String[] {"Zoo"}, "owl", "fox");
        Activity useful = openUseful(host);

        assertEquals(useful, word(host, useful, "cat", "кот"));
        assertTrue(words(useful).contains("cat"));

        // Row positions are looked up by word each time rather than assumed, since edits and
        // additions can move rows.
        int cat = words(useful).indexOf("cat");
        Activity edit = menu(host, longClick(host, row(useful, R.id.words_list, cat)), "Edit");
        // The edit popup opens filled in with the current word.
        assertEquals("cat", text(edit.getWindow().getDecorView(), R.id.word_edit_target));
        type(edit, R.id.word_edit_target, "kitty");
        assertEquals(useful, click(host, edit, R.id.word_edit_save_button));
        assertTrue(words(useful).contains("kitty"));

        Activity picker = menu(host, longClick(host, row(useful, R.id.words_list, words(useful).indexOf("kitty"))), "Copy");
        // The inner select opens "Useful words" in the copy picker, and the outer one picks Zoo
        // with its button and opens it.
        Activity zoo = select(host, select(host, picker, "Useful words", false), "Zoo", true);
        assertEquals("Zoo", title(zoo));
        assertEquals(Arrays.asList("kitty"), words(zoo));
        useful = click(host, zoo.findViewById(R.id.fab_back).findViewById(R.id.fab_back));
        // A copy leaves the word in its source dictionary as well.
        assertTrue(words(useful).contains("kitty"));

        picker = menu(host, longClick(host, row(useful, R.id.words_list, words(useful).indexOf("owl"))), "Move");
        zoo = select(host, select(host, picker, "Useful words", false), "Zoo", true);
        // Zoo now holds two words, the earlier copy of kitty and the moved owl.
        assertEquals(2, words(zoo).size());
        useful = click(host, zoo.findViewById(R.id.fab_back).findViewById(R.id.fab_back));
        // Unlike a copy, a move takes the word out of the source.
        assertTrue(!words(useful).contains("owl"));

        // Removing a word asks nothing: the menu click returns straight to the list.
        assertEquals(useful, menu(host, longClick(host, row(useful, R.id.words_list, words(useful).indexOf("fox"))), "Remove"));
        // Only kitty remains, since owl was moved and fox removed.
        assertEquals(Arrays.asList("kitty"), words(useful));
    }

    @Test
    public void translatesWithTheEnabledTranslators() {
        levels(host, Language.ENGLISH, Language.RUSSIAN);
        useful(new String[0], "owl");
        Activity useful = openUseful(host);

        // The Translate entry opens a sub-menu listing the three enabled translators in this
        // order.
        Activity menu = menu(host, longClick(host, row(useful, R.id.words_list, 0)), "Translate");
        assertEquals(Arrays.asList("Google Translate", "Yandex Translate", "ABBYY Lingvo"), texts(menu, R.id.context_menu_list, R.id.menu_title));
        // Picking a translator leaves the list in front and sends an Intent out of the app; the
        // last one recorded in host.elsewhere is that Intent, and its data URI carries the
        // language pair and the word.
        assertEquals(useful, menu(host, menu, "Yandex Translate"));
        Intent sent = host.elsewhere.get(host.elsewhere.size() - 1);
        assertEquals(Uri.parse("https://translate.yandex.ru/?lang=en-ru&text=owl"), sent.getData());

        menu = menu(host, longClick(host, row(useful, R.id.words_list, 0)), "Translate");
        // The popup's title button opens the translators' settings popup.
        Activity settings = click(host, menu.findViewById(R.id.popup_title_button));
        assertEquals("TranslatorsSettingsPopup", settings.getClass().getSimpleName());
        // Steps back however many screens the settings opened, until the word list is in front
        // again.
        while (host.front() != useful) {
            host.back();
        }

        // None enabled: the menu says so instead.
        TranslateWordUnit.googleTranslator.setEnabled(false);
        TranslateWordUnit.yandexTranslator.setEnabled(false);
        TranslateWordUnit.lingvoTranslator.setEnabled(false);
        menu = menu(host, longClick(host, row(useful, R.id.words_list, 0)), "Translate");
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.word_menu_no_translators),
                ((android.widget.TextView) row(menu, R.id.context_menu_list, 0)).getText().toString());
    }

    @Test
    public void pinsAShortcutFromTheMoreMenu() {
        levels(host, Language.ENGLISH, Language.RUSSIAN);
        // A dictionary with no children or words; its id must reappear in the pinned shortcut.
        long id = useful(new String[0]);
        Activity useful = openUseful(host);
        Activity menu = click(host, useful, R.id.toolbar_more_button);
        assertEquals(useful, menu(host, menu, "Add to home screen"));
        // The pinned shortcuts are read back from the application's ShortcutManager.
        List<ShortcutInfo> pinned = RuntimeEnvironment.getApplication().getSystemService(ShortcutManager.class).getPinnedShortcuts();
        assertEquals(1, pinned.size());
        assertEquals("Useful words", pinned.get(0).getShortLabel().toString());
        // The shortcut's Intent data URI names the dictionary through its "dictionary" query
        // parameter.
        assertEquals(String.valueOf(id), pinned.get(0).getIntent().getData().getQueryParameter("dictionary"));
    }

    @Test
    public void startsEachTrainingFromTheStartMenu() {
        ShadowTextToSpeech.addLanguageAvailability(Locale.UK);
        levels(host, Language.ENGLISH, Language.RUSSIAN);
        shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        // Five words reach the threshold: the warning hides and the start button shows, the
        // opposite of the three-word case.
        useful(new String[0], "owl", "fox", "bee", "cat", "dog");
        Activity useful = openUseful(host);
        assertEquals(View.GONE, visibility(useful, R.id.warning_layout));
        assertEquals(View.VISIBLE, visibility(useful, R.id.fab_start));
        // The first start explains the modes; closing that opens the start menu.
        Activity help = click(host, useful, R.id.fab_start);
        assertEquals(useful, click(host, help, R.id.help_training_modes_button));
        // Parallel arrays: buttons[i] must open the screen named screens[i].
        String[] screens = {"ReadingTrainingActivity", "WritingTrainingActivity"};
        int[] buttons = {R.id.fab_start_reading, R.id.fab_start_writing};
        for (int i = 0; i < 2; i++) {
            Activity training = click(host, useful, buttons[i]);
            assertEquals(screens[i], training.getClass().getSimpleName());
            // The training screen replaced the list, so the levels screen is reopened, the newest
            // speech engine is connected, and the list is opened again before the next start.
            levels(host, Language.ENGLISH, Language.RUSSIAN);
            shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getOnInitListener().onInit(TextToSpeech.SUCCESS);
            useful = openUseful(host);
            // After the help has been seen once, the start button opens the start menu directly,
            // whose buttons the next pass and the check below use.
            click(host, useful, R.id.fab_start);
        }
        // A word added through its popup refreshes the open start menu, and each arc is redrawn.
        View reading = useful.findViewById(R.id.fab_start_reading);
        // The invalidated flag is cleared first, so wasInvalidated reflects only the word added
        // next.
        shadowOf(reading).clearWasInvalidated();
        assertEquals(useful, word(host, useful, "cat", "кот"));
        assertTrue(shadowOf(reading).wasInvalidated());
    }

    @Test
    public void showsScriptAndTheUpgradeBarAsTheSettingsSay() throws Exception {
        Activity levels = levels(host, Language.ENGLISH, Language.RUSSIAN);
        // This use is recorded before the first dictionary screen opens, unlike the five below.
        UsageCounters.recordUse("V0Y");
        Activity beginner = click(host, row(levels, R.id.levels_list_embedded, 0));
        // Row 0 of the first course level shows its transcription in brackets while script is on;
        // it is read through script() below.
        assertEquals("[ɡʊd ˈmɔːnɪŋ]", script(beginner));
        assertEquals(View.GONE, visibility(beginner, R.id.activity_bottom_bar));
        host.back();

        // Script off, and five interstitials since the first dictionary screen (not premium).
        AppSettings.shared().setShowScript(false);
        for (int i = 0; i < 5; i++) {
            UsageCounters.recordUse("V0Y");
        }
        pause();
        beginner = click(host, row(levels, R.id.levels_list_embedded, 0));
        // With the setting off, the WordView's script field is null.
        assertNull(script(beginner));
        assertEquals(View.VISIBLE, visibility(beginner, R.id.activity_bottom_bar));
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.upgrade_bottom_bar_msg),
                text(beginner.findViewById(R.id.activity_bottom_bar), R.id.activity_bottom_bar_message));
        // The bar's button opens UpgradeActivity.
        assertTrue(click(host, beginner, R.id.activity_bottom_bar_button) instanceof UpgradeActivity);
    }

    /**
     * Reads the private "script" field of row 0's WordView by reflection, so renaming that field
     * breaks this check with NoSuchFieldException.
     */
    private static String script(Activity dictionary) throws Exception {
        Field script = WordView.class.getDeclaredField("script");
        script.setAccessible(true);
        return (String) script.get(row(dictionary, R.id.words_list, 0).findViewById(R.id.word_view));
    }
}
