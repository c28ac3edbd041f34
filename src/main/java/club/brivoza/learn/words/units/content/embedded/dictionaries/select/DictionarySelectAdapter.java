/*
 * Binds DictionaryNode items to rows inflated from item_dictionary_select. The generic ItemAdapter
 * overrides hand off to the typed createHolder and bindHolder. viewType is ignored, so every row
 * uses the one layout, and the cast in bindItem relies on every holder coming from createHolder.
 */
package club.brivoza.learn.words.units.content.embedded.dictionaries.select;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import club.brivoza.architecture.android.utils.Inflaters;
import club.brivoza.learn.words.R;
import club.brivoza.learn.words.views.system.recycler.ItemAdapter;
import club.brivoza.learn.words.views.system.recycler.ItemViewHolder;

class DictionarySelectAdapter extends ItemAdapter {

    @Override
    public void bindItem(final Context context, final ItemViewHolder holder, final int position) {
        bindHolder(context, (DictionaryViewHolder) holder, position);
    }

    @Override
    public ItemViewHolder createItemViewHolder(final Context context, final ViewGroup parent, final int viewType) {
        return createHolder(context, parent, viewType);
    }

    public DictionaryViewHolder createHolder(final Context context, final ViewGroup parent, final int viewType) {
        final View view = Inflaters.inflate(context, R.layout.item_dictionary_select, parent, false);
        return new DictionaryViewHolder(view);
    }

    public void bindHolder(final Context context, final DictionaryViewHolder holder, final int position) {
        // The items must be DictionaryNode objects, as set by DictionarySelectPopup through
        // setItems.
        final DictionaryNode data = (DictionaryNode) getItem(position);
        holder.bind(data);
    }
}
