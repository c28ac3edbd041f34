/*
 * Supplies the rows of the language lists. createItemViewHolder inflates item_language_select and
 * wraps it in a LanguageViewHolder. bindItem fetches the Language at a position and hands it to
 * that holder.
 */
package club.brivoza.learn.words.units.content.languages.select.activity;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import club.brivoza.architecture.android.utils.Inflaters;
import club.brivoza.core.Language;
import club.brivoza.learn.words.R;
import club.brivoza.learn.words.views.system.recycler.ItemAdapter;
import club.brivoza.learn.words.views.system.recycler.ItemViewHolder;

class LanguageAdapter extends ItemAdapter {
	
	@Override
	public void bindItem(final Context context, final ItemViewHolder itemViewHolder, final int position) {
		// The cast holds because every holder this adapter creates is a LanguageViewHolder.
		this.bindHolder(context, (LanguageViewHolder) itemViewHolder, position);
	}

	@Override
	public ItemViewHolder createItemViewHolder(final Context context, final ViewGroup parent, final int itemViewType) {
		// itemViewType is ignored, so every row uses the same layout.
		return this.createHolder(context, parent, itemViewType);
	}


	public LanguageViewHolder createHolder(final Context context, final ViewGroup parent, final int itemViewType) {
		View view = Inflaters.inflate(context, R.layout.item_language_select, parent, false);
		return new LanguageViewHolder(view);
	}
	
	public void bindHolder(final Context context, final LanguageViewHolder holder, final int position) {
		// The items must be Language values, as LanguageSelectActivity supplies them through
		// setItems.
		Language language = (Language) this.getItem(position);
		holder.bindLanguage(language);
	}
	
}
