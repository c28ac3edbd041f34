/*
 * Adapter that feeds DetailedNode entries to LevelHolder rows inflated from item_level, using each
 * node's id as its stable id.
 */
package club.brivoza.learn.words.units.content.embedded.levels;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import club.brivoza.architecture.android.utils.Inflaters;
import club.brivoza.views.DetailedNode;
import club.brivoza.learn.words.R;
import club.brivoza.learn.words.views.system.recycler.ItemAdapter;

class LevelsAdapter extends ItemAdapter<DetailedNode, LevelHolder> {

    LevelsAdapter() {
        // With stable ids, the list can keep rows across setItems calls. This needs that no two
        // entries in one adapter share an id.
        setHasStableIds(true);
    }

    @Override
    public long stableIdAt(int position) {
        return getItem(position).getId();
    }

    @Override
    public LevelHolder createItemViewHolder(Context context, ViewGroup parent, int viewType) {
        View view = Inflaters.inflate(context, R.layout.item_level, parent, false);
        return new LevelHolder(view);
    }

    @Override
    public void bindItem(Context context, LevelHolder holder, int position) {
        DetailedNode node = getItem(position);
        holder.bind(node);
    }
}
