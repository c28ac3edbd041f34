/*
 * Fills one WordView with a card's word, its reading when the script is on, and its native text.
 */
package club.brivoza.learn.words.units.content.embedded.dictionaries.adapters;

import android.view.View;

import club.brivoza.learn.words.R;
import club.brivoza.learn.words.views.WordView;
import club.brivoza.learn.words.views.system.recycler.ItemViewHolder;
import club.brivoza.wrapper.Wrapper;

class WordViewHolder extends ItemViewHolder {
    private final WordView wordView;

    WordViewHolder(View view) {
        super(view);
        wordView = (WordView) view.findViewById(R.id.word_view);
    }

    public void bindWord(Wrapper word, boolean showScript) {
        String target = word.getWord();
        wordView.setTarget(target);
        // Null is set when the script is off instead of skipping the call, so each bind sets the
        // script, including on views recycled from another card.
        String scriptText = null;
        if (showScript) {
            scriptText = word.getReading();
        }
        wordView.setScript(scriptText);
        String nativeWord = word.getExtraTitle();
        String nativeDetails = word.getExtraDescription();
        // A title 'cat' with details 'animal' shows 'cat (animal)'; null or empty details show the
        // title alone.
        if (nativeDetails != null && nativeDetails.length() > 0) {
            wordView.setNative(String.format("%s (%s)", nativeWord, nativeDetails));
        } else {
            wordView.setNative(nativeWord);
        }
        wordView.requestLayout();
    }
}
