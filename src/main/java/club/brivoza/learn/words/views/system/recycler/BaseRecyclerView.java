/*
 * A RecyclerView base that turns off its own focus and nested scrolling, adds a divider decoration
 * when it is built from layout attributes, and collects item, long-click and per-child click
 * callbacks. The callbacks are only stored until setAdapter, which copies them into the
 * ItemAdapter. They must therefore be registered before the adapter is set, and the adapter's
 * setters also require it to hold no items yet.
 */
package club.brivoza.learn.words.views.system.recycler;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.SparseArray;

import club.brivoza.architecture.android.tools.logger.L;
import club.brivoza.architecture.java.tools.codeflow.callback.Callback;
import club.brivoza.architecture.java.utils.Asserts;

@SuppressWarnings("unused")
public class BaseRecyclerView
        extends RecyclerView
{
    private final SparseArray<Callback<Integer>> viewClickCallbacks = new SparseArray<>();
    private       Callback<Integer>              itemClickCallback;
    private       Callback<Integer>              itemLongClickCallback;

    public BaseRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(final Context context, final AttributeSet attrs) {
        setFocusable(false);
        setNestedScrollingEnabled(false);
        // attrs is present when the view is inflated from XML. The decoration is added even
        // without a divider attribute, and in that case it neither offsets nor draws anything.
        if (attrs != null) {
            DividerItemDecoration itemDecorator = new DividerItemDecoration(context, attrs);
            addItemDecoration(itemDecorator);
        }
    }

    @Override
    public LayoutManager getLayoutManager() {
        LayoutManager layoutManager = super.getLayoutManager();
        // With no manager set, a LinearLayoutManager is returned as a fallback. It is built anew
        // on each such call and is never installed with setLayoutManager.
        if (layoutManager == null) {
            Context context = getContext();
            if (context != null) {
                L.e("Error! Set layout manager.");
                layoutManager = new LinearLayoutManager(context);
            }
        }
        return layoutManager;
    }

    @Override
    public void setAdapter(final Adapter adapter) {
        super.setAdapter(adapter);
        if (!isInEditMode() && adapter != null) {
            Asserts.notNull(getLayoutManager());
            // Any non-null adapter must be an ItemAdapter, or this cast throws ClassCastException.
            ItemAdapter itemAdapter = (ItemAdapter) adapter;
            itemAdapter.setClickCallback(itemClickCallback);
            itemAdapter.setLongClickCallback(itemLongClickCallback);
            // Child callbacks are copied by view id, so a setOnChildClickListener call made after
            // this point does not reach the adapter already set.
            for (int i = 0, count = viewClickCallbacks.size(); i < count; i++) {
                int viewId = viewClickCallbacks.keyAt(i);
                itemAdapter.setChildClickCallback(viewId, viewClickCallbacks.get(viewId));
            }
        }
    }

    public void setOnItemClickListener(final Callback<Integer> callback) {
        itemClickCallback = callback;
    }

    public void setOnItemLongClickListener(final Callback<Integer> callback) {
        itemLongClickCallback = callback;
    }

    public void setOnChildClickListener(int viewId, final Callback<Integer> callback) {
        viewClickCallbacks.put(viewId, callback);
    }

    public void setVisibility(final boolean visible) {
        setVisibility(visible? VISIBLE: GONE);
    }
}
