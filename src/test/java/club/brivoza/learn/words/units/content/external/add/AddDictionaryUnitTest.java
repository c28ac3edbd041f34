/*
 * Drives the share-text entry end to end under Robolectric. A plain-text ACTION_SEND with padded
 * text opens the dictionary picker, and the button on the "Useful words" row opens word creation
 * with the trimmed text filled in. Typing a translation and saving stores one card under the id
 * returned by useful(), and then nothing of the app is left in front. The Host rule holds the
 * launched activities, and the static Screens helpers act on them in the order they are called.
 */
package club.brivoza.learn.words.units.content.external.add;

import static club.brivoza.learn.words.units.content.embedded.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import club.brivoza.core.Language;
import club.brivoza.learn.words.Host;
import club.brivoza.learn.words.R;
import club.brivoza.learn.words.entries.AndroidSharedTextEntry;
import club.brivoza.learn.words.units.content.embedded.dictionaries.create.WordCreateActivity;
import club.brivoza.learn.words.units.content.embedded.dictionaries.select.DictionarySelectPopup;
import club.brivoza.learn.words.units.useful.UsefulWords;
import club.brivoza.wrapper.Wrapper;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AddDictionaryUnitTest {
    @Rule public final Host host = new Host();

    @Test
    public void sharedTextBecomesAWordInThePickedDictionary() {
        levels(host, Language.ENGLISH, Language.RUSSIAN);
        // The returned id is the parent node whose child cards are counted after saving; no words
        // are given, so any card found there comes from this test.
        long id = useful(new String[0]);
        // The extra has spaces around the word, and the target field is expected to show it
        // trimmed to "lighthouse".
        Activity picker = host.launch(new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, "  lighthouse ")
                .setClass(RuntimeEnvironment.getApplication(), AndroidSharedTextEntry.class));
        assertTrue(String.valueOf(picker), picker instanceof DictionarySelectPopup);
        // The row is found by its shown name rather than a fixed position, so the order of
        // dictionaries in the picker does not matter.
        int index = indexOf(picker, R.id.dictionary_select_list, R.id.dictionary_select_name, "Useful words");
        Activity create = click(host, row(picker, R.id.dictionary_select_list, index).findViewById(R.id.dictionary_select_button));
        assertTrue(create instanceof WordCreateActivity);
        assertEquals("lighthouse", text(create.getWindow().getDecorView(), R.id.word_create_target));
        type(create, R.id.word_create_native, "маяк");
        click(host, create, R.id.word_create_save_button);

        // Exactly one child card is expected because the dictionary started empty, and its word is
        // the trimmed shared text.
        List<Wrapper> cards = UsefulWords.currentWords().listChildCards(id, Language.ENGLISH);
        assertEquals(1, cards.size());
        assertEquals("lighthouse", cards.get(0).getWord());
        // Saved, the route is done and the user is back where the text came from.
        assertNull(host.front());
    }
}
