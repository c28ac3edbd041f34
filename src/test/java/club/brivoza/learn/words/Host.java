package club.brivoza.learn.words;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.os.Looper;

import club.brivoza.architecture.core.units.ServiceController;
import club.brivoza.architecture.java.tools.codeflow.Trigger;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The host's part of Android under Robolectric, and nothing more: it builds each activity the app
 * starts, resumes the one below when the front one finishes, and idles the main looper while the
 * app's own looper threads work. As a rule it also ends the app's process after each test:
 * Robolectric keeps one class loader for every test, so the app's static state would otherwise
 * outlive the Application that Robolectric makes anew for each test.
 */
public final class Host extends ExternalResource {

    /** Static state that lives as long as the process. */
    private static final String[][] PROCESS_STATE = {
            {"club.brivoza.learn.words.data.content.sources.jni.api.NativeApi", "bridge"},
            {"club.brivoza.learn.words.units.content.embedded.levels.LevelsNavigator", "promoShown", "restoreShown"},
            {"club.brivoza.learn.words.units.content.embedded.dictionaries.DictionaryStateUpdater", "startTime", "isShowingHint"},
            {"club.brivoza.learn.words.units.content.update.UpdateChecker", "updateAvailable"},
            {"club.brivoza.learn.words.units.content.tests.flow.trial.TestStartGate", "limitShown"},
            {"com.google.firebase.auth.FirebaseAuth", "instance"},
            {"com.google.firebase.database.FirebaseDatabase", "instance"},
            {"com.google.firebase.analytics.FirebaseAnalytics", "instance"},
    };

    /** Classes whose static triggers hold the process's listeners. */
    private static final String[] PROCESS_TRIGGERS = {
            "club.brivoza.architecture.debug.Debugger",
            "club.brivoza.learn.words.data.content.NotifyingContent",
            "club.brivoza.learn.words.data.events.Triggers",
            "club.brivoza.learn.words.units.content.languages.SourceLanguageUnit",
            "club.brivoza.learn.words.units.content.languages.TargetLanguageUnit",
    };

    private static final long QUIET_MS = 150;
    private static final long LIMIT_MS = 20000;

    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();

    /** Activities started and not yet built, oldest first. */
    private final List<Intent> started = new ArrayList<>();

    /** Intents no activity of the app answers (browser, store, chooser, sign-in): another app's part. */
    public final List<Intent> elsewhere = new ArrayList<>();

    /** Installs the manifest's content providers, as Android does when the process starts. */
    @Override
    protected void before() {
        try {
            for (ProviderInfo info : RuntimeEnvironment.getApplication().getPackageManager()
                    .getPackageInfo("club.brivoza.learn.words", PackageManager.GET_PROVIDERS).providers) {
                Robolectric.buildContentProvider(Class.forName(info.name).asSubclass(ContentProvider.class)).create(info);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Starts an activity the way Android does for an intent from outside the app. */
    public Activity launch(Intent intent) {
        RuntimeEnvironment.getApplication().startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        return settle();
    }

    /** Presses back on the front activity, then lets the app settle. */
    public Activity back() {
        front().onBackPressed();
        return settle();
    }

    /** Ends the process and starts it again, as Android does after killing the app: files and settings stay. */
    public void restart() {
        endProcess();
        RuntimeEnvironment.getApplication().onCreate();
        before();
    }

    /** What is on screen and waiting to start goes with the process. */
    private void endProcess() {
        stack.clear();
        started.clear();
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
        }
        after();
    }

    /** Runs the app until nothing has happened for a while; returns the front activity or null. */
    public Activity settle() {
        long start = System.currentTimeMillis();
        long quietSince = start;
        while (System.currentTimeMillis() - quietSince < QUIET_MS) {
            if (System.currentTimeMillis() - start > LIMIT_MS) {
                throw new AssertionError("The app did not settle in " + LIMIT_MS + " ms");
            }
            shadowOf(Looper.getMainLooper()).idle();
            if (step() || working()) {
                quietSince = System.currentTimeMillis();
            } else {
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    throw new AssertionError(e);
                }
            }
        }
        return front();
    }

    /** Ends the process: every service and the units under it finish, and their threads end. */
    @Override
    protected void after() {
        try {
            Field field = ServiceController.class.getDeclaredField("controllers");
            field.setAccessible(true);
            Map<?, ?> controllers = (Map<?, ?>) field.get(null);
            // The screens end first, while the services they report to are still there.
            Object navigator = controllers.remove(Navigator.class);
            if (navigator != null) {
                end(Collections.singletonList(navigator));
            }
            // A unit that ends may call for a service anew: that one is ended too.
            while (!controllers.isEmpty()) {
                List<Object> services = new ArrayList<>(controllers.values());
                controllers.clear();
                end(services);
            }
            for (String name : PROCESS_TRIGGERS) {
                for (Field trigger : Class.forName(name).getDeclaredFields()) {
                    if (trigger.getType() == Trigger.class) {
                        trigger.setAccessible(true);
                        Field callbacks = Trigger.class.getDeclaredField("callbacks");
                        callbacks.setAccessible(true);
                        ((List<?>) callbacks.get(trigger.get(null))).clear();
                    }
                }
            }
            for (String[] state : PROCESS_STATE) {
                Class<?> type = Class.forName(state[0]);
                for (int i = 1; i < state.length; i++) {
                    Field stateField = type.getDeclaredField(state[i]);
                    stateField.setAccessible(true);
                    stateField.set(null, stateField.getType() == boolean.class ? false
                            : stateField.getType() == int.class ? 0 : null);
                }
            }
            // FileProvider keeps the roots it read, and they name the files of the process that ended.
            Field roots = Class.forName("android.support.v4.content.FileProvider").getDeclaredField("sCache");
            roots.setAccessible(true);
            ((Map<?, ?>) roots.get(null)).clear();
        } catch (ReflectiveOperationException | InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** Finishes each service on its own thread, ends that thread, and waits for all of them. */
    private static void end(List<Object> services) throws InterruptedException {
        CountDownLatch finished = new CountDownLatch(services.size());
        for (Object service : services) {
            ServiceController controller = (ServiceController) service;
            try {
                controller.execute(() -> {
                    try {
                        controller.finish(null);
                    } finally {
                        finished.countDown();
                        if (Looper.myLooper() != Looper.getMainLooper()) {
                            Looper.myLooper().quit();
                        }
                    }
                });
            } catch (IllegalStateException e) {
                // Its looper thread already died of an uncaught exception: that service is gone.
                finished.countDown();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        finished.await(LIMIT_MS, TimeUnit.MILLISECONDS);
    }

    /**
     * Ends the process and starts the app's process anew with none of its data, as after the user
     * reinstalls the app; nothing is on screen until the next launch.
     */
    public void reinstall() {
        endProcess();
        Application app = RuntimeEnvironment.getApplication();
        for (String name : app.databaseList()) {
            app.deleteDatabase(name);
        }
        String[] prefs = new File(app.getDataDir(), "shared_prefs").list();
        for (String name : prefs != null ? prefs : new String[0]) {
            app.deleteSharedPreferences(name.replaceFirst("\\.xml$", ""));
        }
        app.onCreate();
        before();
    }

    /** Whether one of the app's own looper threads, or a stand-in's worker (firebase-*), is busy. */
    private static boolean working() {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            // A worker waiting for its next task is WAITING; any other state is work under way.
            if (thread.getName().startsWith("firebase-") && thread.getState() != Thread.State.WAITING) {
                return true;
            }
        }
        for (Looper looper : ShadowLooper.getAllLoopers()) {
            try {
                if (looper != Looper.getMainLooper() && looper.getThread().isAlive() && !shadowOf(looper).isIdle()) {
                    return true;
                }
            } catch (NullPointerException e) {
                // Robolectric lists a looper before its shadow is complete: one just being made.
                return true;
            }
        }
        return false;
    }

    public Activity front() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    /** How many activities are on screen, the front one among them. */
    public int screens() {
        return stack.size();
    }

    /** One host step: a started activity is built, or finished ones are destroyed. */
    private boolean step() {
        // Robolectric hands back the latest start first; Android builds them in the order they came.
        int newest = started.size();
        for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            started.add(newest, next);
        }
        Intent intent = started.isEmpty() ? null : started.remove(0);
        if (intent != null) {
            if (RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0) == null) {
                elsewhere.add(intent);
                return true;
            }
            if (!stack.isEmpty()) {
                stack.get(stack.size() - 1).pause();
            }
            stack.add(Robolectric.buildActivity(activityClass(intent), intent).setup());
            return true;
        }
        for (int i = stack.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> controller = stack.get(i);
            if (controller.get().isFinishing()) {
                boolean top = i == stack.size() - 1;
                if (top) {
                    controller.pause();
                }
                controller.stop().destroy();
                stack.remove(i);
                if (top && !stack.isEmpty()) {
                    stack.get(stack.size() - 1).resume();
                }
                return true;
            }
        }
        return false;
    }

    private static Class<? extends Activity> activityClass(Intent intent) {
        String name = intent.getComponent() != null ? intent.getComponent().getClassName()
                : RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0).activityInfo.name;
        try {
            return Class.forName(name).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }
}
