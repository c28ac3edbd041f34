/*
 * Adds a stopping stage inside destroy: markStopping, then completeStop, which disposes the
 * handler, then the base destroy that clears active.
 */
package club.brivoza.architecture.core.units.unit;

import club.brivoza.architecture.java.utils.Asserts;

abstract class StateUnit
		extends LifecycleUnit {

	private boolean running;
	private boolean stopped;

	@Override
	void destroy() {
		// Subclass work in completeStop, such as finishing children, runs before this unit is
		// marked destroyed.
		markStopping();
		completeStop();
		super.destroy();
	}

	void markStopping() {
		Asserts.isFalse(running);
		Asserts.isFalse(stopped);
		running = true;
	}

	void completeStop() {
		Asserts.isTrue(running);
		Asserts.isFalse(stopped);
		running = false;
		stopped = true;
		dispose();
	}

	final boolean isRunning() {
		return running;
	}

	final boolean isStopped() {
		return stopped;
	}
}
