/*
 * Checks that speech follows the learned language. Starting the levels screen creates a
 * TextToSpeech engine, and Speech reports ready only after that engine's init listener gets
 * SUCCESS. Changing the target language shuts the old engine down and creates a new one, which is
 * not ready until its own init succeeds.
 */
package club.brivoza.learn.words.units.app.speech;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.speech.tts.TextToSpeech;

import club.brivoza.core.Language;
import club.brivoza.learn.words.Host;
import club.brivoza.learn.words.units.content.Screens;
import club.brivoza.learn.words.units.content.languages.TargetLanguageUnit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class SpeechTest {
    @Rule public final Host host = new Host();

    /** The levels screen starts speech in the learned language; a new learned language rebuilds the engine in its locale. */
    @Test
    public void speaksInTheLearnedLanguage() {
        new Screens(host).start();
        TextToSpeech english = ShadowTextToSpeech.getLastTextToSpeechInstance();
        assertFalse(Speech.isReady());
        // The engine answers only when the test makes it: speechReady adds US English and calls
        // the init listener with SUCCESS.
        Screens.speechReady();
        assertTrue(Speech.isReady());
        assertEquals(new Locale("en"), shadowOf(english).getCurrentLanguage());
        Speech.speak("  a  cat/dog ");
        // The input "  a  cat/dog " comes out as "a cat, dog ": the leading spaces go, the run of
        // two spaces becomes one, the slash becomes a comma and a space, and the trailing space
        // stays.
        assertEquals("a cat, dog ", Screens.spoken());

        // Makes German available, so the new engine can take that locale.
        ShadowTextToSpeech.addLanguageAvailability(Locale.GERMANY);
        TargetLanguageUnit.setTargetLanguage(Language.GERMAN);
        host.settle();
        TextToSpeech german = ShadowTextToSpeech.getLastTextToSpeechInstance();
        assertNotSame(english, german);
        assertTrue(shadowOf(english).isShutdown());
        assertFalse(Speech.isReady());
        // The test fires the new engine's init by hand, as speechReady did for the first engine.
        shadowOf(german).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        assertEquals(new Locale("de"), shadowOf(german).getCurrentLanguage());
        Speech.speak("Katze");
        assertEquals("Katze", Screens.spoken());
    }
}
