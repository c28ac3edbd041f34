/*
 * Static helpers for the main thread and the current thread: run work on the UI thread, test which
 * thread is running, and read its name or put it to sleep.
 */
package club.brivoza.architecture.android.system;

import android.os.Handler;
import android.os.Looper;

import club.brivoza.architecture.debug.Debugger;

public final class Threads {

    private Threads() {}

    /**
     * Runs inline when called on the main thread, otherwise posts to the main looper.
     */
    public static void runOnUiThread(Runnable runnable) {
        if (isUIThread()) {
            runnable.run();
        } else {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }

    public static boolean isUIThread() {
        // A thread without a looper gets null from myLooper, so it never counts as the UI thread.
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public static Thread getCurrentThread() {
        return Thread.currentThread();
    }

    public static String getCurrentThreadName() {
        return Thread.currentThread().getName();
    }

    public static void sleepCurrentThread(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            // An interrupted sleep ends early and is reported rather than thrown, so the caller
            // sees a normal return.
            Debugger.reportError(e);
        }
    }
}
