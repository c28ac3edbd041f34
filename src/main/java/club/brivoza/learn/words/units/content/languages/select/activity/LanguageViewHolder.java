/*
 * Displays one row of a language list: a flag, the name in the app's language and, for other
 * languages, the native name as a faded hint. The row views are found once when the holder is
 * created. bindLanguage refills them each time the holder is bound to a language.
 */
package club.brivoza.learn.words.units.content.languages.select.activity;

import android.view.View;

import club.brivoza.core.Language;
import club.brivoza.learn.words.R;
import club.brivoza.learn.words.units.common.WordsResourceMap;
import club.brivoza.learn.words.views.FadingTextView;
import club.brivoza.learn.words.views.system.CustImageView;
import club.brivoza.learn.words.views.system.CustTextView;
import club.brivoza.learn.words.views.system.recycler.ItemViewHolder;

class LanguageViewHolder extends ItemViewHolder {

	private final CustImageView flagView;
	private final CustTextView nameView;
	private final FadingTextView hintView;
	
	
	/**
	 * The view ids must match item_language_select, which LanguageAdapter inflates for this
	 * holder.
	 */
	LanguageViewHolder(final View itemView) {
		super(itemView);

		this.flagView = (CustImageView) itemView.findViewById(R.id.language_select_flag);
		this.nameView = (CustTextView) itemView.findViewById(R.id.language_select_name);
		this.hintView = (FadingTextView) itemView.findViewById(R.id.language_select_name_hint);
	}
	
	
	public void bindLanguage(final Language language) {
		int flagResourceId = WordsResourceMap.getFlagDrawable(language);
		this.flagView.setImageResource(flagResourceId);

		int titleStringId = WordsResourceMap.getTitleString(language);
		this.nameView.setText(titleStringId);
		
		// This follows the same rule as the confirm popup: a language equal to the app's own
		// language gets no native-name hint.
		if (language != Language.fromContext(this.getContext())) {
			String nativeName = this.getString(WordsResourceMap.getNativeNameString(language));
			// The hint starts with a space and an en dash, so "X" followed by native name "Y"
			// reads "X – Y".
			this.hintView.setText(" \u2013 " + nativeName);
		} else {
			// Holders are reused for other rows, so the hint is cleared here. Otherwise a hint
			// from an earlier row would remain.
			this.hintView.setText(null);
		}
	}
	
}
