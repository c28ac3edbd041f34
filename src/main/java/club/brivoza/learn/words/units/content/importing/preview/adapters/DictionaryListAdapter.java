/*
 * Adapter for the nested-dictionary list: it inflates item_dictionary rows into DictionaryHolder
 * and binds each position's item as a Group. The untyped base hooks only delegate to the typed
 * createHolder and bindHolder methods.
 */
package club.brivoza.learn.words.units.content.importing.preview.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import club.brivoza.architecture.android.utils.Inflaters;
import club.brivoza.groups.Group;
import club.brivoza.learn.words.R;
import club.brivoza.learn.words.views.system.recycler.ItemAdapter;
import club.brivoza.learn.words.views.system.recycler.ItemViewHolder;

public class DictionaryListAdapter extends ItemAdapter {

    @Override
    public ItemViewHolder createItemViewHolder(Context context, ViewGroup parent, int viewType) {
        // viewType is ignored; every row uses the same layout.
        return createHolder(context, parent, viewType);
    }

    public DictionaryHolder createHolder(Context context, ViewGroup parent, int viewType) {
        final View itemView = Inflaters.inflate(context, R.layout.item_dictionary, parent, false);
        return new DictionaryHolder(itemView);
    }

    @Override
    public void bindItem(Context context, ItemViewHolder holder, int position) {
        bindHolder(context, (DictionaryHolder) holder, position);
    }

    public void bindHolder(Context context, DictionaryHolder holder, int position) {
        // getItem is cast to Group, so every item given to setItems must be a Group, or binding
        // throws ClassCastException.
        holder.bind((Group) getItem(position));
    }
}
