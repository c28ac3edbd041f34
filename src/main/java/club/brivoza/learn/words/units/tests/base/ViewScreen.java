/*
 * Finds views in the activity the test runner currently reports. findView resolves an id and then
 * waits on postResult before returning. The recycler item lookups build on findView and get the
 * item view from the bound view holder on the UI thread.
 */
package club.brivoza.learn.words.units.tests.base;

import android.app.Activity;
import android.view.View;

import club.brivoza.architecture.android.system.Threads;
import club.brivoza.architecture.core.units.Controller;
import club.brivoza.architecture.java.tools.codeflow.AsyncResult;
import club.brivoza.architecture.java.utils.Asserts;
import club.brivoza.learn.words.views.system.recycler.BaseRecyclerView;
import club.brivoza.learn.words.views.system.recycler.ItemAdapter;
import club.brivoza.learn.words.views.system.recycler.ItemViewHolder;

abstract class ViewScreen extends ActivityScreen {

    ViewScreen(Controller controller) {
        super(controller);
    }

    protected final View findView(int targetId) {
        Activity activity = currentActivity();
        Asserts.notNull(activity);
        // Resource ids are positive, so 0 or a negative value means no real id was passed.
        Asserts.isTrue(targetId > 0, targetId);

        final View result = activity.findViewById(targetId);
        Asserts.notNull(result, targetId, activity);

        final AsyncResult<Void> sync = new AsyncResult<>();
        postResult(sync);
        sync.getResult();

        return result;
    }

    protected final View findRecyclerItemView(BaseRecyclerView view, int position) {
        Asserts.notNull(view);
        Asserts.isTrue(position >= 0);

        // Read on the UI thread, so the holders are never seen between an adapter change and its
        // layout.
        final AsyncResult<ItemViewHolder> sync = new AsyncResult<>();
        Threads.runOnUiThread(() -> sync.setResult((ItemViewHolder) view.findViewHolderForAdapterPosition(position)));
        final ItemViewHolder holder = sync.getResult();
        // Including the item count in the failure separates a position past the end from one that
        // has no bound holder, such as a row scrolled off screen.
        Asserts.notNull(holder, view, position, view.getAdapter().getItemCount());

        return holder.itemView;
    }

    protected final View findRecyclerItemById(int targetId, int position) {
        BaseRecyclerView view = (BaseRecyclerView) findView(targetId);

        // A second posted wait, after the one inside findView, runs before the holder is read.
        final AsyncResult<Void> sync = new AsyncResult<>();
        postResult(sync);
        sync.getResult();

        return findRecyclerItemView(view, position);
    }

    protected final View findLastRecyclerItem(int targetId) {
        BaseRecyclerView view = (BaseRecyclerView) findView(targetId);
        // An empty list gives position -1, which fails the position check in findRecyclerItemView.
        // Unlike findRecyclerItemById, there is no extra posted wait here.
        return findRecyclerItemView(view, ((ItemAdapter) view.getAdapter()).getItemCount() - 1);
    }


}
