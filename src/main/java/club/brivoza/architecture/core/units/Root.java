/*
 * Creates RootController instances and blocks the caller until the instance exists: one variant
 * builds it on a new looper thread with a chosen priority, the other on the UI thread through
 * Threads.runOnUiThread. In both, the caller holds the ResultHolder monitor while it starts the
 * work, then waits on it. The worker must take that same monitor to set the value, so it can only
 * do so once the caller has released it in wait(), and its notify wakes the caller. attachContext
 * runs after the value is set and outside the monitor, so the returned controller may still be
 * inside onStart; RootController.waitUntilStarted covers that.
 */
package club.brivoza.architecture.core.units;

import android.content.Context;
import android.os.Looper;

import club.brivoza.architecture.android.system.Threads;
import club.brivoza.architecture.debug.Debugger;
import club.brivoza.architecture.java.utils.Asserts;
import club.brivoza.architecture.java.utils.core.Classes;
import club.brivoza.architecture.java.utils.core.Reflection;

public class Root {

    public static <T extends RootController> T create(final Class<T> type, final Context context, int priority){
        Asserts.notNull(type);
        // priority must lie between Thread.MIN_PRIORITY and Thread.MAX_PRIORITY, that is 1 to 10
        // inclusive.
        Asserts.isTrue(priority >= Thread.MIN_PRIORITY, "TODO: add error description", type, priority, context);
        Asserts.isTrue(priority <= Thread.MAX_PRIORITY, "TODO: add error description", type, priority, context);
        Asserts.notNull(context);

        final ResultHolder<T> holder = new ResultHolder<>();
        synchronized (holder){
            // The controller runs on its own looper thread named after its class
            Thread thread = new Thread(Classes.getSimpleName(type)) {

                @Override
                public void run() {
                    // Looper.prepare must come before Looper.loop. loop then keeps this thread
                    // alive handling messages for the controller until the looper quits.
                    Looper.prepare();
                    T controller;
                    synchronized (holder) {
                        controller = Reflection.newInstance(type, true);
                        Asserts.notNull(controller, type, context);
                        holder.set(controller);
                    }
                    controller.attachContext(context);
                    Looper.loop();
                }
            };
            thread.setPriority(priority);
            thread.start();
            // If the wait is interrupted, it is only reported, and waiting goes on until the value is set.
            while (holder.get() == null){
                holder.await();
            }
            T result = holder.get();

            return result;
        }
    }

    /**
     * Same handshake as the variant above, but the controller is built and started on the UI
     * thread, with no priority or dedicated thread.
     */
    public static <T extends RootController> T create(final Class<T> type, final Context context){
        Asserts.notNull(type);
        Asserts.notNull(context);

        final ResultHolder<T> holder = new ResultHolder<>();
        synchronized (holder){
            Threads.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    T controller;
                    synchronized (holder){
                        controller = Reflection.newInstance(type, true);
                        holder.set(controller);
                    }
                    controller.attachContext(context);
                }
            });
            // The value is rechecked after each wake because wait can also return without a set,
            // on a spurious wakeup or after an interrupt.
            while (holder.get() == null){
                holder.await();
            }
            return holder.get();
        }
    }

    private Root(){}

    /**
     * wait and notify require the caller to hold this object's monitor; every call site, including
     * get, runs inside synchronized (holder).
     */
    private static final class ResultHolder<T> {

        private T value;

        void await(){
            try {
                wait();
            } catch (InterruptedException e) {
                Debugger.reportError(e);
            }
        }

        T get(){
            return value;
        }

        void set(T value){
            this.value = value;
            notify();
        }

    }

}
