/*
 * Reads view state for tests and types into the app's edit fields. Visibility and text are read on
 * the UI thread, and the result comes back through an AsyncResult. The recycler helpers go through
 * the adapter to get item counts and the item list. typeText first waits on postResult, then sets
 * the text and fires the completion listener on the UI thread.
 */
package club.brivoza.learn.words.units.tests.base;

import android.view.View;
import android.widget.TextView;

import club.brivoza.architecture.android.system.Threads;
import club.brivoza.architecture.core.units.Controller;
import club.brivoza.architecture.java.tools.codeflow.AsyncResult;
import club.brivoza.architecture.java.utils.Asserts;
import club.brivoza.learn.words.views.system.CustEditText;
import club.brivoza.learn.words.views.system.recycler.BaseRecyclerView;
import club.brivoza.learn.words.views.system.recycler.ItemAdapter;

import java.util.ArrayList;

abstract class ViewReader extends ViewScreen {

    ViewReader(Controller controller) {
        super(controller);
    }

    /**
     * Only View.VISIBLE counts; INVISIBLE and GONE both give false. The visibility of parent views
     * is not checked.
     */
    protected final boolean isVisible(final View view) {
        Asserts.notNull(view);

        AsyncResult<Boolean> sync = new AsyncResult<>();
        Threads.runOnUiThread(() -> readVisibilityOnUi(view, sync));
        return sync.getResult();
    }

    private static void readVisibilityOnUi(View view, AsyncResult<Boolean> sync) {
        sync.setResult(view.getVisibility() == View.VISIBLE);
    }

    protected final boolean isVisibleById(int visibleViewId) {
        return isVisible(findView(visibleViewId));
    }

    /**
     * The text is turned into a String on the UI thread, so later edits to the view do not change
     * the returned value.
     */
    protected final String readText(final TextView view) {
        Asserts.notNull(view);

        AsyncResult<String> sync = new AsyncResult<>();
        Threads.runOnUiThread(() -> readTextOnUi(view, sync));
        return sync.getResult();
    }

    private static void readTextOnUi(TextView view, AsyncResult<String> sync) {
        sync.setResult(String.valueOf(view.getText()));
    }

    protected final String readTextById(int textViewId) {
        return readText((TextView) findView(textViewId));
    }

    protected final void typeTextById(int targetId, String text) {
        typeText(((CustEditText) findView(targetId)), text);
    }

    /**
     * This cast is unchecked: T is whatever the caller expects (indexOfWordName, for example,
     * reads Wrapper items). A wrong choice shows up only when an element is used.
     */
    protected final <T> ItemAdapter<T, ?> getRecyclerAdapter(BaseRecyclerView view) {
        Asserts.notNull(view);
        return (ItemAdapter) view.getAdapter();
    }

    protected final <T> ItemAdapter<T, ?> getRecyclerAdapterById(int targetId) {
        return getRecyclerAdapter((BaseRecyclerView) findView(targetId));
    }

    protected final int getItemCount(BaseRecyclerView view) {
        return getRecyclerAdapter(view).getItemCount();
    }

    protected final int getItemCountById(int targetId) {
        return getRecyclerAdapterById(targetId).getItemCount();
    }

    /**
     * The adapter's item list is read on the calling thread, not through runOnUiThread.
     */
    protected final <T> ArrayList<T> getItemsById(int targetId) {
        ItemAdapter<T, ?> adapter = getRecyclerAdapterById(targetId);
        return adapter.getItems();
    }

    protected final void typeText(CustEditText target, String text) {
        Asserts.notNull(target);

        // The first wait on a posted AsyncResult is the same one findView uses. The second wait
        // makes typeText return only after the completion listener has run.
        final AsyncResult<Void> sync = new AsyncResult<>();
        postResult(sync);
        sync.getResult();

        AsyncResult<Void> uiSync = new AsyncResult<>();
        Threads.runOnUiThread(() -> typeTextOnUi(target, text, uiSync));
        uiSync.getResult();
    }

    // Sets the text and fires the completion listener as if the user finished typing
    private static void typeTextOnUi(CustEditText target, String text, AsyncResult<Void> sync) {
        target.setText(text);
        target.getOnCompleteListener().call(target);
        sync.setResult(null);
    }

}
