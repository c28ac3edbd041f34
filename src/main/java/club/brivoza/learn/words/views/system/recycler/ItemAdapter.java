/*
 * Base adapter that keeps a list of items and, when the list is empty and an empty message is set,
 * shows a single message row instead. View type 1 is that row and type 2 is every real item.
 * onCreateViewHolder and onBindViewHolder route through createHolder and bindHolder, which handle
 * the message row themselves and pass real items to the subclass's createItemViewHolder and
 * bindItem. Click, long-click and child-click callbacks are stored before any items arrive and are
 * reapplied to each holder on every bind.
 */
package club.brivoza.learn.words.views.system.recycler;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import club.brivoza.architecture.android.utils.Inflaters;
import club.brivoza.architecture.java.tools.codeflow.callback.Callback;
import club.brivoza.architecture.java.utils.Asserts;
import club.brivoza.architecture.java.utils.core.Objects;
import club.brivoza.learn.words.R;
import club.brivoza.learn.words.views.system.CustTextView;

import java.util.ArrayList;

public abstract class ItemAdapter<T, VH extends ItemViewHolder>
        extends RecyclerView.Adapter<VH>
{
    private final SparseArray<Callback<Integer>> childClickCallbacks = new SparseArray<>();
    private       Callback<Integer>              clickCallback;
    private       Callback<Integer>              longClickCallback;
    private       ArrayList<T>                   items                = new ArrayList<>();
    private       String                         emptyMessage;

    public abstract VH createItemViewHolder(Context context, ViewGroup parent, int viewType);

    public abstract void bindItem(Context context, VH holder, int position);

    @Override
    public VH onCreateViewHolder(final ViewGroup parent, final int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(final VH holder, final int position) {
        bindHolder(holder, position);
    }

    public void setItems(final ArrayList<T> items) {
        Asserts.notNull(items);
        // The given list itself is kept, not a copy, so later changes to it need their own notify
        // call.
        this.items = items;
        notifyDataSetChanged();
    }

    public ArrayList<T> getItems() {
        return items;
    }

    public T getItem(final int index) {
        Asserts.isTrue(index >= 0);
        Asserts.isTrue(index < items.size());
        return items.get(index);
    }

    @Override
    public final long getItemId(final int position) {
        // An empty adapter can only show the message row at position 0, and that row has no id.
        if (isEmpty()) {
            Asserts.equal(0, position);
            return RecyclerView.NO_ID;
        } else {
            return stableIdAt(position);
        }
    }

    /**
     * Subclasses override this to supply ids; the default gives NO_ID for every item.
     */
    public long stableIdAt(final int position) {
        return RecyclerView.NO_ID;
    }

    @Override
    public int getItemCount() {
        // Zero items with a message give one row, and zero items without a message give zero rows.
        // Three items give three rows whatever the message.
        return isEmpty() && emptyMessage != null? 1: items.size();
    }

    public boolean isEmpty() {
        return items.size() == 0;
    }

    @Override
    public final int getItemViewType(final int position) {
        // 1 — строка с сообщением о пустом списке, 2 — обычный элемент.
        if (isEmpty()) {
            Asserts.equal(0, position);
            return 1;
        } else {
            return 2;
        }
    }

    public final VH createHolder(final ViewGroup parent, final int viewType) {
        Asserts.notNull(parent);
        Context context = parent.getContext();
        if (viewType == 1) {
            View view = Inflaters.inflate(context, R.layout.view_ui_empty_message, parent, false);
            // Unchecked cast: the message row is a plain ItemViewHolder, so code relying on
            // VH-specific members must not receive it. Its layout root must be a CustTextView for
            // bindHolder's cast to succeed.
            return (VH) new ItemViewHolder(view);
        } else {
            return createItemViewHolder(context, parent, viewType);
        }
    }

    public final void bindHolder(final VH holder, int position) {
        Asserts.notNull(holder);
        Asserts.notNull(holder.itemView);
        int itemType = getItemViewType(position);
        if (itemType == 1) {
            Asserts.equal(0, position);
            ((CustTextView) holder.itemView).setText(emptyMessage);
        } else {
            Asserts.isTrue(position < getItemCount());
            // Holders are recycled, so callbacks are set again on every bind. Null ones are
            // skipped and leave whatever listener the view already had.
            if (clickCallback != null) {
                holder.setClickCallback(clickCallback);
            }
            if (longClickCallback != null) {
                holder.setLongClickCallback(longClickCallback);
            }
            for (int i = 0, count = childClickCallbacks.size(); i < count; i++) {
                int viewId = childClickCallbacks.keyAt(i);
                Callback<Integer> callback = childClickCallbacks.get(viewId);
                if (callback != null) {
                    holder.setChildClickCallback(viewId, callback);
                }
            }
            // The holder's own context is passed, along with the same position that
            // onBindViewHolder received.
            bindItem(holder.itemView.getContext(), holder, position);
        }
    }

    void setClickCallback(final Callback<Integer> callback) {
        // These setters assert an empty list, so BaseRecyclerView.setAdapter must run before
        // setItems.
        Asserts.isTrue(isEmpty(), "Too late", getItems());
        this.clickCallback = callback;
    }

    void setLongClickCallback(final Callback<Integer> callback) {
        Asserts.isTrue(isEmpty(), "Too late", getItems());
        this.longClickCallback = callback;
    }

    void setChildClickCallback(int viewId, final Callback<Integer> callback) {
        Asserts.isTrue(isEmpty(), "Too late", getItems());
        childClickCallbacks.put(viewId, callback);
    }

    public void setEmptyMessage(final String message) {
        // The list is rebound only when the message actually changes.
        if (Objects.nonEqual(emptyMessage, message)) {
            emptyMessage = message;
            notifyDataSetChanged();
        }
    }
}
