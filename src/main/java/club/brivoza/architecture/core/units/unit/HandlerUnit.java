/*
 * Runs work on the looper taken from LooperUnit, inline when already on that thread or else
 * through a Handler created on first post; dispose clears pending work and turns later posts into
 * no-ops for good.
 */
package club.brivoza.architecture.core.units.unit;

import android.os.Handler;

import club.brivoza.architecture.java.utils.Asserts;

abstract class HandlerUnit
		extends LooperUnit {

	private final Object lock = new Object();

	private Handler handler;
	private boolean disposed;

	final void runOrPost (Runnable runnable) {
		if (disposed) return;
		Asserts.notNull(runnable);
		if (isOnLooperThread()) {
			runnable.run();
		} else {
			post(runnable);
		}
	}

	final void post (Runnable runnable) {
		Asserts.notNull(runnable, "TODO: add error description", this);
		synchronized (lock) {
			if (disposed) return;
			getHandler().post(runnable);
		}
	}

	private Handler getHandler() {
		synchronized (lock) {
			if (handler == null) {
				handler = new Handler(getLooper());
			}
			return handler;
		}
	}

	final void cancelPending() {
		synchronized (lock) {
			if (handler != null) {
				handler.removeCallbacksAndMessages(null);
			}
		}
	}

	/**
	 * Sets disposed even when no handler was ever made, so post returns before getHandler could
	 * create a new one.
	 */
	final void dispose() {
		synchronized (lock) {
			if (handler != null) {
				cancelPending();
				handler = null;
			}
			disposed = true;
		}
	}
}
