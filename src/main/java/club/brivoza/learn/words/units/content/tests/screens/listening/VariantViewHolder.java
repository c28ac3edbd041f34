/*
 * Row view for one answer variant: it shows the word, an optional note line and, for the correct
 * variant, a translucent level-colored background. Hidden rows become INVISIBLE rather than GONE,
 * so they keep their grid cell and the other variants do not shift.
 */
package club.brivoza.learn.words.units.content.tests.screens.listening;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import club.brivoza.architecture.android.storage.resources.Colors;
import club.brivoza.learn.words.R;
import club.brivoza.learn.words.views.system.recycler.ItemViewHolder;
import club.brivoza.model.Reference;

class VariantViewHolder extends ItemViewHolder {

	private final LinearLayout contentLayout;
	
	private final TextView wordView;
	private final TextView notesView;

	VariantViewHolder(View view) {
		super(view);
		this.contentLayout = (LinearLayout) view.findViewById(R.id.test_item_content);
		this.wordView = (TextView) view.findViewById(R.id.test_item_word);
		this.notesView = (TextView) view.findViewById(R.id.test_item_notes);
	}

	public void bind(Reference item, boolean hidden, boolean correct, int highlight) {
		if (!hidden) {
			itemView.setVisibility(View.VISIBLE);
			String word = item.getName();
			// put a bracketed part on its own line
			int index = word.indexOf("(");
			// index > 0 leaves a word that starts with "(" unchanged; for example "run (fast)"
			// becomes "run " then a newline then "(fast)".
			if (index > 0) {
				word = word.substring(0, index) + "\n" + word.substring(index);
			}
			wordView.setText(word);
			final String version = item.getVersion();
			if (version != null) {
				notesView.setText(version);
				notesView.setVisibility(View.VISIBLE);
			} else {
				notesView.setVisibility(View.GONE);
			}
			if (correct) {
				// level color with reduced alpha
				final int color = Colors.get(itemView.getContext(), highlight) & 0x60FFFFFF;
				contentLayout.setBackgroundColor(color);
			} else {
				// Holders are reused, so the background must be reset; 0xFFFFFF has zero alpha and
				// is fully transparent.
				contentLayout.setBackgroundColor(0xFFFFFF);
			}
		} else {
			itemView.setVisibility(View.INVISIBLE);
		}
	}
}
