/*
 * Drives the main settings screen by sending the two languages, the three test lengths and their
 * allowed range to the view under numeric keys. It turns numbered user actions into writes to
 * AppSettings or into child units for language choice, audio and translators. The view is filled
 * at construction and again each time the view state becomes 3, so changes made elsewhere are
 * picked up when that state is reached again.
 */
package club.brivoza.learn.words.units.content.settings;

import club.brivoza.architecture.core.actions.Action;
import club.brivoza.architecture.core.units.Controller;
import club.brivoza.architecture.java.structures.Pair;
import club.brivoza.core.Language;
import club.brivoza.learn.words.units.base.ScreenController;
import club.brivoza.learn.words.units.logging.Log2;
import club.brivoza.learn.words.units.settings.AppSettings;
import club.brivoza.learn.words.units.content.languages.select.NativeLanguageSelect;
import club.brivoza.learn.words.units.content.languages.select.TargetLanguageSelect;
import club.brivoza.learn.words.units.content.settings.audio.AudioSettingsUnit;
import club.brivoza.learn.words.units.content.settings.translators.TranslatorsSettingsUnit;

public class SettingsUnit extends ScreenController<SettingsScreenActivity, Void> {

  public SettingsUnit(Controller parent) {
    super(parent, null);

    refreshSettingsState();
  }

  /**
   * Keys 1–8 are the view's slots: key 3 tells the view whether to offer the script option, and
   * key 4 carries that option's current value.
   */
  private void refreshSettingsState() {
    Language store = getPrimaryStore();
    Language native_lang = getSecondaryStore();
    display(1, store);
    display(2, native_lang);
    AppSettings sessionManager = getSessionManager();
    display(5, sessionManager.getReadingTestLength());
    display(6, sessionManager.getWritingTestLength());
    display(7, sessionManager.getListeningTestLength());
    // allowed range of the limits
    display(8, new Pair<>(5, 99));

    // the option is only offered for English
    if(store == Language.ENGLISH) {
      boolean englishOption = sessionManager.isShowScript();
      // Key 4 is sent only together with a true key 3, so for any other language the view gets no
      // script value.
      display(3, true);
      display(4, englishOption);
    } else {
      display(3, false);
    }

  }

  @Override protected void onViewStateChanged(int state) {
    super.onViewStateChanged(state);
    if(state == 3) {
      refreshSettingsState();
    }
  }

  @Override protected void onUserAction(Action action) {
    super.onUserAction(action);
    AppSettings sessionManager = getSessionManager();
    // Ids 1, 2, 7 and 8 open child units with this unit as their parent, while the other ids
    // update settings in place.
    switch (action.getId()) {
      case 1:
        new TargetLanguageSelect(this, null);
        break;

      case 2:
        new NativeLanguageSelect(this, null);
        break;

      case 3: {
        boolean enabled = (boolean) action.getData(null);
        sessionManager.setShowScript(enabled);
      }
        break;

      case 4: {
        int value = (int) action.getData(null);
        // Both bounds are inclusive and match the pair sent under key 8. A value of 5 or 99 is
        // stored. A value of 4 or 120 leaves the stored length unchanged, puts that length back
        // into the field under key 5 and raises the error under key 9.
        if(value >= 5 && value <= 99) {
          sessionManager.setReadingTestLength(value);
        } else {
          // restore the stored value and show the error message
          display(5, sessionManager.getReadingTestLength());
          display(9, null);
        }
      }
        break;

      case 5: {
        int value = (int) action.getData(null);
        if(value >= 5 && value <= 99) {
          sessionManager.setWritingTestLength(value);
        } else {
          display(6, sessionManager.getWritingTestLength());
          display(9, null);
        }
      }
      break;

      case 6: {
        int value = (int) action.getData(null);
        if(value >= 5 && value <= 99) {
          sessionManager.setListeningTestLength(value);
        } else {
          display(7, sessionManager.getListeningTestLength());
          display(9, null);
        }
      }
        break;

      case 7: {
        new AudioSettingsUnit(this);
      }
        break;

      case 8: {
        new TranslatorsSettingsUnit(this);
      }
        break;

      case 9: {
        Log2.reportFormatted(action);
      }
        break;

      // close
      case 1006: {
        finish(null);
      }
      break;
    }
  }
}
