/*
 * Adapter for the word rows: every item is a Wrapper, bound through WordViewHolder together with
 * the adapter's showScript flag.
 */
package club.brivoza.learn.words.units.content.embedded.dictionaries.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import club.brivoza.architecture.android.utils.Inflaters;
import club.brivoza.learn.words.R;
import club.brivoza.learn.words.views.system.recycler.ItemAdapter;
import club.brivoza.learn.words.views.system.recycler.ItemViewHolder;
import club.brivoza.wrapper.Wrapper;

public class WordListAdapter extends ItemAdapter {
    /**
     * Defaults to true and is read at bind time; setShowScript does not rebind, so rows already
     * bound keep their old script until they are bound again.
     */
    private boolean showScript = true;

    public WordListAdapter() {
        setHasStableIds(true);
    }

    @Override
    public long stableIdAt(int timePosition) {
        // Card ids serve as stable ids for the recycler.
        return ((Wrapper) getItem(timePosition)).getId();
    }

    public void setShowScript(boolean showTxt) {
        showScript = showTxt;
    }

    public WordViewHolder inflateViewHolder(Context context, ViewGroup parent, int position) {
        View view = Inflaters.inflate(context, R.layout.item_word, parent, false);
        return new WordViewHolder(view);
    }

    public void bindWord(Context context, WordViewHolder holder, int position) {
        Wrapper word = (Wrapper)getItem(position);
        holder.bindWord(word, showScript);
    }

    @Override
    public void bindItem(Context context, ItemViewHolder holder, int position) {
        bindWord(context, (WordViewHolder) holder, position);
    }

    @Override
    public ItemViewHolder createItemViewHolder(Context context, ViewGroup parent, int viewType) {
        // viewType goes into inflateViewHolder's position parameter, which that method does not
        // read, so every row uses item_word.
        return inflateViewHolder(context, parent, viewType);
    }
}
