/*
 * Turns activity lifecycle callbacks into app-level events and relays both kinds to subscribed
 * listeners. Counts of created and started activities mark app start, foreground, background and
 * finish. A per-process session id written into every saved-state bundle tells a first activity
 * restored from an earlier process, reported as an LMK restart, from a plain app start. onStart
 * registers the lifecycle hook and installs the service as default uncaught exception handler,
 * keeping the previous one for delegation, and onFinish undoes both. Each listener list is locked
 * on itself both when subscribing and when notifying.
 */
package club.brivoza.architecture.core.units.services.tracker;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import club.brivoza.architecture.android.tools.logger.L;
import club.brivoza.architecture.core.units.ServiceController;
import club.brivoza.architecture.java.structures.Pair;
import club.brivoza.architecture.java.tools.codeflow.callback.Callback;
import club.brivoza.architecture.java.utils.Asserts;
import club.brivoza.architecture.java.utils.Randoms;

import java.util.ArrayList;

public class AppTrackingService
		extends ServiceController
		implements Application.ActivityLifecycleCallbacks, Thread.UncaughtExceptionHandler {

	public static AppTrackingService getInstance() {
		return getInstance(AppTrackingService.class, 5);
	}

	// New per process, so a saved state from an earlier process is told apart
	private final static long sessionId = Randoms.get(Long.MAX_VALUE);

	/**
	 * App-level event lists come first, then one list per activity callback; a listener may sit in
	 * several lists but only once in each.
	 */
	private final ArrayList<Callback<Activity>> appStartListeners = new ArrayList<>();
	private final ArrayList<Callback<Activity>> foregroundListeners = new ArrayList<>();
	private final ArrayList<Callback<Activity>> backgroundListeners = new ArrayList<>();
	private final ArrayList<Callback<Void>> finishListeners = new ArrayList<>();
	private final ArrayList<Callback<Activity>> lmkRestartListeners = new ArrayList<>();
	private final ArrayList<Callback<Activity>> activityCreatedListeners = new ArrayList<>();
	private final ArrayList<Callback<Activity>> activityStartedListeners = new ArrayList<>();
	private final ArrayList<Callback<Activity>> activityResumedListeners = new ArrayList<>();
	private final ArrayList<Callback<Activity>> activityPausedListeners = new ArrayList<>();
	private final ArrayList<Callback<Activity>> activityStoppedListeners = new ArrayList<>();
	private final ArrayList<Callback<Pair<Activity, Bundle>>> saveStateListeners = new ArrayList<>();
	private final ArrayList<Callback<Activity>> activityDestroyedListeners = new ArrayList<>();

	/**
	 * createdCount counts activities created and not yet destroyed, startedCount those between
	 * onActivityStarted and onActivityStopped; each rise from 0 to 1 and each fall to 0 is an
	 * app-level event.
	 */
	private int createdCount;
	private int startedCount;

	/**
	 * The handler that was the default before onStart; it may be null and is put back in onFinish.
	 */
	private Thread.UncaughtExceptionHandler previousExceptionHandler;

	@Override
	protected void onStart() {
		getAppContext().registerActivityLifecycleCallbacks(this);
		// Captured before replacing, so that uncaughtException and onFinish reach the earlier
		// handler rather than this service.
		previousExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(this);
	}

	@Override public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
		Asserts.notNull(activity);
		createdCount++;
		appStart: {
			// True whenever the count rises from zero to one, not only for the first activity of
			// the process. getLong yields 0 when the key is absent, so a bundle without a session
			// id counts as an app start.
			if (getCreatedCount() == 1) {
				if (savedInstanceState != null) {
					long savedSessionId = savedInstanceState.getLong("brivoza_app_session_id");
					// Example: the bundle holds an id written by an earlier process, which differs
					// from this one, so LMK restart listeners run and app start listeners are
					// skipped; an id equal to sessionId means the state came from this same
					// process and counts as an app start.
					if ((savedSessionId > 0L) && (savedSessionId != sessionId)) {
						synchronized (lmkRestartListeners) {
							L.v("Application LMK restart");
							notifyListeners(lmkRestartListeners, activity);
							// Leaves only the app-level block; activity-created listeners below
							// still run.
							break appStart;
						}
					}
				}
				synchronized (appStartListeners) {
					L.v("Application start");
					notifyListeners(appStartListeners, activity);
				}
			}
		}
		synchronized (activityCreatedListeners) {
			L.v("Activity created: " + activity);
			notifyListeners(activityCreatedListeners, activity);
		}
	}

	@Override public void onActivityStarted(Activity activity) {
		startedCount++;
		// Foreground listeners run before the activity-started ones; as long as the next activity
		// starts before the previous one stops, the count stays above zero and no
		// background/foreground pair fires.
		if (getStartedCount() == 1) {
			synchronized (foregroundListeners) {
				L.v("Application foreground");
				notifyListeners(foregroundListeners, activity);
			}
		}
		synchronized (activityStartedListeners) {
			L.v("Activity started: " + activity);
			notifyListeners(activityStartedListeners, activity);
		}
	}

	@Override public void onActivityResumed(Activity activity) {
		synchronized (activityResumedListeners) {
			L.v("Activity resumed: " + activity);
			notifyListeners(activityResumedListeners, activity);
		}
	}

	@Override public void onActivityPaused(Activity activity) {
		synchronized (activityPausedListeners) {
			L.v("Activity paused: " + activity);
			notifyListeners(activityPausedListeners, activity);
		}
	}

	@Override public void onActivityStopped(Activity activity) {
		// Decremented first, but background listeners run only after the stopped listeners, the
		// reverse of the order in onActivityStarted.
		startedCount--;
		synchronized (activityStoppedListeners) {
			L.v("Activity stopped: " + activity);
			notifyListeners(activityStoppedListeners, activity);
		}
		if (getStartedCount() == 0) {
			synchronized (backgroundListeners) {
				L.v("Application background");
				notifyListeners(backgroundListeners, activity);
			}
		}
	}

	@Override public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
		// Written into every saved bundle before listeners run, so onActivityCreated can compare
		// it when the state is restored.
		outState.putLong("brivoza_app_session_id", sessionId);
		synchronized (saveStateListeners) {
			L.v("Activity save state: " + activity);
			notifyListeners(saveStateListeners, new Pair<>(activity, outState));
		}
	}

	@Override public void onActivityDestroyed(Activity activity) {
		// At zero no created activity remains, so finish listeners run with a null argument after
		// the destroyed listeners.
		createdCount--;
		synchronized (activityDestroyedListeners) {
			L.v("Activity destroyed: " + activity);
			notifyListeners(activityDestroyedListeners, activity);
		}
		if (getCreatedCount() == 0) {
			synchronized (finishListeners) {
				L.v("Application finish");
				notifyListeners(finishListeners, (Void)null);
			}
		}
	}

	private int getCreatedCount() { return createdCount; }

	private int getStartedCount() { return startedCount; }

	public final void setOnAppStartListener (Callback<Activity> listener) {
		synchronized (appStartListeners) {
			addListener(appStartListeners, listener);
		}
	}

	public final void setOnAppForegroundStartListener (Callback<Activity> listener) {
		synchronized (foregroundListeners) {
			addListener(foregroundListeners, listener);
		}
	}

	public final void setOnAppBackgroundListener (Callback<Activity> listener) {
		synchronized (backgroundListeners) {
			addListener(backgroundListeners, listener);
		}
	}

	public final void setOnAppFinishListener (Callback<Void> listener) {
		synchronized (finishListeners) {
			addListener(finishListeners, listener);
		}
	}

	public final void setOnAppLmkRestartListener (Callback<Activity> listener) {
		synchronized (lmkRestartListeners) {
			addListener(lmkRestartListeners, listener);
		}
	}

	public final void setOnActivityCreatedListener (Callback<Activity> listener) {
		synchronized (activityCreatedListeners) {
			addListener(activityCreatedListeners, listener);
		}
	}

	public final void setOnActivityStartedListener (Callback<Activity> listener) {
		synchronized (activityStartedListeners) {
			addListener(activityStartedListeners, listener);
		}
	}

	public final void setOnActivityResumedListener (Callback<Activity> listener) {
		synchronized (activityResumedListeners) {
			addListener(activityResumedListeners, listener);
		}
	}

	public final void setOnActivityPausedListener (Callback<Activity> listener) {
		synchronized (activityPausedListeners) {
			addListener(activityPausedListeners, listener);
		}
	}

	public final void setOnActivityStoppedListener (Callback<Activity> listener) {
		synchronized (activityStoppedListeners) {
			addListener(activityStoppedListeners, listener);
		}
	}

	public final void setOnActivitySaveStateListener (Callback<Pair<Activity, Bundle>> listener) {
		synchronized (saveStateListeners) {
			addListener(saveStateListeners, listener);
		}
	}

	public final void setOnActivityDestroyedListener (Callback<Activity> listener) {
		synchronized (activityDestroyedListeners) {
			addListener(activityDestroyedListeners, listener);
		}
	}

	/**
	 * Callers hold the list's lock. A listener already in this list fails the assertion; contains
	 * compares with equals.
	 */
	private <T> void addListener (ArrayList<Callback<T>> listeners, Callback<T> listener) {
		Asserts.notNull(listeners);
		Asserts.notNull(listener);
		Asserts.isFalse(listeners.contains(listener), "Double subscription", listener);
		listeners.add(listener);
	}

	/**
	 * Runs each listener synchronously in subscription order on the calling thread, while the
	 * caller holds the list's lock.
	 */
	private <T> void notifyListeners (ArrayList<Callback<T>> listeners, T param) {
		for (Callback<T> listener: listeners) {
			Asserts.notNull(listener);
			listener.call(param);
		}
	}

	/**
	 * Raw Callback, so one call can remove the listener from every list whatever its type
	 * argument; lists that lack it are unchanged, and only the first equal entry in each is
	 * removed.
	 */
	public void unsubscribe (Callback listener) {
		synchronized (appStartListeners) {
			appStartListeners.remove(listener);
		}
		synchronized (foregroundListeners) {
			foregroundListeners.remove(listener);
		}
		synchronized (backgroundListeners) {
			backgroundListeners.remove(listener);
		}
		synchronized (finishListeners) {
			finishListeners.remove(listener);
		}
		synchronized (lmkRestartListeners) {
			lmkRestartListeners.remove(listener);
		}
		synchronized (activityCreatedListeners) {
			activityCreatedListeners.remove(listener);
		}
		synchronized (activityStartedListeners) {
			activityStartedListeners.remove(listener);
		}
		synchronized (activityResumedListeners) {
			activityResumedListeners.remove(listener);
		}
		synchronized (activityPausedListeners) {
			activityPausedListeners.remove(listener);
		}
		synchronized (activityStoppedListeners) {
			activityStoppedListeners.remove(listener);
		}
		synchronized (saveStateListeners) {
			saveStateListeners.remove(listener);
		}
		synchronized (activityDestroyedListeners) {
			activityDestroyedListeners.remove(listener);
		}
	}

	@Override public void uncaughtException (Thread thread, Throwable throwable) {
		// Logs the root cause first
		ArrayList<Throwable> exceptions = new ArrayList<>();
		// Inserting each cause at index 0 reverses the chain: for A caused by B caused by C the
		// list becomes C, B, A.
		for (Throwable cause = throwable; cause != null; cause = cause.getCause()) {
			exceptions.add(0, cause);
		}
		for (Throwable exception: exceptions) {
			L.e(exception);
		}
		// Without a previous handler nothing follows the logging here.
		if (previousExceptionHandler != null) {
			previousExceptionHandler.uncaughtException(thread, throwable);
		}
	}

	@Override
	protected void onFinish() {
		super.onFinish();
		// Undoes onStart: the hook is removed and the handler captured there is reinstated, even
		// when it is null.
		getAppContext().unregisterActivityLifecycleCallbacks(this);
		Thread.setDefaultUncaughtExceptionHandler(previousExceptionHandler);
	}
}
