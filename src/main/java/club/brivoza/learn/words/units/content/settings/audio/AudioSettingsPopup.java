/*
 * Shows the audio settings as two switches and a text-to-speech entry, and reports each change to
 * its controller as a numbered click action. Switch states arrive through onDisplayContent under
 * keys 1 and 2. A switch change leaves as action 1 or 2 carrying the new checked value, and a tap
 * on the entry leaves as action 3.
 */
package club.brivoza.learn.words.units.content.settings.audio;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;

import club.brivoza.architecture.core.actions.types.ActionClick;
import club.brivoza.architecture.java.tools.codeflow.callback.Callback;
import club.brivoza.learn.words.R;
import club.brivoza.learn.words.units.base.popup.BasePopup;
import club.brivoza.learn.words.views.system.CustTextView;

public class AudioSettingsPopup extends BasePopup {

  private Switch playByClickSwitch;
  private Switch autoPlaySwitch;
  private CustTextView ttsView;

  /**
   * CompoundButton also calls this listener when setChecked changes the state in code, so a
   * refresh that flips the switch dispatches the stored value straight back as action 1.
   */
  private final CompoundButton.OnCheckedChangeListener playByClickListener = new CompoundButton.OnCheckedChangeListener() {
    @Override public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
      ActionClick action = new ActionClick(1);
      action.setData(null, isChecked);
      dispatchAction(action);
    }
  };

  private final CompoundButton.OnCheckedChangeListener autoPlayListener = new CompoundButton.OnCheckedChangeListener() {
    @Override public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
      ActionClick action = new ActionClick(2);
      action.setData(null, isChecked);
      dispatchAction(action);
    }
  };

  /**
   * A tap on the text-to-speech entry sends action 3 with no data, and the controller decides what
   * it opens.
   */
  private final Callback<View> ttsClickCallback = new Callback<View>(null, 1_000) {

    @Override protected void handle(View input) {
      onTtsClicked(input);
    }

    protected void onTtsClicked(View view) {
      ActionClick click = new ActionClick(3);
      dispatchAction(click);
    }
  };


  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_settings_audio);
    playByClickSwitch = (Switch) findViewById(R.id.settings_audio_play_by_click);
    playByClickSwitch.setOnCheckedChangeListener(playByClickListener);
    autoPlaySwitch = (Switch) findViewById(R.id.settings_audio_auto_play);
    autoPlaySwitch.setOnCheckedChangeListener(autoPlayListener);
    ttsView = (CustTextView) findViewById(R.id.settings_audio_tts);
    ttsView.setOnClickListener(ttsClickCallback);
  }

  @Override public void onDisplayContent(int key, Object data) {
    super.onDisplayContent(key, data);
    switch (key) {
      case 1: {
        // The data must be a Boolean: key 1 drives play-by-click, key 2 drives auto-play, and any
        // other key is left to the base popup.
        boolean enabled = (boolean)data;
        playByClickSwitch.setChecked(enabled);
      }
      break;

      case 2: {
        boolean enabled = (boolean)data;
        autoPlaySwitch.setChecked(enabled);
      }
      break;
    }
  }
}
