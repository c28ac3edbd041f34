/*
 * Broadcasts a value to a set of registered callbacks. Registration and removal are guarded by the
 * callbacks list's monitor and reject null, duplicate or unknown entries. fire either runs the
 * delivery loop right away on the caller's thread (PRIORITY_HIGH) or posts it through an Android
 * Handler (PRIORITY_LOW). Delivery holds the same monitor, so register and unregister calls wait
 * until a pass over the callbacks finishes.
 */
package club.brivoza.architecture.java.tools.codeflow;

import android.os.Handler;

import club.brivoza.architecture.java.tools.codeflow.callback.Callback;
import club.brivoza.architecture.java.utils.Asserts;
import club.brivoza.architecture.java.utils.core.Classes;

import java.util.concurrent.CopyOnWriteArrayList;

@SuppressWarnings({"unused", "WeakerAccess"})
public class Trigger<T> {

    public static final int PRIORITY_HIGH = 1;
    public static final int PRIORITY_LOW = 2;

    private final int priority;
    private final CopyOnWriteArrayList<Callback<T>> callbacks;

    public Trigger(int priority) {
        // Only the two priority constants pass this check.
        Asserts.isTrue(priority == PRIORITY_HIGH || priority == PRIORITY_LOW, priority);
        this.priority = priority;
        this.callbacks = new CopyOnWriteArrayList<>();
    }

    public void fire(final T value) {
        // With no callbacks, nothing is run or posted, so a low-priority fire with no listeners
        // creates no Handler.
        synchronized (callbacks) {
            if (callbacks.size() == 0) {
                return;
            }
        }
        final Runnable runnable = new Runnable() {
            @Override
            public void run() {
                synchronized (callbacks) {
                    // Callback.call returns false when a callback is inactive or throttled; the
                    // result is ignored here, so such a callback simply misses this value.
                    for (Callback callback : callbacks) {
                        //noinspection unchecked
                        callback.call(value);
                    }
                }
            }
        };
        if (priority == PRIORITY_HIGH) {
            runnable.run();
        } else if (priority == PRIORITY_LOW) {
            // A Handler built with no arguments posts to the calling thread's Looper, so delivery
            // happens later on that thread. The list is read when the runnable runs, so a callback
            // registered after fire but before then still receives the value.
            new Handler().post(runnable);
        } else {
            Asserts.fail("Unexpected", this, callbacks);
        }
    }

    public void fire() {
        // Sends null, for triggers whose callbacks only need the event itself.
        fire(null);
    }

    public void registerCallback(Callback<T> callback) {
        synchronized (callbacks) {
            Asserts.notNull(callback, "TODO: add error description");
            Asserts.isFalse(callbacks.contains(callback), "TODO: add error description");
            callbacks.add(callback);
        }
    }

    public void unregisterCallback(Callback<T> callback) {
        synchronized (callbacks) {
            Asserts.notNull(callback, "TODO: add error description");
            Asserts.isTrue(callbacks.contains(callback), "TODO: add error description");
            callbacks.remove(callback);
        }
    }

    @Override
    public String toString() {
        return String.format("%s, P%s, callbacks=%s", Classes.getSignature(this), priority, callbacks.size());
    }
}
