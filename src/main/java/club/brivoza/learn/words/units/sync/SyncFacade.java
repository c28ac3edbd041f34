/*
 * Static entry points that forward to the package-private SyncManager singleton. reset and start
 * both ask for a sync run; reset passes no result callback.
 */
package club.brivoza.learn.words.units.sync;

import android.app.Application;

import club.brivoza.architecture.java.tools.codeflow.callback.Callback;

public final class SyncFacade {
    public static void init(final Application application) {
        SyncManager.init(application);
    }

    public static void reset() {
        SyncManager.instance().start(null);
    }

    public static void start(final Callback<Boolean> callback) {
        SyncManager.instance().start(callback);
    }
}
