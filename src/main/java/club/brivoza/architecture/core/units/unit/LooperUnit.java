/*
 * Remembers the looper of the thread that constructs the unit and tells whether the current thread
 * runs on it.
 */
package club.brivoza.architecture.core.units.unit;

import android.os.Looper;

import club.brivoza.architecture.java.utils.Asserts;

abstract class LooperUnit
		extends BaseUnit {

	private Looper looper = Looper.myLooper();

	final Looper getLooper() {
		Asserts.notNull(looper, "TODO: add error description", this);
		return looper;
	}

	final boolean isOnLooperThread() {
		return (Looper.myLooper() == looper);
	}

	@Override
	public String toString() {
		String thread = "unknown";
		if (looper != null) {
			Thread t = looper.getThread();
			// Example: a thread named worker at priority 5 prints as worker (P5).
			thread = String.format("%s (P%s)", t.getName(), t.getPriority());
		}
		return String.format("%s, thread=%s", super.toString(), thread);
	}
}
