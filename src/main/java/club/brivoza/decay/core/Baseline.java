/*
 * Baseline strength with no history: minimum limit, minimum level, no stamp, so every value starts
 * at its floor.
 */
package club.brivoza.decay.core;

public final class Baseline extends Strength {
    public static final Baseline DEFAULT = new Baseline ();
    public Baseline () {
        this (Limited.minLimit (), minLevel (), 0);
    }
    public Baseline (double limit, double level, long stamp) {
        super (limit, level, stamp);
    }
}
