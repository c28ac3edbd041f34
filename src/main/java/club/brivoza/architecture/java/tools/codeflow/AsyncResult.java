/*
 * Hands one value from a producer thread to any number of waiting threads: getResult blocks on a
 * private monitor until setResult stores the value and wakes every waiter, and from then on each
 * call returns that same value.
 */
package club.brivoza.architecture.java.tools.codeflow;

import club.brivoza.architecture.debug.Debugger;
import club.brivoza.architecture.java.utils.Asserts;

public class AsyncResult<T> {

    private final Object lock = new Object();
    private T result;
    private boolean done;

    public T getResult() {
        synchronized (lock) {
            // The loop guards against spurious wakeups; an interrupt is reported and waiting
            // resumes, so getResult returns only once done is set.
            while (!done) {
                try {
                    lock.wait();
                } catch (InterruptedException e) {
                    Debugger.reportError(e);
                }
            }
            return result;
        }
    }

    public void setResult(T result) {
        synchronized (lock) {
            // The value can be set only once; a second setResult fails this assertion.
            Asserts.isFalse(done);
            this.result = result;
            done = true;
            lock.notifyAll();
        }
    }
}
