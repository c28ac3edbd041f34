/*
 * Opens the Beginner dictionary from the levels screen (English learned from Russian) and checks
 * two action bar buttons. The avatar opens the profile. The sound button stays hidden until the
 * speech engine reports ready, and then opens the audio settings popup. Each back must return the
 * very same dictionary Activity instance.
 */
package club.brivoza.learn.words.units.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import club.brivoza.core.Language;
import club.brivoza.learn.words.Host;
import club.brivoza.learn.words.R;
import club.brivoza.learn.words.Screens;
import club.brivoza.learn.words.units.content.embedded.dictionaries.DictionaryActivity;
import club.brivoza.learn.words.units.content.profile.ProfileActivity;
import club.brivoza.learn.words.units.content.settings.audio.AudioSettingsPopup;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static club.brivoza.learn.words.units.content.embedded.Screens.click;
import static club.brivoza.learn.words.units.content.embedded.Screens.levels;

/** The action bar of a screen (the update button: UpdateCheckerTest). */
@RunWith(RobolectricTestRunner.class)
public class ActionbarTest {

    @Rule public final Host host = new Host();

    @Test
    public void avatarOpensTheProfileAndSoundTheAudioSettingsOnceSpeechIsReady() {
        Activity dictionary = click(host, Screens.withText(levels(host, Language.ENGLISH, Language.RUSSIAN), "Beginner"));
        assertTrue(dictionary instanceof DictionaryActivity);
        assertTrue(click(host, dictionary, R.id.actionbar_avatar_button) instanceof ProfileActivity);
        assertEquals(dictionary, host.back());

        View sound = dictionary.findViewById(R.id.actionbar_sound_button);
        // Hidden while speech is not ready; the content Screens speechReady makes the engine
        // answer SUCCESS, and settle runs the work that follows, after which the button must be
        // VISIBLE.
        assertEquals(View.GONE, sound.getVisibility());
        club.brivoza.learn.words.units.content.Screens.speechReady();
        host.settle();
        assertEquals(View.VISIBLE, sound.getVisibility());
        assertTrue(click(host, sound) instanceof AudioSettingsPopup);
        assertEquals(dictionary, host.back());
    }
}
