/*
 * Row view for one word: bind writes the label's key as the target text and its value as the
 * native text into a WordView, then requests a new layout for the changed text.
 */
package club.brivoza.learn.words.units.content.importing.preview.adapters;

import android.view.View;

import club.brivoza.groups.Label;
import club.brivoza.learn.words.R;
import club.brivoza.learn.words.views.WordView;
import club.brivoza.learn.words.views.system.recycler.ItemViewHolder;

class WordHolder extends ItemViewHolder {

    private final WordView wordView;

    WordHolder(View itemView) {
        super(itemView);
        wordView = itemView.findViewById(R.id.word_view);
    }

    public void bind(Label label) {
        wordView.setTarget(label.key);
        wordView.setNative(label.value);

        wordView.requestLayout();
    }

}
