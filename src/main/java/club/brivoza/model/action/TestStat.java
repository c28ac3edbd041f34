/*
 * Keeps a stat's id, level and time next to a Baseline gauge and reads the gauge through getters
 * whose names differ from the gauge methods they call. Package-level adjust methods change the
 * gauge and then restamp it. Subclasses implement the five apply methods by picking an adjust
 * method and its two arguments. The private constructor asserts a positive id, a level from 1 to
 * 3, a positive time and a non-null gauge.
 */
package club.brivoza.model.action;

import club.brivoza.architecture.java.utils.Asserts;
import club.brivoza.architecture.java.utils.Times;
import club.brivoza.decay.core.Baseline;

/**
 * A stat of level 1, 2 or 3 backed by a gauge.
 */
@SuppressWarnings("WeakerAccess")
public abstract class TestStat {

	private final long id;
	private final int level;
	/**
	 * Set from the third constructor argument, which all three subclasses fill with their
	 * morphology.
	 */
	private final long time;

	private final Baseline gauge;

	TestStat(long id, int level, long time, double slope, double nature, long delay) {
		// Both package constructors build a fresh Baseline, so no two stats share a gauge object.
		this(id, level, time, new Baseline(slope, nature, delay));
	}

	TestStat(long id, int level, long time) {
		this(id, level, time, new Baseline());
	}

	private TestStat(long id, int level, long time, Baseline gauge) {
		Asserts.isTrue(id > 0, id, level, time, gauge);
		this.id = id;
		Asserts.isTrue(level == 1 || level == 2 || level == 3, id, level, time, gauge);
		this.level = level;
		Asserts.isTrue(time > 0, id, level, time, gauge);
		this.time = time;
		Asserts.notNull(gauge, id, level, time);
		this.gauge = gauge;
	}

	/**
	 * The level: 1, 2 or 3.
 	 */
	public final int getLevel() {
		return this.level;
	}

	public final long getTime() {
		return this.time;
	}

	public double getGain() {
		return this.gauge.getLevel();
	}

	public double getLimit() {
		return this.gauge.getLimit();
	}

	public double getOffset() {
		return this.gauge.getPriority();
	}

	public boolean isRising() {
		return this.gauge.isReady();
	}

	public boolean isFalling() {
		return this.gauge.isAvailable();
	}

	public long getDelay() {
		// Returns the gauge stamp, which each adjust method sets to Times.nanoStamp() after
		// changing the gauge.
		return this.gauge.getStamp();
	}

	// Each adjustment updates the gauge and then stamps it with the current time.

	void adjustSpeed(double trend, double duration) {
		this.gauge.succeed(trend, duration);
		this.gauge.setStamp(Times.nanoStamp());
	}

	void adjustPower(double massDelta, double magnitude) {
		this.gauge.fail(massDelta, magnitude);
		this.gauge.setStamp(Times.nanoStamp());
	}

	void adjustRange(double massDelta, double magnitude) {
		this.gauge.hold(massDelta, magnitude);
		this.gauge.setStamp(Times.nanoStamp());
	}

	void adjustDelay(double massDelta, double magnitude) {
		this.gauge.reinforce(massDelta, magnitude);
		this.gauge.setStamp(Times.nanoStamp());
	}

	void adjustLevel(double massDelta, double magnitude) {
		this.gauge.probe(massDelta, magnitude);
		this.gauge.setStamp(Times.nanoStamp());
	}

	//
	// Core Method
	//

	public abstract void applyBoost(Object... args);

	public abstract void applyPenalty(Object... args);

	public abstract void applyLoss(Object... args);

	public abstract void applyGrowth(Object... args);

	public abstract void applyDecay(Object... args);

	/**
	 * The level letter followed by the gauge state.
	 */
	@Override
	public String toString() {
		// For example, level 2 gives "W " followed by the gauge's own toString.
		String levelString = "n/a";
		switch (getLevel()) {
			case 1 :
				levelString = "R";
				break;

			case 2 :
				levelString = "W";
				break;

			case 3 :
				levelString = "L";
				break;

			default :
		}
		return String.format("%s %s", levelString, this.gauge);
	}

}
