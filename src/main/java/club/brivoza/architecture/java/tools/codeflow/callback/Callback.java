/*
 * Public base that users subclass to supply handle. It fixes how call works, widens isActive to
 * public, and exposes deactivation as stopListening.
 */
package club.brivoza.architecture.java.tools.codeflow.callback;

import club.brivoza.architecture.java.utils.Asserts;

import java.util.concurrent.Executor;

@SuppressWarnings({"WeakerAccess", "unused", "EmptyMethod"})
public abstract class Callback<T> extends BaseCallback<T> {

    @SuppressWarnings("UnusedDeclaration")
    public Callback() {
        // A null executor makes dispatch run handle directly on the thread that calls call.
        super((Executor) null);
    }

    public Callback(Executor executor) {
        super(executor);
    }

    public Callback(Executor executor, long minIntervalMs) {
        super(executor, minIntervalMs);
    }

    // Copies the active flag, executor, interval and last call time from the given callback.
    public Callback(Callback callback) {
        super(callback);
        Asserts.notNull(callback);
    }

    @Override
    public final boolean call(T value) {
        return super.call(value);
    }

    @Override
    public boolean isActive() {
        return super.isActive();
    }

    @SuppressWarnings("WeakerAccess")
    public final void stopListening() {
        // Also drops the executor, so a runnable still queued there later finds the callback
        // inactive and only logs.
        deactivate();
    }
}
