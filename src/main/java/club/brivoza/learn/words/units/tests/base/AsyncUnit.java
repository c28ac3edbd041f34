/*
 * Test base that adds blocking helpers: a guarded sleep, a reset of shared settings and usage
 * counters, and a way to complete an AsyncResult on the main thread.
 */
package club.brivoza.learn.words.units.tests.base;

import android.os.Handler;
import android.os.Looper;

import club.brivoza.architecture.android.system.Threads;
import club.brivoza.architecture.core.units.Controller;
import club.brivoza.architecture.java.tools.codeflow.AsyncResult;
import club.brivoza.core.Language;
import club.brivoza.learn.words.units.settings.AppSettings;
import club.brivoza.learn.words.units.usage.UsageCounters;

abstract class AsyncUnit extends StepTest {

    AsyncUnit(Controller core) {
        super(core);
    }

    protected void sleep(int millis) {
        // Zero or negative delays return at once without calling Threads.
        if (millis > 0) {
            Threads.sleepCurrentThread(millis);
        }
    }

    protected final void resetCaches() {

        final AppSettings settings = AppSettings.shared();
        // Clearing first and then setting the languages leaves English as the source and Russian
        // as the target, rather than whatever clear restores.
        settings.clear();
        settings.setSourceLanguage(Language.ENGLISH);
        settings.setTargetLanguage(Language.RUSSIAN);

        UsageCounters.clearCounters();

    }

    // Completes the result on the main thread
    final void postResult(AsyncResult<?> result) {
        new Handler(Looper.getMainLooper()).post(() -> completeResult(result));
    }

    /**
     * Completes with null, so a waiter learns only that the step finished, not any value.
     */
    private static void completeResult(AsyncResult result) {
        result.setResult(null);
    }

}
