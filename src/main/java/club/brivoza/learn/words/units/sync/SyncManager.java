/*
 * Runs only one SyncFlow at a time, tracked by running. A start that arrives during a run is
 * remembered and replayed once that run finishes. run and onFinished share the three fields, and
 * each pending callback receives the result of its own run.
 */
package club.brivoza.learn.words.units.sync;

import android.app.Application;

import club.brivoza.architecture.java.tools.codeflow.callback.Callback;
import club.brivoza.learn.words.units.base.BaseServiceController;
import club.brivoza.learn.words.units.sync.flow.SyncFlow;

class SyncManager extends BaseServiceController {
    private boolean running;
    private Callback<Boolean> pendingCallback;
    private Callback<Boolean> queuedCallback;

    static void init(final Application application) {
        create(application, SyncManager.class, 3);
    }

    static SyncManager instance() {
        return getInstance(SyncManager.class, 3);
    }

    @Override
    protected void onStart() {
        // Starting the service triggers a sync with no listener.
        start(null);
    }

    void start(final Callback<Boolean> callback) {
        final SyncManager context = this;
        execute(new Runnable() {
            @Override
            public void run() {
                context.run(callback);
            }
        });
    }

    private void run(final Callback<Boolean> callback) {
        // Only the latest start made during a run is kept. For example, start(A) runs, then
        // start(B) and start(C) arrive and C replaces B; A gets the result, then C's run follows.
        // A start(null) during a run clears the queue.
        if (!running) {
            running = true;
            pendingCallback = callback;
            // A fresh run drops any queue left from before.
            queuedCallback = null;
            new SyncFlow(this, onFinished);
        } else {
            // replayed once the running sync has finished
            queuedCallback = callback;
        }
    }

    private final Callback<Boolean> onFinished = new Callback<Boolean>(this) {
        @Override
        protected void handle(Boolean result) {
            if (pendingCallback != null) {
                pendingCallback.call(result);
                pendingCallback = null;
            }
            // Cleared before the replay so that the queued start begins a new run instead of
            // queuing again.
            running = false;
            if (queuedCallback != null) {
                start(queuedCallback);
            }
        }
    };
}
