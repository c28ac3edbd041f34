/*
 * Base for parentless controllers built by Root. attachContext runs on the controller's creating
 * thread: it shares the context, plus its Application and Activity when Contexts finds them, then
 * runs onStart. Only after onStart does it set started and wake every thread blocked in
 * waitUntilStarted. Other threads call waitUntilStarted to block until that happens, rechecking
 * the flag every 1.5 seconds while waiting on lock.
 */
package club.brivoza.architecture.core.units;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import club.brivoza.architecture.android.system.Contexts;
import club.brivoza.architecture.android.system.Threads;
import club.brivoza.architecture.android.tools.logger.L;
import club.brivoza.architecture.debug.Debugger;
import club.brivoza.architecture.java.tools.formatter.StringFormatter;
import club.brivoza.architecture.java.utils.Asserts;
import club.brivoza.architecture.java.utils.Times;
import club.brivoza.architecture.java.utils.core.Classes;

public abstract class RootController extends Controller<Void> {

    private final Object lock = new Object();

    /**
     * Volatile so that isStarted and the unlocked check in waitUntilStarted see the write made on
     * the controller's thread.
     */
    private volatile boolean started;

    protected RootController() {
        super(null, null);
    }

    void attachContext(Context context){
        Asserts.notNull(context);
        share(context);

        Application application = Contexts.getApplication(context);
        if (application != null){
            share(application);
        }

        Activity activity = Contexts.getActivity(context);
        if (activity != null){
            share(activity);
        }

        onStart();

        // started is written before notifyAll under the lock, and waiters test it inside the same
        // lock, so a waiter cannot miss the signal.
        started = true;
        synchronized (lock){
            lock.notifyAll();
        }
    }

    public boolean isStarted(){
        return started;
    }

    protected abstract void onStart();

    public void waitUntilStarted(){
        // On the controller's own thread, the thread that runs onStart, the flag cannot become
        // true while this call blocks that thread. The log warns about it and the call returns
        // without waiting.
        if (Threads.getCurrentThreadName().equals(Classes.getSimpleName(this))){
            L.w(String.format(
                    "%s thread is waiting for %s controller started. Deadloop due complex dependencies?",
                    Threads.getCurrentThreadName(), Classes.getSimpleName(this)
            ));
            L.stack();
            return;
        }
        if (!started){
            synchronized (lock){
                long start = Times.current();
                while (!started) {
                    try {
                        // The timed wait makes the loop recheck started every 1500 ms. An
                        // interrupt is reported but does not end the waiting.
                        lock.wait(1500);
                    } catch (InterruptedException e) {
                        Debugger.reportError(e);
                    }
                }
                long end = Times.current();
                long diff = end - start;
                String message = String.format("Blocked %s for %s ms by %s", Threads.getCurrentThreadName(), diff, StringFormatter.format(this));
                // Long blocks are reported as errors: over 3000 ms on any thread, or over 500 ms
                // on the UI thread. For example, 800 ms on the UI thread is reported, while 800 ms
                // on another thread is only logged verbosely.
                if (diff > 3000 || (diff > 500 && Threads.isUIThread())){
                    Debugger.reportError(message);
                } else {
                    L.v(message);
                }
            }
        }
    }

}
