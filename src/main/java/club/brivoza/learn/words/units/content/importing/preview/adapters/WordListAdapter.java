/*
 * Adapter for the word list, mirroring the dictionary adapter: it inflates item_word rows into
 * WordHolder and binds each position's item as a Label. The base hooks delegate to typed methods.
 */
package club.brivoza.learn.words.units.content.importing.preview.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import club.brivoza.architecture.android.utils.Inflaters;
import club.brivoza.groups.Label;
import club.brivoza.learn.words.R;
import club.brivoza.learn.words.views.system.recycler.ItemAdapter;
import club.brivoza.learn.words.views.system.recycler.ItemViewHolder;

public class WordListAdapter extends ItemAdapter {

    @Override
    public ItemViewHolder createItemViewHolder(Context context, ViewGroup parent, int viewType) {
        return createHolder(context, parent, viewType);
    }

    public WordHolder createHolder(Context context, ViewGroup parent, int viewType) {
        // Every viewType gets the same item_word layout.
        final View itemView = Inflaters.inflate(context, R.layout.item_word, parent, false);
        return new WordHolder(itemView);
    }

    @Override
    public void bindItem(Context context, ItemViewHolder holder, int position) {
        bindHolder(context, (WordHolder) holder, position);
    }

    public void bindHolder(Context context, WordHolder holder, int position) {
        // Items must all be Label; anything else fails this cast at bind time.
        holder.bind((Label) getItem(position));
    }
}
