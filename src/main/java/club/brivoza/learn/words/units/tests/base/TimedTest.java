/*
 * Fixes the step order for concrete tests. stepStart logs and calls onTestStart, stepBody records
 * a start time and calls performTest, and stepEnd calls onTestEnd and logs the elapsed time. The
 * step hooks are final, so subclasses customise only performTest and the two callbacks.
 */
package club.brivoza.learn.words.units.tests.base;

import club.brivoza.architecture.android.tools.logger.L;
import club.brivoza.architecture.core.units.Controller;
import club.brivoza.architecture.java.utils.core.Classes;

import java.util.Locale;

public abstract class TimedTest extends DictionaryUnit {

    public TimedTest(Controller core) {
        super(core);
    }

    @Override
    public final void runSteps() {
        super.runSteps();
    }

    @Override
    final void stepStart() {
        L.d(Classes.getSimpleName(this) + " test start");
        super.stepStart();
        onTestStart();
    }

    private long startNanos;

    @Override
    final void stepBody() {
        startNanos = System.nanoTime();
        super.stepBody();
        performTest();
    }

    @Override
    final void stepEnd() {
        onTestEnd();
        super.stepEnd();
        // The elapsed time spans performTest and onTestEnd but not onTestStart; for example,
        // 12,345,678 ns is logged as 12.35 msec.
        final float elapsed = (System.nanoTime() - startNanos) / 1E6f;
        L.d(String.format(Locale.ENGLISH, "%s test complete (%.2f msec)", Classes.getSimpleName(this), elapsed));
    }

    protected abstract void performTest();

    protected void onTestStart() {
    }

    protected void onTestEnd() {
    }
}
