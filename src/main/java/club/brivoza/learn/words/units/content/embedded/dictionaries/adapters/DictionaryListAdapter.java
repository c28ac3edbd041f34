/*
 * Adapter for the sub-dictionary rows: every item is a DetailedNode, bound through
 * DictionaryViewHolder with one row layout.
 */
package club.brivoza.learn.words.units.content.embedded.dictionaries.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import club.brivoza.architecture.android.utils.Inflaters;
import club.brivoza.learn.words.R;
import club.brivoza.learn.words.views.system.recycler.ItemAdapter;
import club.brivoza.learn.words.views.system.recycler.ItemViewHolder;
import club.brivoza.views.DetailedNode;

public class DictionaryListAdapter extends ItemAdapter {
    /**
     * Stable ids come from each node's id, so a refresh that loads the list again keeps row
     * identity for the same nodes.
     */
    public DictionaryListAdapter() {
        setHasStableIds(true);
    }

    @Override
    public long stableIdAt(int timePosition) {
        return ((DetailedNode) getItem(timePosition)).getId();
    }

    public DictionaryViewHolder inflateViewHolder(Context context, ViewGroup parent, int position) {
        View view = Inflaters.inflate(context, R.layout.item_dictionary, parent, false);

        return new DictionaryViewHolder(view);
    }

    public void bindDictionary(Context context, DictionaryViewHolder holder, int position) {
        DetailedNode dictionary = (DetailedNode) getItem(position);
        holder.bindDictionary(dictionary);
    }

    @Override
    public void bindItem(Context context, ItemViewHolder holder, int position) {
        bindDictionary(context, (DictionaryViewHolder) holder, position);
    }

    @Override
    public ItemViewHolder createItemViewHolder(Context context, ViewGroup parent, int viewType) {
        // The view type is passed as inflateViewHolder's position argument, which that method does
        // not read, so every row uses item_dictionary.
        return inflateViewHolder(context, parent, viewType);
    }
}
