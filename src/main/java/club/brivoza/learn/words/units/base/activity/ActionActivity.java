/*
 * Routes user actions to one registered listener. Subclasses call dispatchAction or dispatchClick,
 * and the action reaches the listener unless the activity is finishing. The times the listener was
 * last set and cleared are kept so that a dispatch with no listener can be reported with that
 * context.
 */
package club.brivoza.learn.words.units.base.activity;

import club.brivoza.architecture.core.actions.Action;
import club.brivoza.architecture.core.actions.types.ActionClick;
import club.brivoza.architecture.java.tools.codeflow.callback.Callback;
import club.brivoza.architecture.java.utils.Asserts;
import club.brivoza.architecture.java.utils.Times;
import club.brivoza.learn.words.units.logging.Log2;

abstract class ActionActivity extends TransitionActivity {

    private Callback<Action> actionListener;
    /**
     * Both timestamps come from Times.current() and stay 0 until the matching set or clear has
     * happened.
     */
    private long listenerSetAt;
    private long listenerClearedAt;

    @Override
    public void setActionListener(Callback<Action> listener) {
        actionListener = listener;

        if (listener != null) {
            listenerSetAt = Times.current();
        } else {
            listenerClearedAt = Times.current();
        }
    }

    protected void dispatchAction(Action action) {
        Asserts.notNull(action);

        // Actions raised while finishing are dropped without the report below.
        if (!isFinishing()) {
            if (actionListener != null) {
                actionListener.call(action);
            } else {
                Log2.reportFormatted("Unexpected", this, action, listenerSetAt, listenerClearedAt);
            }
        }
    }

    protected void dispatchClick(int id) {
        dispatchAction(new ActionClick(id));
    }

    @Override
    public void finish() {
        super.finish();
        // Once finish has run, isFinishing() is true, so dispatchAction drops actions before it
        // reaches this null listener.
        actionListener = null;
    }
}
