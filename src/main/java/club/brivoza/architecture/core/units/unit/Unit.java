/*
 * Public base for units: each owns a private UnitLifecycle chained to its parent's, and offers
 * running work on the constructing thread's looper, shared-object lookup and a one-shot result
 * callback. finish(result) hands the result over, then activate calls onFinish, destroy calls
 * onDestroy from markStopping, and completeStop finishes child units and disposes the handler, so
 * onFinish runs before onDestroy.
 */
package club.brivoza.architecture.core.units.unit;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import club.brivoza.architecture.debug.Debugger;
import club.brivoza.architecture.java.tools.codeflow.callback.Callback;
import club.brivoza.architecture.java.utils.Asserts;
import club.brivoza.architecture.java.utils.core.Classes;

import java.util.concurrent.Executor;

public abstract class Unit<R> implements Executor {

	private final UnitLifecycle lifecycle;

	private Callback<R> resultCallback;

	public Unit(Unit parentUnit) {
		lifecycle = (parentUnit != null)?
			(new UnitLifecycle(parentUnit.lifecycle)):(new UnitLifecycle(null));
	}

	public void setOnResultCallback (Callback<R> callback) {
		resultCallback = callback;
	}

	/**
	 * The callback is cleared after one call, so a second finish delivers nothing, and
	 * lifecycle.finish ignores it too.
	 */
	public final void finish (R result) {
		if (resultCallback != null) {
			resultCallback.call(result);
			resultCallback = null;
		}
		lifecycle.finish();
	}

	protected final Application getAppContext() {
		return getShared(Application.class);
	}

	protected final Activity getUIContext() {
		return getShared(Activity.class);
	}

	/**
	 * Prefers the nearest shared Activity and falls back to the Application.
	 */
	protected final Context getContext() {
		Context uiContext = getUIContext();
		return (uiContext == null)?(getAppContext()):(uiContext);
	}

	@Override
	public final void execute (Runnable runnable) {
		Asserts.notNull(runnable);
		// Once stopped or destroyed the runnable is reported instead of run; otherwise it runs
		// inline on the looper thread or is posted.
		if (lifecycle.isDestroyed() || lifecycle.isStopped()) {
			Debugger.reportError("Dead unit", this, runnable);
		} else {
			lifecycle.runOrPost(runnable);
		}
	}

	public final void addToQueue (Runnable runnable) {
		Asserts.notNull(runnable);
		if (lifecycle.isDestroyed() || lifecycle.isStopped()) {
			Debugger.reportError("Dead unit", this, runnable);
		} else {
			// Posted even on the looper thread, so it runs after the current message.
			lifecycle.post(runnable);
		}
	}

	protected final void share (Object object) {
		lifecycle.addShared(object);
	}

	protected final <T> T getShared (Class<T> type) {
		return lifecycle.getShared(type);
	}

	protected final void undoShare (Object object) {
		lifecycle.removeShared(object);
	}

	@Override
	public String toString() {
		return Classes.getSimpleName(this) + ": " + lifecycle.toString();
	}

	protected void onDestroy() {
	}

	protected void onFinish() {
	}

	private final class UnitLifecycle
			extends Lifecycle {

		private UnitLifecycle(Lifecycle parent) {
			super(parent);
		}

		@Override
		void activate() {
			super.activate();
			Unit.this.onFinish();
		}

		@Override
		void markStopping() {
			super.markStopping();
			Unit.this.onDestroy();
		}
	}
}
