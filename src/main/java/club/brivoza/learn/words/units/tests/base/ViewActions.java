/*
 * Simulated user input for tests. Clicks, long clicks and back presses run on the UI thread, and
 * the test thread reads the click outcome from an AsyncResult. The click-and-wait variants chain a
 * view lookup, resetActivity, the click and waitForActivity, so they return only once the expected
 * screen is shown.
 */
package club.brivoza.learn.words.units.tests.base;

import android.app.Activity;
import android.view.View;

import club.brivoza.architecture.android.system.Threads;
import club.brivoza.architecture.core.units.Controller;
import club.brivoza.architecture.java.tools.codeflow.AsyncResult;
import club.brivoza.architecture.java.utils.Asserts;

abstract class ViewActions extends ViewReader {

    ViewActions(Controller controller) {
        super(controller);
    }

    // Retries the click up to 5 times, since the view may not accept it yet
    protected final void clickView(final View view) {
        Asserts.notNull(view);

        boolean result = false;
        sleep(0);

        // performClick reports whether a click listener ran. A false result is retried after 300
        // ms, so five failed attempts take about 1.5 s before the assertion fails.
        int depth = 0;
        do {
            depth++;

            AsyncResult<Boolean> sync = new AsyncResult<>();
            Threads.runOnUiThread(() -> clickViewOnUi(view, sync));
            result = sync.getResult();

            if (result) {
                break;
            } else {
                Threads.sleepCurrentThread(300);
            }

        } while (depth < 5);

        Asserts.isTrue(result, view, currentActivity());
    }

    private static void clickViewOnUi(View view, AsyncResult<Boolean> sync) {
        sync.setResult(view.performClick());
    }

    protected final void clickById(int clickableViewId) {
        clickView(findView(clickableViewId));
    }

    protected final void clickViewAndWait(View view, Class<? extends Activity> expectedClass) {
        resetActivity();
        clickView(view);
        waitForActivity(expectedClass);
    }

    /**
     * findView runs as an argument, before clickViewAndWait calls resetActivity, because findView
     * asserts that currentActivity() is non-null.
     */
    protected final void clickByIdAndWait(int clickableViewId, Class<? extends Activity> expectedClass) {
        clickViewAndWait(findView(clickableViewId), expectedClass);
    }

    protected final void clickItem(int clickableViewId, int position) {
        clickView(findRecyclerItemById(clickableViewId, position));
    }

    protected final void clickItemAndWait(int clickableViewId, int position, Class<? extends Activity> expectedClass) {
        // The item is found before resetActivity for the same reason: its lookup goes through
        // findView, which asserts that there is a current activity.
        View itemView = findRecyclerItemById(clickableViewId, position);

        resetActivity();
        clickView(itemView);
        waitForActivity(expectedClass);
    }

    protected final void longClickView(final View view) {
        Asserts.notNull(view);

        boolean result = false;
        sleep(0);

        // Uses the same five tries with a 300 ms pause as clickView. performLongClick is true when
        // a long-click listener handled the event.
        int depth = 0;
        do {
            depth++;

            AsyncResult<Boolean> sync = new AsyncResult<>();
            Threads.runOnUiThread(() -> longClickViewOnUi(view, sync));
            result = sync.getResult();

            if (result) {
                break;
            } else {
                Threads.sleepCurrentThread(300);
            }

        } while (depth < 5);

        Asserts.isTrue(result, view, currentActivity());
    }

    private static void longClickViewOnUi(View view, AsyncResult<Boolean> sync) {
        sync.setResult(view.performLongClick());
    }

    protected final void longClickItemAndWait(int clickableViewId, int position, Class<? extends Activity> expectedClass) {
        View itemView = findRecyclerItemById(clickableViewId, position);

        resetActivity();
        longClickView(itemView);
        waitForActivity(expectedClass);
    }

    /**
     * Does not wait for the back press to take effect. pressBackUntil pairs it with resetActivity
     * and waitForActivity.
     */
    protected final void pressBack(final Activity context) {
        Asserts.notNull(context);

        sleep(0);
        Threads.runOnUiThread(context::onBackPressed);
    }

    /**
     * Each round captures the shown activity before resetActivity, presses back on it, and waits
     * for any activity, since Activity.class matches every subclass. The loop ends only on an
     * exact class match, so a subclass of expectedClass keeps it pressing back.
     */
    protected final void pressBackUntil(Class<? extends Activity> expectedClass) {
        do {
            final Activity current = currentActivity();

            resetActivity();
            pressBack(current);
            waitForActivity(Activity.class);

        } while (currentActivity().getClass() != expectedClass);
    }


}
