/*
 * Tracks two one-way flags: activate sets active, destroy swaps it for destroyed, and their
 * assertions demand that order and a single pass.
 */
package club.brivoza.architecture.core.units.unit;

import club.brivoza.architecture.java.utils.Asserts;

abstract class LifecycleUnit
		extends HandlerUnit {

	private boolean active;
	private boolean destroyed;

	/**
	 * Runs both steps under the instance lock and does nothing once either flag is set, so a
	 * repeated call is ignored.
	 */
	final synchronized void finish() {
		if (!active && !destroyed) {
			activate();
			destroy();
		}
	}

	void activate() {
		Asserts.isFalse(active);
		Asserts.isFalse(destroyed);
		active = true;
	}

	void destroy() {
		Asserts.isTrue(active);
		Asserts.isFalse(destroyed);
		active = false;
		destroyed = true;
	}

	final boolean isActive() {
		return active;
	}

	final boolean isDestroyed() {
		return destroyed;
	}
}
