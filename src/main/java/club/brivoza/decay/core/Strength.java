/*
 * Ranks strengths for review, putting due ones first.
 */
package club.brivoza.decay.core;

import club.brivoza.architecture.java.utils.Asserts;

abstract class Strength extends Scheduled {
    Strength (double limit, double level, long stamp) {
        super (limit, level, stamp);
    }

    // 2 when available, otherwise the lower the level the higher the value
    public double getPriority () {
        double stamp = 0;

        if (isAvailable ()) {
            stamp = 2.0;
        }
        else {
            final double level = getLevel ();

            // Otherwise the priority is 1 - level: level 0 gives 1, level 0.7 gives 0.3. A full
            // level of 1 gets Double.MIN_NORMAL so the result stays positive.
            if (level == 0)
                stamp = 1.0;
            else if (level == maxLevel ())
                stamp = Double.MIN_NORMAL;
            else {
                final double pass = level / maxLevel ();
                Asserts.isTrue (pass >= 0, level, pass);
                Asserts.isTrue (pass <= 1, level, pass);
                stamp = 1.0 * (1.0 - pass);
            }
        }

        Asserts.isTrue (stamp > 0, stamp);
        return stamp;
    }
}
