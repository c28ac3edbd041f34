/*
 * Checks that the settings screen, opened from the profile, writes its changes to AppSettings. It
 * covers the script toggle, the training lengths committed with Done, the audio popup's
 * play-on-click switch and speech-settings link, and the target-language list. Each change is read
 * back both from AppSettings.shared() and from the control on screen.
 */
package club.brivoza.learn.words.units.content.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.inputmethod.EditorInfo;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Switch;

import club.brivoza.core.Language;
import club.brivoza.learn.words.Host;
import club.brivoza.learn.words.R;
import club.brivoza.learn.words.units.common.WordsResourceMap;
import club.brivoza.learn.words.units.content.profile.ProfileScreenTest;
import club.brivoza.learn.words.units.content.settings.audio.AudioSettingsPopup;
import club.brivoza.learn.words.units.settings.AppSettings;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingsScreenTest {
    @Rule public final Host host = new Host();

    private Activity openSettings() {
        ProfileScreenTest.openProfile(host, 0).findViewById(R.id.profile_settings_button).performClick();
        return host.settle();
    }

    @Test
    public void settingsStoreScriptLengthsAndAudio() {
        Activity settings = openSettings();
        AppSettings store = AppSettings.shared();

        Switch script = settings.findViewById(R.id.settings_script_switch);
        boolean was = store.isShowScript();
        // The row button is tapped, not the switch itself, and both the stored value and the
        // switch must flip from what they were before.
        settings.findViewById(R.id.settings_script_button).performClick();
        host.settle();
        assertEquals(!was, store.isShowScript());
        assertEquals(!was, script.isChecked());

        EditText reading = settings.findViewById(R.id.settings_reading_test_length_edit);
        reading.setText("5");
        // The field commits its number on the Done editor action, which the test fires directly.
        reading.onEditorAction(EditorInfo.IME_ACTION_DONE);
        host.settle();
        assertEquals(5, store.getReadingTestLength());
        EditText listening = settings.findViewById(R.id.settings_listening_test_length_edit);
        listening.setText("100");
        listening.onEditorAction(EditorInfo.IME_ACTION_DONE);
        host.settle();
        // The out-of-range 100 is stored as 12, and the field is rewritten to show 12.
        assertEquals(12, store.getListeningTestLength());
        assertEquals("12", listening.getText().toString());

        settings.findViewById(R.id.settings_audio_button).performClick();
        Activity audio = host.settle();
        assertTrue(audio instanceof AudioSettingsPopup);
        Switch byClick = audio.findViewById(R.id.settings_audio_play_by_click);
        byClick.performClick();
        host.settle();
        // The check compares with the switch's state after the click rather than a fixed value, so
        // the default setting does not matter.
        assertEquals(byClick.isChecked(), store.isPlayOnClick());
        audio.findViewById(R.id.settings_audio_tts).performClick();
        host.settle();
        // The speech-settings screen lies outside the app, so its intent is found in
        // host.elsewhere by its action.
        assertEquals("com.android.settings.TTS_SETTINGS", host.elsewhere.get(host.elsewhere.size() - 1).getAction());
    }

    @Test
    public void targetLanguageListChangesTheStorePair() {
        Activity settings = openSettings();
        settings.findViewById(R.id.settings_target_language).performClick();
        Activity list = host.settle();
        ((RecyclerView) list.findViewById(R.id.language_select_list)).getChildAt(1).performClick();
        // Choosing a language closes the list and returns to the same settings instance.
        assertEquals(settings, host.settle());
        Language learned = AppSettings.shared().getTargetLanguage();
        assertFalse(learned == Language.ENGLISH);
        assertEquals(settings.getString(WordsResourceMap.getTitleString(learned)),
                ((TextView) settings.findViewById(R.id.settings_target_language_name)).getText().toString());
    }
}
