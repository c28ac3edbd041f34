/*
 * Adapts a list of Translator items to rows of the translators settings list, inflating one row
 * layout per holder and passing each item to its holder by position.
 */
package club.brivoza.learn.words.units.content.settings.translators;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import club.brivoza.architecture.android.utils.Inflaters;
import club.brivoza.learn.words.R;
import club.brivoza.learn.words.units.content.embedded.dictionaries.menu.word.translate.translators.Translator;
import club.brivoza.learn.words.views.system.recycler.ItemAdapter;

class TranslatorsAdapter extends ItemAdapter<Translator, TranslatorViewHolder> {

  @Override
  public TranslatorViewHolder createItemViewHolder(Context context, ViewGroup parent, int viewType) {
    View convertView = Inflaters.inflate(context, R.layout.item_settings_translator, parent, false);
    return new TranslatorViewHolder(convertView);
  }

  @Override
  public void bindItem(Context context, TranslatorViewHolder holder, int position) {
    // The position indexes the adapter's current items, which are in the same order the settings
    // unit uses to resolve clicks.
    Translator translator = getItem(position);
    holder.bindTranslator(translator);
  }

}
