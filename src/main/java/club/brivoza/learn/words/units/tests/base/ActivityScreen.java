package club.brivoza.learn.words.units.tests.base;

import android.app.Activity;

import club.brivoza.architecture.android.system.Threads;
import club.brivoza.architecture.core.units.Controller;
import club.brivoza.architecture.core.units.services.timer.TimerService;
import club.brivoza.architecture.java.tools.codeflow.callback.Callback;
import club.brivoza.architecture.java.utils.Asserts;
import club.brivoza.architecture.java.utils.core.Classes;
import club.brivoza.learn.words.units.tests.TestRunner;

/**
 * Base for test screens bound to the activity that is current at construction. Every step must end
 * on an activity of that same class.
 */
abstract class ActivityScreen extends AsyncUnit {

    private final Activity activity;
    private Exception trace;
    private Class expectedActivity;
    private volatile boolean expired;

    ActivityScreen(Controller controller) {
        super(controller);
        this.activity = currentActivity();

        // A live, non-finishing activity must already exist when the screen is built.
        Asserts.notNull(activity);
        Asserts.isFalse(activity.isFinishing());
    }

    @Override
    void stepEnd() {
        super.stepEnd();

        Asserts.notNull(currentActivity());
        // This compares classes, not instances, so a step may recreate the activity but must not
        // leave its type.
        Asserts.equal(activity.getClass(), currentActivity().getClass());
    }

    final Activity currentActivity() {
        return TestRunner.getActivity();
    }

    final void resetActivity() {
        TestRunner.detach();
    }

    // Polls until a live activity of the expected class is shown; the test fails after 3 seconds
    final void waitForActivity(Class<? extends Activity> expectedClass) {
        Asserts.notNull(expectedClass);
        this.expectedActivity = expectedClass;
        // Captured here so that a timeout failure reports the stack of this wait call, not the
        // timer's.
        this.trace = new Exception("Debug trace");
        this.expired = false;

        TimerService.getInstance().run(3000, timeoutCallback);

        Activity activity;
        do {
            activity = currentActivity();
            if (activity == null || !Classes.isAssignable(expectedClass, activity) || activity.isFinishing()) {
                // The timer only marks the timeout; the failure is raised here, on the test thread.
                if (expired) {
                    Asserts.fail(expectedActivity, currentActivity(), trace);
                }
                Threads.sleepCurrentThread(100);
            } else {
                // The screen's controller shows its state after the resume, and the app may go on
                // to another screen: the match must still hold a moment later.
                Threads.sleepCurrentThread(200);
                if (activity == currentActivity()) {
                    if (!expired) {
                        TimerService.getInstance().cancel(timeoutCallback);
                    }
                    return;
                }
            }
        } while (true);
    }

    private final Callback<Boolean> timeoutCallback = new Callback<Boolean>() {
        @Override
        protected void handle(Boolean timerExpired) {
            onTimeout(timerExpired);
        }

        protected void onTimeout(Boolean timerExpired) {
            // Only a true flag marks the timeout. Any other call is ignored.
            if (timerExpired) {
                expired = true;
            }
        }
    };

}
