/*
 * Lists five translators in a fixed order, toggles a translator's enabled flag when its row is
 * clicked, and then displays the list again.
 */
package club.brivoza.learn.words.units.content.settings.translators;

import club.brivoza.architecture.core.actions.Action;
import club.brivoza.architecture.core.actions.types.ActionItemClick;
import club.brivoza.architecture.core.units.Controller;
import club.brivoza.learn.words.units.base.ScreenController;
import club.brivoza.learn.words.units.content.embedded.dictionaries.menu.word.translate.TranslateWordUnit;
import club.brivoza.learn.words.units.content.embedded.dictionaries.menu.word.translate.translators.Translator;

import java.util.ArrayList;

public class TranslatorsSettingsUnit extends ScreenController<TranslatorsSettingsPopup, Void> {

  /**
   * Holds the shared Translator objects exposed by TranslateWordUnit, so a toggle here changes the
   * same instances used there; the order of adding sets the row indexes.
   */
  private final ArrayList<Translator> translators = new ArrayList<>();

  public TranslatorsSettingsUnit(Controller parent) {
    super(parent, null);
    translators.add(TranslateWordUnit.googleTranslator);
    translators.add(TranslateWordUnit.yandexTranslator);
    translators.add(TranslateWordUnit.lingvoTranslator);
    translators.add(TranslateWordUnit.foraTranslator);
    translators.add(TranslateWordUnit.colorDictTranslator);
    display(1, translators);
  }

  @Override protected void onUserAction(Action action) {
    super.onUserAction(action);
    switch (action.getId()) {
      // close
      case 1006: {
        finish(null);
      }
      break;

      // toggle the clicked translator
      case 1: {
        int index = ((ActionItemClick)action).getIndex();
        Translator translator = translators.get(index);
        // A click on an unavailable translator changes nothing and sends no redisplay, which
        // matches the disabled switch in its row. For example, a click on index 0 while that
        // translator is available flips it from enabled to disabled or back.
        if(translator.isAvailable(getContext())) {
          translator.setEnabled(!translator.isEnabled());
          display(1, translators);
        }
      }
    }
  }
}
