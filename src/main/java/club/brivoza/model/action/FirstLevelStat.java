/*
 * Turns level 1 stat events into gauge adjustments through TestStat. Boost and penalty look up a
 * trend by count and derive a mass from the penalty argument, while loss and growth pass a table
 * value alone and decay is not applicable. Every method casts its varargs, so args[0] must be an
 * Integer and args[1] a Float.
 */
package club.brivoza.model.action;

import club.brivoza.architecture.java.utils.Asserts;
import club.brivoza.architecture.java.utils.Maths;

/**
 * The level 1 stat.
 */
public class FirstLevelStat extends TestStat {

	/**
	 * Each table is indexed by the count argument. Entries 0 and 1 are 0.0, and a count above 4
	 * throws ArrayIndexOutOfBoundsException.
	 */
	private final static double[] boostTable = {0.0, 0.0, 3/10.0, 45/100.0, 6/10.0};
	private final static double[] penaltyTable = {0.0, 0.0, -70/100.0, -60/100.0, -50/100f};
	private final static double[] lossTable = {0.0, 0.0, -50/100f, -50/100f, -50/100f};
	private final static double[] growthTable = {0.0, 0.0, 40/1000.0, 30/1000.0, 20/1000.0};

	FirstLevelStat(long id, long morphology, double slope, double nature, long delay) {
		super(id, 1, morphology, slope, nature, delay);
	}

	FirstLevelStat(long id, long morphology) {
		super(id, 1, morphology);
	}

	@Override
	public void applyBoost(Object... args) {
		int count = (int)args[0];
		Asserts.isTrue(count > 0, args);
		float penalty = (float)args[1];
		Asserts.isTrue(penalty > 0, args);
		double trend = boostTable[count];
		double mass = 0.0;
		// logarithmic scaling around 2.5
		if (penalty < 2.5f) {
			// For penalty 1.25 the ratio is 2, so with log2(2) = 1 the mass is 1 - 0.8 = 0.2.
			// Penalty 5 gives -(1 - 0.9) = -0.1, and exactly 2.5 leaves the mass at 0.0.
			mass = 1.0 - Math.pow(0.8, Maths.log2(2.5 / penalty));
		} else if (penalty > 2.5f) {
			mass = - (1.0 - Math.pow(0.9, Maths.log2(penalty / 2.5)));
		}
		super.adjustSpeed(trend, mass);
	}

	@Override
	public void applyPenalty(Object... args) {
		int count = (int)args[0];
		Asserts.isTrue(count > 1, args);
		float penalty = (float)args[1];
		Asserts.isTrue(penalty > 0, args);
		double trend = penaltyTable[count];
		double mass = 0.0;
		if (penalty < 2.5f) {
			// Unlike in boost, a penalty below 2.5 also gives a negative mass: 1.25 yields -0.2.
			mass = - (1.0 - Math.pow(0.8, Maths.log2(2.5 / penalty)));
		} else if (penalty > 2.5f) {
			mass = - (1.0 - Math.pow(0.9, Maths.log2(penalty / 2.5)));
		}
		super.adjustPower(trend, mass);
	}

	@Override
	public void applyLoss(Object... args) {
		int item = (int)args[0];
		Asserts.isTrue(item > 1, args);
		float penalty = (float)args[1];
		Asserts.isTrue(penalty > 0, args);
		super.adjustRange(lossTable[item], 0.0);
	}

	@Override
	public void applyGrowth(Object... args) {
		int option = (int)args[0];
		Asserts.isTrue(option > 1, args);
		float penalty = (float)args[1];
		Asserts.isTrue(penalty > 0.0f, args);
		super.adjustDelay(growthTable[option], 0.0);
	}

	@Override
	public void applyDecay(Object... args) {
		int value = (int)args[0];
		float gain = (float)args[1];
		Asserts.fail("Not applicable", this);
	}

}
