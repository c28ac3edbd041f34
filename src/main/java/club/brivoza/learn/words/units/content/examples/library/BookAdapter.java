/*
 * Recycler adapter for book Items. Each row inflates item_book into a BookViewHolder, binding
 * hands that holder the Item at the row's position, and stable row ids are the Items' own ids.
 */
package club.brivoza.learn.words.units.content.examples.library;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import club.brivoza.architecture.android.utils.Inflaters;
import club.brivoza.items.Item;
import club.brivoza.learn.words.R;
import club.brivoza.learn.words.views.system.recycler.ItemAdapter;
import club.brivoza.learn.words.views.system.recycler.ItemViewHolder;

class BookAdapter extends ItemAdapter {

    BookAdapter() {
        // Stable ids come from stableIdAt, so the books in one list should carry distinct ids.
        setHasStableIds(true);
    }

    @Override
    public long stableIdAt(final int position) {
        // Every item in this adapter must be an Item, or this cast fails.
        Item book = (Item)getItem(position);
        return book.getId();
    }

    @Override
    public ItemViewHolder createItemViewHolder(final Context context, final ViewGroup parent, final int viewType) {
        View root = Inflaters.inflate(context, R.layout.item_book, parent, false);
        return new BookViewHolder(root);
    }

    @Override
    public void bindItem(final Context context, final ItemViewHolder holder, final int position) {
        BookViewHolder book = (BookViewHolder)holder;
        book.bind((Item)getItem(position));
    }
}
