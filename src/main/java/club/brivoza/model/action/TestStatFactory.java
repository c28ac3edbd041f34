/*
 * Builds the level 1, 2 or 3 stat for a morphology, either with a default gauge or with the given
 * slope, nature and delay. Both create methods derive the id with encodeId and pass the morphology
 * on as the stat's time. An unexpected level reaches Asserts.fail and then returns null.
 */
package club.brivoza.model.action;

import club.brivoza.architecture.debug.Debugger;
import club.brivoza.architecture.java.utils.Asserts;

/**
 * The factory for the different test stats.
 */
@SuppressWarnings("ConstantConditions")
public class TestStatFactory {

	public static TestStat create(final long morphology, final int level) {
		final long id = encodeId(morphology, level);
		switch(level) {
			case 1 :
				return new FirstLevelStat(id, morphology);

			case 2 :
				return new SecondLevelStat(id, morphology);

			case 3 :
				return new ThirdLevelStat(id, morphology);

			default :
				Asserts.fail("Unexpected", level, morphology);
		}
		return null;
	}

	public static TestStat create(final long morphology, final int level, double slope, double nature, long delay) {
		final long id = encodeId(morphology, level);
		switch(level) {
			case 1 :
				return new FirstLevelStat(id, morphology, slope, nature, delay);

			case 2 :
				return new SecondLevelStat(id, morphology, slope, nature, delay);

			case 3 :
				return new ThirdLevelStat(id, morphology, slope, nature, delay);

			default :
				Asserts.fail("Unexpected", level, morphology);
		}
		return null;
	}

	/**
	 * Returns level + morphology, or 0 for invalid input.
	 */
	public static long encodeId(long morphology, int level) {
		if (morphology > 0L && (level == 1 || level == 2 || level == 3)) {
			// Morphology 100 at level 2 gives id 102. The id > 0 check covers overflow, since
			// Long.MAX_VALUE plus 1 wraps to a negative value.
			final long id = level + morphology;
			Asserts.isTrue(id > 0L, morphology, level);
			return id;
		}
		Debugger.reportError("Unexpected", morphology, level);
		return 0L;
	}

}
