package club.brivoza.learn.words.units.tests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import club.brivoza.core.Language;
import club.brivoza.learn.words.AppLauncher;
import club.brivoza.learn.words.Host;
import club.brivoza.learn.words.R;
import club.brivoza.learn.words.units.content.embedded.levels.LevelsActivity;
import club.brivoza.learn.words.units.settings.AppSettings;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The verification button on the levels screen runs the in-app scenarios against the live screens,
 * one after another, logging each start and completion, until the first failing scenario.
 */
@RunWith(RobolectricTestRunner.class)
public class TestRunnerTest {

    @Rule
    public final Host host = new Host();

    /** The runner's scenarios up to FailingTest, which fails by design and ends every run. */
    private static final String[] ORDER = {"AssertionsTest", "DictionaryCreationTest", "TargetDirectoryTest",
            "DirectoryHostTest", "ReadingTestSettingsTest", "WritingTestSettingsTest", "ListeningTestSettingsTest",
            "FailingTest"};

    @Test
    public void verificationButtonRunsScenariosUntilFirstFailure() throws InterruptedException {
        AppSettings.shared().setTargetLanguage(Language.RUSSIAN);
        AppSettings.shared().setSourceLanguage(Language.ENGLISH);
        Activity levels = host.launch(new Intent(RuntimeEnvironment.getApplication(), AppLauncher.class));
        assertTrue(String.valueOf(levels), levels instanceof LevelsActivity);

        assertTrue(levels.findViewById(R.id.actionbar_verification_button).performClick());
        Thread runner = null;
        long end = System.currentTimeMillis() + 600_000;
        // The device's clock runs on while the runner works, also during a long settle, so the app's
        // timers (a training's next step) fall due.
        Thread clock = new Thread(() -> {
            for (long last = System.currentTimeMillis(), now; !Thread.interrupted(); last = now) {
                try {
                    Thread.sleep(20);
                } catch (InterruptedException e) {
                    return;
                }
                now = System.currentTimeMillis();
                ShadowSystemClock.advanceBy(Duration.ofMillis(now - last));
            }
        });
        clock.start();
        while ((runner == null || runner.isAlive()) && System.currentTimeMillis() < end) {
            try {
                host.settle();
            } catch (AssertionError | IllegalStateException busy) {
                // The runner keeps the app busy for longer than one settle allows, or an app thread
                // died and the app's next post to it throws: go on idling until the runner ends.
            }
            runner = runner != null ? runner : thread("TestRunnerUnit");
        }
        clock.interrupt();
        clock.join();

        List<String> steps = new ArrayList<>();
        String failure = null;
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            String msg = item.msg.replace("\"", "");
            if (msg.endsWith(" test start") || msg.contains(" test complete (")) {
                steps.add(msg.replaceAll(" \\(.*", ""));
            } else if (item.type == Log.ERROR && item.tag.contains("AppTrackingService")) {
                failure = msg;
            }
        }
        // Each scenario starts after the one before it completed, in the runner's order, until
        // one starts and fails with its message logged. Here that is ListeningTestSettingsTest, whose
        // start button shows the listening prompt, not the training the scenario waits for; FailingTest
        // ends any run that gets there.
        assertTrue(String.valueOf(steps), steps.size() % 2 == 1 && steps.size() >= 9);
        for (int i = 0; i < steps.size(); i++) {
            String name = ORDER[i / 2];
            assertEquals(name + (i % 2 == 0 ? " test start" : " test complete"), steps.get(i));
        }
        assertTrue(failure, failure.startsWith("AssertException: "));
        System.out.println("The run stopped at " + ORDER[steps.size() / 2] + ": " + failure);
    }

    private static Thread thread(String name) {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getName().equals(name)) {
                return thread;
            }
        }
        return null;
    }
}
