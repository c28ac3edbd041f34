/*
 * Adapts a list of Reference choices to ReadingAnswerHolder cells. It also tracks which positions
 * are highlighted and which are hidden, plus one colour index shared by all cells. Every mutator
 * calls notifyDataSetChanged, so each mark is applied by rebinding the whole list through
 * bindItem.
 */
package club.brivoza.learn.words.units.content.tests.screens.reading;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import club.brivoza.architecture.android.utils.Inflaters;
import club.brivoza.learn.words.R;
import club.brivoza.learn.words.views.system.recycler.ItemAdapter;
import club.brivoza.model.Reference;

import java.util.ArrayList;

class ReadingAnswersAdapter extends ItemAdapter<Reference, ReadingAnswerHolder> {
    /**
     * Position lists; duplicates are harmless because bindItem only tests membership.
     */
    private final ArrayList<Integer> highlighted = new ArrayList<>();
    private final ArrayList<Integer> hidden = new ArrayList<>();

    private int colorIndex;

    /**
     * Clears both mark lists before the new items arrive, so a position marked in the previous
     * round is not applied to a different choice at the same position.
     */
    @Override
    public void setItems(ArrayList items) {
        highlighted.clear();
        hidden.clear();
        super.setItems(items);
    }

    public void addHighlight(int index) {
        highlighted.add(index);
        notifyDataSetChanged();
    }

    public void addHidden(Integer index) {
        hidden.add(index);
        notifyDataSetChanged();
    }

    public void setColorIndex(int index) {
        colorIndex = index;
        notifyDataSetChanged();
    }

    @Override
    public ReadingAnswerHolder createItemViewHolder(Context context, ViewGroup parent, int type) {
        View view = Inflaters.inflate(context, R.layout.item_test_variant, parent, false);
        return new ReadingAnswerHolder(view);
    }

    @Override
    public void bindItem(Context context, ReadingAnswerHolder holder, int position) {
        Reference choice = getItem(position);
        // The int position is boxed to Integer, so contains matches by value against the stored
        // indices.
        holder.bind(choice, hidden.contains(position), highlighted.contains(position), colorIndex);
    }
}
