/*
 * Turns level 2 stat events into gauge adjustments weighted by an item's rank among itemCount
 * items. Boost, penalty and decay scale rankWeight by 0.85, -0.5 and -0.25, while loss and growth
 * are not applicable. The trailing argument must be a Float for its cast to succeed.
 */
package club.brivoza.model.action;

import club.brivoza.architecture.java.utils.Asserts;

/**
 * The level 2 stat.
 */
public class SecondLevelStat extends TestStat {

	SecondLevelStat(long id, long morphology, double slope, double nature, long delay) {
		super(id, 2, morphology, slope, nature, delay);
	}

	SecondLevelStat(long id, long morphology) {
		super(id, 2, morphology);
	}

	@Override
	public void applyBoost(Object... args) {
		int itemIndex = (int)args[0];
		int itemCount = (int)args[1];
		Asserts.isTrue(itemCount > 0, args);
		Asserts.isTrue(itemIndex >= 0 && itemIndex < itemCount, args);
		float penalty = (float)args[2];
		super.adjustSpeed(0.85 * rankWeight(itemIndex, itemCount), 0.0);
	}

	@Override
	public void applyPenalty(Object... args) {
		int itemIndex = (int)args[0];
		int itemCount = (int)args[1];
		Asserts.isTrue(itemCount > 0, itemIndex, args);
		Asserts.isTrue(itemIndex >= 0 && itemIndex < itemCount, args);
		float penalty = (float)args[2];
		super.adjustPower(-0.5 * rankWeight(itemIndex, itemCount), 0.0);
	}

	@Override
	public void applyLoss(Object... args) {
		int itemIndex = (int)args[0];
		float penalty = (float)args[1];
		Asserts.fail("Not applicable", this);
	}

	@Override
	public void applyGrowth(Object... args) {
		int itemIndex = (int)args[0];
		float penalty = (float)args[1];
		Asserts.fail("Not applicable", this);
	}

	@Override
	public void applyDecay(Object... args) {
		int itemIndex = (int)args[0];
		int itemCount = (int)args[1];
		Asserts.isTrue(itemCount > 0, args);
		Asserts.isTrue(itemIndex >= 0 && itemIndex < itemCount, args);
		float gain = (float)args[2];
		super.adjustLevel(-0.25 * rankWeight(itemIndex, itemCount), 0.0);
	}

	/**
	 * Returns (count - index) divided by the sum 1..count.
	 */
	private double rankWeight(int itemIndex, int itemCount) {
		// With itemCount 4 the sum is 10, so index 0 weighs 0.4, index 3 weighs 0.1, and the
		// weights over all indices add up to 1. The product is int arithmetic and overflows from
		// itemCount 46341.
		int sum = (itemCount + 1) * itemCount / 2;
		return (double)(itemCount - itemIndex) * 1.0 / (double)sum;
	}

}
