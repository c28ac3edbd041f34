/*
 * Adapter for the examples list. Each row is an item_example view held in an ExampleViewHolder and
 * bound to the Filter at its index.
 */
package club.brivoza.learn.words.units.content.examples.list;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import club.brivoza.architecture.android.utils.Inflaters;
import club.brivoza.items.Filter;
import club.brivoza.learn.words.R;
import club.brivoza.learn.words.views.system.recycler.ItemAdapter;
import club.brivoza.learn.words.views.system.recycler.ItemViewHolder;

public class ExampleListAdapter extends ItemAdapter {
	public ExampleListAdapter() {
		super();
		// With stable ids on, each row's id comes from stableIdAt, which returns its Filter's
		// getId().
		setHasStableIds(true);
	}

	@Override public long stableIdAt(int index) {
		Filter book = (Filter) getItem(index);
		return book.getId();
	}

	@Override public ExampleViewHolder createItemViewHolder(Context context, ViewGroup parent, int viewType) {
		View view 						= Inflaters.inflate(context, R.layout.item_example, parent, false);
		ExampleViewHolder holder		= new ExampleViewHolder(view);
		return holder;
	}
	@Override public void bindItem(Context context, ItemViewHolder view, int index) {
		// The generic holder is cast here. This holds because createItemViewHolder only ever creates
		// ExampleViewHolder.
		bindItem(context, (ExampleViewHolder) view, index);
	}
	/**
	 * This overload does the real binding: reached from the generic overload above, it hands the
	 * Filter at index to the holder.
	 */
	public void bindItem(Context context, ExampleViewHolder view, int index) {
		Filter book = (Filter) getItem(index);
		view.bind(book);
	}
}
