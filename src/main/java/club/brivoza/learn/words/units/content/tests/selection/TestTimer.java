/*
 * Steps through a test on the handler of the creating thread's looper, calling the listener with
 * steps 1 to maxSteps and then onFinished. The caller sets a listener, calls start once and calls
 * scheduleNext for each further step. Elapsed time counts from the current step's start.
 */
package club.brivoza.learn.words.units.content.tests.selection;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import club.brivoza.architecture.core.units.Controller;
import club.brivoza.architecture.java.utils.Asserts;
import club.brivoza.architecture.java.utils.Times;
import club.brivoza.learn.words.units.base.BaseScreenController;

public class TestTimer extends BaseScreenController<Void> {

    public interface TimerListener {
        void onStep(final int step);
        void onFinished();
    }



    private final Handler handler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(Message msg) {
            handler.removeCallbacksAndMessages(null);
            // With maxSteps 3, the fourth message finds step 3 and calls onFinished instead.
            if ((step + 1) <= maxSteps) {
                step++;
                stepStartTime = Times.current();
                listener.onStep(step);
            } else {
                listener.onFinished();
            }
        }
    };

    private TimerListener listener;
    private int step;
    private long stepStartTime;
    private int maxSteps;



    public TestTimer(Controller controller) {
        super(controller, null);
        this.maxSteps = getSessionManager().getReadingTestLength();
    }



    public void setListener(TimerListener listener) {
        this.listener = listener;
    }

    public void setMaxSteps(int maxSteps) {
        Asserts.isTrue(maxSteps > 0);
        this.maxSteps = maxSteps;
    }

    public void start() {
        Asserts.equal(0, step);
        scheduleNext();
    }

    public void scheduleNext() {
        // The first step fires immediately and later ones wait 250 ms; clearing the queue keeps at
        // most one step pending.
        final long delayMs = (step == 0) ? 0 : 250;
        handler.removeCallbacksAndMessages(null);
        handler.sendEmptyMessageDelayed(0, delayMs);
    }

    public int getMaxSteps() {
        return maxSteps;
    }

    public float getElapsedSeconds() {
        final float elapsed = (Times.current() - stepStartTime) / 1000f;
        // A raw difference of 20 gives 0.02, which is raised to the floor of 0.05.
        return Math.max(0.05f, elapsed);
    }



    @Override
    protected void onFinish() {
        super.onFinish();
        // Drops any pending step so the listener is not called after this unit finishes.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public String toString() {
        return "";
    }
}
