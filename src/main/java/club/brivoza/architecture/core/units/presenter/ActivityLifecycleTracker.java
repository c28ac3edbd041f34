/*
 * Receives app-wide activity lifecycle events and forwards only those that belong to a view this
 * presenter launched. Each event arrives through one of seven Callback fields. Each field reads
 * the view identifier stored in the activity's intent extras and calls the matching protected hook
 * with that identifier. Activities without that extra are ignored. onStart registers every field
 * with the AppTrackingService singleton and onFinish unsubscribes them, so the hooks are reached
 * only between those two calls. The hooks here do nothing and are meant to be overridden.
 */
package club.brivoza.architecture.core.units.presenter;

import android.app.Activity;
import android.os.Bundle;

import club.brivoza.architecture.core.units.services.tracker.AppTrackingService;
import club.brivoza.architecture.java.structures.Pair;
import club.brivoza.architecture.java.tools.codeflow.callback.Callback;
import club.brivoza.architecture.java.utils.Asserts;

/**
 * Activity lifecycle tracker.
 * <p> instance should run {@link #onStart()} to bind with {@link AppTrackingService}.
 */
abstract class ActivityLifecycleTracker extends ViewHolderStore {

    /**
     * Each listener overrides the untyped handle and casts the value to its event type. The same
     * field instance is passed both to the setter in onStart and to unsubscribe in onFinish, so
     * these fields must stay final and must not be replaced.
     */
    private final Callback<Activity> createdListener = new Callback(this) {
        @Override protected void handle(Object value) { handleActivity((Activity) value); }
        protected void handleActivity(Activity value) {
            int viewIdentifier = resolveViewId(value);
            // -1 means the activity carries no identifier, and the hook is skipped because
            // getViewHolder rejects -1 with an assertion.
            if (viewIdentifier != -1) onActivityCreated(viewIdentifier, value);
        }
    };

    private final Callback<Activity> startedListener = new Callback(this) {
        @Override protected void handle(Object value) { handleActivity((Activity) value); }
        protected void handleActivity(Activity value) {
            int viewIdentifier = resolveViewId(value);
            if (viewIdentifier != -1) onActivityStarted(viewIdentifier, value);
        }
    };

    private final Callback<Activity> resumedListener = new Callback(this) {
        @Override protected void handle(Object value) { handleActivity((Activity) value); }
        protected void handleActivity(Activity value) {
            int viewIdentifier = resolveViewId(value);
            if (viewIdentifier != -1) onActivityResumed(viewIdentifier, value);
        }
    };

    private final Callback<Activity> pausedListener = new Callback(this) {
        @Override protected void handle(Object value) { handleActivity((Activity) value); }
        protected void handleActivity(Activity value) {
            int viewIdentifier = resolveViewId(value);
            if (viewIdentifier != -1) onActivityPaused(viewIdentifier, value);
        }
    };

    private final Callback<Activity> stoppedListener = new Callback(this) {
        @Override protected void handle(Object value) { handleActivity((Activity) value); }
        protected void handleActivity(Activity value) {
            int viewIdentifier = resolveViewId(value);
            if (viewIdentifier != -1) onActivityStopped(viewIdentifier, value);
        }
    };

    private final Callback<Activity> destroyedListener = new Callback(this) {
        @Override protected void handle(Object value) { handleActivity((Activity) value); }
        protected void handleActivity(Activity value) {
            int viewIdentifier = resolveViewId(value);
            if (viewIdentifier != -1) onActivityDestroyed(viewIdentifier, value);
        }
    };

    /**
     * Save-state events carry the activity and the Bundle together as a Pair. The activity is used
     * to find the identifier, and the bundle is handed unchanged to onActivitySaveState.
     */
    private final Callback<Pair<Activity, Bundle>> saveStateListener = new Callback(this) {
        @Override protected void handle(Object value) {
            handleSaveState((Pair<Activity, Bundle>) value);
        }
        protected void handleSaveState(Pair<Activity, Bundle> value) {
            Activity activity = value.first;
            Bundle bundle = value.second;
            int viewIdentifier = resolveViewId(activity);

            if (viewIdentifier != -1) onActivitySaveState(viewIdentifier, activity, bundle);
        }
    };

    /**
     * super.onStart runs before registration. After this call, creation, start, resume, pause,
     * stop, destroy and save-state events of any activity are routed through the listeners above.
     */
    @Override protected void onStart() {
        super.onStart();

        AppTrackingService appTrackingService = AppTrackingService.getInstance();

        appTrackingService.setOnActivityCreatedListener(createdListener);
        appTrackingService.setOnActivityStartedListener(startedListener);
        appTrackingService.setOnActivityResumedListener(resumedListener);
        appTrackingService.setOnActivityPausedListener(pausedListener);
        appTrackingService.setOnActivityStoppedListener(stoppedListener);
        appTrackingService.setOnActivityDestroyedListener(destroyedListener);
        appTrackingService.setOnActivitySaveStateListener(saveStateListener);
    }

    /**
     * Reads the identifier under the same key that ActivityViewPresenter.startActivity writes into
     * the intent. An activity started by any other intent has no such extra and yields -1, as does
     * an intent with no extras at all.
     */
    private int resolveViewId(Activity activity) {
        Asserts.notNull(activity);

        Bundle bundle = activity.getIntent().getExtras();
        if (bundle != null && bundle.containsKey("brivoza_view_identifier")) {
            return bundle.getInt("brivoza_view_identifier");
        }

        return -1;
    }

    /**
     * Removes all seven listeners registered in onStart, after which no lifecycle hook is called
     * for any view.
     */
    @Override protected void onFinish() {
        super.onFinish();

        AppTrackingService appTrackingService = AppTrackingService.getInstance();
        appTrackingService.unsubscribe(createdListener);
        appTrackingService.unsubscribe(startedListener);
        appTrackingService.unsubscribe(resumedListener);
        appTrackingService.unsubscribe(pausedListener);
        appTrackingService.unsubscribe(stoppedListener);
        appTrackingService.unsubscribe(saveStateListener);
        appTrackingService.unsubscribe(destroyedListener);
    }

    /**
     * Every hook receives an identifier already checked to be not -1, and the default bodies are
     * empty.
     */
    protected void onActivityCreated(int viewIdentifier, Activity activity) {}

    protected void onActivityStarted(int viewIdentifier, Activity activity) {}

    protected void onActivityResumed(int viewIdentifier, Activity activity) {}

    protected void onActivityPaused(int viewIdentifier, Activity activity) {}

    protected void onActivityStopped(int viewIdentifier, Activity activity) {}

    protected void onActivitySaveState(int viewIdentifier, Activity activity, Bundle bundle) {}

    protected void onActivityDestroyed(int viewIdentifier, Activity activity) {}
}
