/*
 * Turns level 3 stat events into gauge adjustments through TestStat. Boost and penalty mix a
 * count-indexed trend with a penalty-derived mass, while loss, growth and decay pass a table value
 * alone. Every method casts args[0] to Integer and args[1] to Float, so a double argument such as
 * 2.0 fails with ClassCastException.
 */
package club.brivoza.model.action;

import club.brivoza.architecture.java.utils.Asserts;
import club.brivoza.architecture.java.utils.Maths;

/**
 * The level 3 stat.
 */
public class ThirdLevelStat extends TestStat {

	/**
	 * Count 1 reads 0.0, so only counts 2 to 4 move the trend; a count above 4 throws
	 * ArrayIndexOutOfBoundsException.
	 */
	private final static double[] boostTable = {0.0, 0.0, 1/4f, 2/4f, 3/4f};
	private final static double[] penaltyTable = {0.0, 0.0, -8/10.0, -65/100.0, -50/100f};
	private final static double[] lossTable = {0.0, 0.0, -50/100f, -50/100f, -50/100f};
	private final static double[] growthTable = {0.0, 0.0, 40/1000.0, 30/1000.0, 20/1000.0};
	private final static double[] decayTable = {0.0, 0.0, -90/100.0, -75/100f, -50/100f};

	ThirdLevelStat(long id, long morphology, double slope, double nature, long delay) {
		super(id, 3, morphology, slope, nature, delay);
	}

	ThirdLevelStat(long id, long morphology) {
		super(id, 3, morphology);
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
			// Penalty 1.25 gives a ratio of 2 and, with log2(2) = 1, a mass of 0.2; penalty 5
			// gives -0.1.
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
		int number = (int)args[0];
		Asserts.isTrue(number > 0, number);
		float quality = (float)args[1];
		// Number 2 reads -0.9 and number 4 reads -0.5, while number 1 reads 0.0. The float
		// argument must still pass its cast.
		super.adjustLevel(decayTable[number], 0.0);
	}

}
