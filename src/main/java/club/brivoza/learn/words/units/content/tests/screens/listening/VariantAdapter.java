/*
 * Adapter for answer variants that remembers which positions were marked correct or wrong, plus
 * the color resource used for highlighting, and passes all three to each row's bind. Marks are
 * stored as positions, not items, and are cleared whenever a new list is set. Every change
 * triggers a full notifyDataSetChanged re-bind rather than a single-item update.
 */
package club.brivoza.learn.words.units.content.tests.screens.listening;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import club.brivoza.architecture.android.utils.Inflaters;
import club.brivoza.learn.words.R;
import club.brivoza.learn.words.views.system.recycler.ItemAdapter;
import club.brivoza.model.Reference;

import java.util.ArrayList;

class VariantAdapter extends ItemAdapter<Reference, VariantViewHolder> {

	private final ArrayList<Integer> correctIds;
	private final ArrayList<Integer> wrongIds;

	/**
	 * Holds the color resource passed to setHighlight, not an index; it is zero until set.
	 */
	private int highlightIndex;

	public VariantAdapter() {
		this.correctIds = new ArrayList<>();
		this.wrongIds = new ArrayList<>();
	}

	@Override
	public VariantViewHolder createItemViewHolder(Context context, ViewGroup parent, int viewType) {
		return createHolder(context, parent, viewType);
	}

	@Override
	public void bindItem(Context context, VariantViewHolder holder, int position) {
		bindHolder(context, holder, position);
	}

	@Override
	public void setItems(ArrayList items) {
		// Marks refer to positions, so they must be dropped before new items take those positions.
		correctIds.clear();
		wrongIds.clear();
		super.setItems(items);
	}

	@SuppressWarnings("WeakerAccess")
	public void markCorrect(int index) {
		// Marking the same position twice adds a duplicate, which is harmless because bindHolder
		// only tests membership.
		correctIds.add(index);
		notifyDataSetChanged();
	}

	@SuppressWarnings("WeakerAccess")
	public void markWrong(Integer index) {
		wrongIds.add(index);
		notifyDataSetChanged();
	}

	public void setHighlight(int colorRes) {
		highlightIndex = colorRes;
		notifyDataSetChanged();
	}

	public VariantViewHolder createHolder(Context context, ViewGroup parent, int viewType) {
		View v = Inflaters.inflate(context, R.layout.item_test_variant, parent, false);
		return new VariantViewHolder(v);
	}

	public void bindHolder(Context context, VariantViewHolder holder, int position) {
		Reference item = getItem(position);
		// contains boxes position and compares by equality, so it finds marks added as int or
		// Integer alike.
		boolean isCorrect = correctIds.contains(position);
		boolean isWrong = wrongIds.contains(position);
		// wrong answers are hidden, the correct one is highlighted
		holder.bind(item, isWrong, isCorrect, highlightIndex);
	}
}
