/*
 * Delivers a value to the subclass's handle method through the executor held by ExecutorState.
 * Delivery is gated by the active-and-ready check that ThrottledState adds on top of ActiveState.
 */
package club.brivoza.architecture.java.tools.codeflow.callback;

import club.brivoza.architecture.android.tools.logger.L;

import java.util.concurrent.Executor;

abstract class BaseCallback<T> extends ThrottledState {

    BaseCallback(Executor executor) {
        super(executor);
    }

    BaseCallback(Executor executor, long minIntervalMs) {
        super(executor, minIntervalMs);
    }

    BaseCallback(BaseCallback callback) {
        super(callback);
    }

    /**
     * The check runs twice. The first, before dispatch, makes an inactive or throttled callback
     * return false at once. The second, inside the runnable, is needed because an executor may run
     * it later, after stopListening or another call has made the callback inactive or throttled.
     * Only a run that passes the second check records its time and calls handle.
     */
    boolean call(final T value) {
        if (isActive()) {
            dispatch(new Runnable() {
                @Override
                public void run() {
                    if (isActive()) {
                        recordCall();
                        //noinspection unchecked
                        handle(value);
                    } else {
                        logInactive();
                    }
                }
            });
            return true;
        } else {
            logInactive();
            return false;
        }
    }

    protected abstract void handle(T value);

    private void logInactive() {
        L.v("Callback isn't active", this);
    }
}
