package club.brivoza.learn.words;

import android.app.Activity;

import club.brivoza.architecture.core.units.Controller;
import club.brivoza.architecture.core.units.ServiceController;
import club.brivoza.learn.words.units.content.launch.LaunchUnit;
import club.brivoza.learn.words.units.content.update.UpdateChecker;
import club.brivoza.learn.words.units.links.DeepLink;
import club.brivoza.learn.words.units.links.LinkRouter;

/**
 * The app's root: one per process, on its own looper thread. It shares itself, so every unit below
 * finds it with getShared(Navigator.class), and runs one route at a time: a new route finishes the
 * one before, which closes its screens.
 */
public final class Navigator extends ServiceController {

    private Controller route;

    /**
     * Starts LaunchUnit with the entry's link (null or empty falls through to the levels screen)
     * and finishes the entry. Callable from any thread.
     */
    public static void open(Activity activity, final DeepLink link) {
        final Navigator navigator = create(activity.getApplication(), Navigator.class, 5);
        navigator.execute(new Runnable() {
            @Override
            public void run() {
                navigator.finishRoute();
                navigator.route = new LaunchUnit(navigator, link, null);
            }
        });
        activity.finish();
    }

    /**
     * Routes a link from inside the app through LinkRouter. Queued, so the calling unit ends its
     * own work before the current route closes.
     */
    public void navigate(final DeepLink link) {
        addToQueue(new Runnable() {
            @Override
            public void run() {
                finishRoute();
                route = new LinkRouter(Navigator.this, link, null);
            }
        });
    }

    private void finishRoute() {
        if (route != null) {
            route.finish(null);
        }
    }

    @Override
    protected void onStart() {
        share(this);
        new UpdateChecker(this);
    }
}
