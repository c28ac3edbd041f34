/*
 * Static entry points that hand the current activity to the TestRunnerUnit controller; attaching
 * an activity also schedules the whole test run.
 */
package club.brivoza.learn.words.units.tests;

import android.app.Activity;

public class TestRunner {

    public static void attach(Activity activity) {
        TestRunnerUnit.obtainInstance().setActivity(activity);
    }

    public static Activity getActivity() {
        return TestRunnerUnit.currentInstance().getActivity();
    }

    public static void detach() {
        TestRunnerUnit.currentInstance().clearActivity();
    }

}
