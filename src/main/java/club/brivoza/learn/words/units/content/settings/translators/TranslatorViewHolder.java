/*
 * Binds one translator row: an icon plus a switch that shows the translator's label and whether
 * the translator is on.
 */
package club.brivoza.learn.words.units.content.settings.translators;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.Switch;

import club.brivoza.architecture.java.utils.Asserts;
import club.brivoza.learn.words.R;
import club.brivoza.learn.words.units.content.embedded.dictionaries.menu.word.translate.translators.Translator;
import club.brivoza.learn.words.views.system.recycler.ItemViewHolder;

class TranslatorViewHolder extends ItemViewHolder {

  private ImageView iconView;
  private Switch enabledSwitch;

  TranslatorViewHolder(View itemView) {
    super(itemView);
    iconView = (ImageView) itemView.findViewById(R.id.settings_translator_icon);
    enabledSwitch = (Switch) itemView.findViewById(R.id.settings_translator_name);
  }

  public void bindTranslator(Translator translator) {
    Asserts.notNull(translator);
    iconView.setImageResource(translator.getIconRes());
    Context context = enabledSwitch.getContext();
    // An unavailable translator gets a disabled switch and shows as unchecked even if its enabled
    // flag is set, so the row reflects only what can be used in this context.
    enabledSwitch.setEnabled(translator.isAvailable(context));
    enabledSwitch.setText(translator.getLabelRes());
    enabledSwitch.setChecked(translator.isAvailable(context) && translator.isEnabled());
  }

}
