/*
 * Keeps one view holder per launched activity and moves it through the states listed below as
 * lifecycle hooks arrive. A caller first calls createActivityHolder to get a new identifier, then
 * startActivity with it; the lifecycle tracker reads that identifier back to route events here. On
 * creation the activity becomes the holder's view, and on its first start all stored content is
 * redisplayed. finishActivity drops the holder and closes the activity.
 */
package club.brivoza.architecture.core.units.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import club.brivoza.architecture.android.system.Threads;
import club.brivoza.architecture.android.utils.Launcher;
import club.brivoza.architecture.core.views.ViewInterface;
import club.brivoza.architecture.debug.Debugger;
import club.brivoza.architecture.java.utils.Asserts;

/**
 * Binds view holders to activities. Holder states follow the activity lifecycle:
 * 0 none, 1 created, 2 started, 3 resumed, 4 paused, 5 stopped, 6 destroyed.
 */
abstract class ActivityViewPresenter extends ActivityLifecycleTracker {

    /**
     * Registers the holder before the activity exists so that onActivityCreated can find it. An
     * activity created for an identifier with no holder is finished at once.
     */
    public int createActivityHolder() {
        int viewIdentifier = generateViewId();

        addViewHolder(viewIdentifier)
                .setState(0);

        return viewIdentifier;
    }

    public void startActivity(Context context, Class activityClass, int viewIdentifier) {
        Asserts.notNull(context);

        Intent intent = new Intent(context, activityClass);
        intent.putExtra("brivoza_view_identifier", viewIdentifier);

        Launcher.startActivity(context, intent);
    }

    @Override protected void onActivityCreated(int viewIdentifier, Activity activity) {
        super.onActivityCreated(viewIdentifier, activity);

        ViewHolder viewHolder = getViewHolder(viewIdentifier);
        if (viewHolder != null) {
            // A holder that already has a view, such as one still referencing an earlier instance
            // of the same activity, is reported but then rebound to the new activity.
            if (viewHolder.getView() != null) {
                Debugger.reportWarning("LMK", viewIdentifier, activity);
            }
            // The activity must implement ViewInterface, or this cast throws.
            viewHolder.setView((ViewInterface) activity);
            viewHolder.setState(1);
        } else {
            /*
             * If no holder initiated by creator of activity: don't show Activity.
             */
            finishOnUiThread(activity);
        }
    }

    @Override protected void onActivityStarted(int viewIdentifier, Activity activity) {
        super.onActivityStarted(viewIdentifier, activity);

        ViewHolder viewHolder = getViewHolder(viewIdentifier);
        if (viewHolder != null) {
            // State 1 means the activity has just been created and has shown nothing yet, so every
            // stored property is replayed. A later start from state 5 skips the replay.
            if (viewHolder.getState() == 1) {
                viewHolder.redisplayAll();
            }
            viewHolder.setState(2);
        }
    }

    @Override protected void onActivityResumed(int viewIdentifier, Activity activity) {
        super.onActivityResumed(viewIdentifier, activity);
        ViewHolder viewHolder = getViewHolder(viewIdentifier);
        if (viewHolder != null) {
            viewHolder.setState(3);
        }
    }

    @Override protected void onActivityPaused(int viewIdentifier, Activity activity) {
        super.onActivityPaused(viewIdentifier, activity);
        ViewHolder viewHolder = getViewHolder(viewIdentifier);
        if (viewHolder != null) {
            viewHolder.setState(4);
        }
    }

    @Override protected void onActivityStopped(int viewIdentifier, Activity activity) {
        super.onActivityStopped(viewIdentifier, activity);

        ViewHolder viewHolder = getViewHolder(viewIdentifier);
        // The identity check ignores stop and destroy events from an older activity instance once
        // a newer one has taken the holder, so the new instance's state is not overwritten.
        if (viewHolder != null && viewHolder.getView() == activity) {
            viewHolder.setState(5);
        }
    }

    @Override protected void onActivityDestroyed(int viewIdentifier, Activity activity) {
        super.onActivityDestroyed(viewIdentifier, activity);

        ViewHolder viewHolder = getViewHolder(viewIdentifier);
        if (viewHolder != null && viewHolder.getView() == activity) {
            viewHolder.setState(6);
        }
    }

    public void finishActivity(int viewIdentifier) {

        ViewHolder viewHolder = getViewHolder(viewIdentifier);
        Asserts.notNull(viewHolder);

        // The holder is removed before finishing, so the closing activity's later lifecycle events
        // find no holder and change nothing.
        removeViewHolder(viewIdentifier);

        finishOnUiThread((Activity) viewHolder.getView());
    }

    private void finishOnUiThread(final Activity activity) {
        // The view is null if it was never attached or its weak reference was cleared, and then
        // nothing is finished.
        if (activity != null) Threads.runOnUiThread(new Runnable() { @Override public void run() {
            activity.finish();
        }});
    }
}
