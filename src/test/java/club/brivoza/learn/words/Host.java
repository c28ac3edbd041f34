package club.brivoza.learn.words;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/**
 * The host's part of Android under Robolectric, and nothing more: it builds each activity the app
 * starts, resumes the one below when the front one finishes, and idles the main looper while the
 * app's own looper threads work.
 */
public final class Host {

    private static final long QUIET_MS = 150;
    private static final long LIMIT_MS = 20000;

    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();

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

    /** Runs the app until nothing has happened for a while; returns the front activity or null. */
    public Activity settle() {
        long start = System.currentTimeMillis();
        long quietSince = start;
        while (System.currentTimeMillis() - quietSince < QUIET_MS) {
            if (System.currentTimeMillis() - start > LIMIT_MS) {
                throw new AssertionError("The app did not settle in " + LIMIT_MS + " ms");
            }
            shadowOf(Looper.getMainLooper()).idle();
            if (step()) {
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

    public Activity front() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    /** One host step: a started activity is built, or finished ones are destroyed. */
    private boolean step() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (intent != null) {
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
