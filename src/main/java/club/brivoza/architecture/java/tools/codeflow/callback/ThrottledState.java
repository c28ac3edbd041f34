/*
 * Adds a minimum spacing between handled calls on top of the active flag. isActive also requires
 * that at least minIntervalMs have passed since the last recorded call, which BaseCallback records
 * only when handle actually runs. An interval of zero, the default, imposes no wait, and neither
 * does a callback that has never been called.
 */
package club.brivoza.architecture.java.tools.codeflow.callback;

import club.brivoza.architecture.java.utils.Asserts;
import club.brivoza.architecture.java.utils.Times;

import java.util.concurrent.Executor;

abstract class ThrottledState extends ExecutorState {

    private final long minIntervalMs;
    /**
     * Zero means no call has been recorded yet; isReady and toString both treat it that way.
     */
    private long lastCallTime;

    ThrottledState(Executor executor) {
        super(executor);
        this.minIntervalMs = 0;
    }

    ThrottledState(Executor executor, long minIntervalMs) {
        super(executor);
        this.minIntervalMs = minIntervalMs;
    }

    ThrottledState(ThrottledState state) {
        super(state);
        this.minIntervalMs = state.minIntervalMs;
        this.lastCallTime = state.lastCallTime;
    }

    @Override
    boolean isActive() {
        return super.isActive() && isReady();
    }

    @SuppressWarnings("RedundantIfStatement")
    private boolean isReady() {
        // Example: with minIntervalMs 500 and a call recorded at 1000, a check at 1300 gives delta
        // 300, which is under 500. The callback then reports inactive and the value is dropped,
        // not deferred. At 1500 delta equals 500 and it is ready again.
        if (minIntervalMs > 0 && lastCallTime > 0) {
            long delta = Times.current() - lastCallTime;
            // A current time earlier than the recorded call fails this assertion.
            Asserts.isTrue(delta >= 0, "TODO: add error description", Times.current(), lastCallTime);
            if (delta < minIntervalMs) {
                return false;
            }
        }
        return true;
    }

    final void recordCall() {
        lastCallTime = Times.current();
    }

    @Override
    public String toString() {
        String desc = super.toString();
        desc += ", min=" + minIntervalMs + "msec";
        if (lastCallTime > 0) {
            desc += ", last=" + (Times.current() - lastCallTime) + "msec ago";
        }
        return desc;
    }
}
