/*
 * Controls the audio settings popup. It loads play-on-click and auto-play from AppSettings each
 * time the view state becomes 3 and stores every switch change. On action 3 it opens the system
 * text-to-speech settings.
 */
package club.brivoza.learn.words.units.content.settings.audio;

import android.content.Intent;

import club.brivoza.architecture.android.utils.Launcher;
import club.brivoza.architecture.core.actions.Action;
import club.brivoza.architecture.core.units.Controller;
import club.brivoza.learn.words.data.events.Triggers;
import club.brivoza.learn.words.units.base.ScreenController;
import club.brivoza.learn.words.units.settings.AppSettings;

public class AudioSettingsUnit extends ScreenController<AudioSettingsPopup, Void> {

  public AudioSettingsUnit(Controller parent) {
    super(parent, null);
  }

  private void refreshSettingsState() {
    AppSettings sessionManager = getSessionManager();
    display(1, sessionManager.isPlayOnClick());
    display(2, sessionManager.isAutoPlay());
  }

  @Override protected void onViewStateChanged(int state) {
    super.onViewStateChanged(state);
    if(state == 3) {
      refreshSettingsState();
    }
  }

  @Override protected void onUserAction(Action action) {
    super.onUserAction(action);
    switch (action.getId()) {
      // close
      case 1006: {
        finish(null);
      }
      break;

      case 1: {
        boolean enabled = (boolean) action.getData(null);
        AppSettings sessionManager = getSessionManager();
        sessionManager.setPlayOnClick(enabled);
        // Audio counts as enabled while either option is on. Turning play-by-click off while
        // auto-play is still on fires true, and only both off fires false.
        enabled = enabled | sessionManager.isAutoPlay();
        Triggers.audioEnabled.fire(enabled);
      }
        break;

      case 2: {
        boolean enabled = (boolean) action.getData(null);
        AppSettings sessionManager = getSessionManager();
        sessionManager.setAutoPlay(enabled);
        // The same rule from the other side: turning auto-play off still fires true if
        // play-on-click stays on.
        enabled = enabled | sessionManager.isPlayOnClick();
        Triggers.audioEnabled.fire(enabled);
      }
        break;

      case 3: {
        Intent intent = new Intent();
        intent.setAction("com.android.settings.TTS_SETTINGS");
        // Uses the standard Android action for the text-to-speech settings screen, started as a
        // new task through the UI context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Launcher.startActivity(getUIContext(), intent);
      }
        break;
    }
  }
}
