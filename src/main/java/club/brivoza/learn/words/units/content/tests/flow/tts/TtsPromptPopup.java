/*
 * Checks before a listening training that text-to-speech is usable. It finishes true at once when
 * Speech reports ready, and otherwise shows a two-button popup that links to the system
 * text-to-speech settings. Only the constructor and the state-3 recheck in onViewStateChanged can
 * finish with true; refreshSettingsState and onCancelled finish with false.
 */
package club.brivoza.learn.words.units.content.tests.flow.tts;

import android.content.Intent;

import club.brivoza.architecture.android.utils.Launcher;
import club.brivoza.architecture.core.units.Controller;
import club.brivoza.architecture.java.tools.codeflow.callback.Callback;
import club.brivoza.learn.words.R;
import club.brivoza.learn.words.units.base.popup.two_buttons.TwoButtonsPopupUnit;
import club.brivoza.learn.words.units.app.speech.Speech;

public class TtsPromptPopup extends TwoButtonsPopupUnit {

  /*
   * Constructor
   */
  public TtsPromptPopup(Controller parent, Callback<Boolean> callback) {
    super(parent, callback);

    if (Speech.isReady()) {
      finish(true);
    } else {
      showTitle(R.string.trainings_listening_tts_title);
      showFabButtons(R.string.trainings_listening_tts_message);
      dispatchClick(R.string.trainings_listening_tts_cancel);
      showButton2Label(R.string.trainings_listening_tts_settings);
    }
  }

  /*
   * Dialog delegate
   */
  @Override protected void onViewStateChanged(int state) {
    super.onViewStateChanged(state);

    // Closes itself once text-to-speech has become available meanwhile
    if (state == 3) {
      if (Speech.isReady()) {
        finish(true);
      }
    }
  }

  /*
   * Dialog delegate
   */
  @Override protected void refreshSettingsState() {
    finish(false);
  }

  /*
   * TapButtons delegate
   */
  @Override protected void refreshStats() {
    // Opens the system text-to-speech settings without finishing the popup, so a true result can
    // only come later from the readiness recheck in onViewStateChanged.
    final Intent intent = new Intent();
    intent.setAction("com.android.settings.TTS_SETTINGS");
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    Launcher.startActivity(getUIContext(), intent);
  }

  /*
   * TapButtons delegate
   */
  @Override protected void onCancelled() {
    finish(false);
  }

}
