/*
 * Tracks a memory-strength level between 0 and 1 that review outcomes raise or lower, with a stamp
 * inherited from Stamped. succeed, fail, hold, reinforce and probe each check their inputs and
 * then call applyLevel to change the stored level. Each one also appends a symbol to an operation
 * history shown by toString. After any fail, hold or probe, later succeed calls can no longer grow
 * the level until reset. reset returns level, growth flag and history to their start values.
 */
package club.brivoza.decay.core;

import club.brivoza.architecture.java.utils.Asserts;

// DS = 1 - S
// succeed: S'= S + DS * r, 0 < r <= 1
// fail: S' = S - S * |r|, -1 <= r < 0

abstract class Level extends Stamped {
    /**
     * Kept within [0, 1]: positive steps move it toward 1 and negative steps only scale it down.
     */
    private double level = minLevel ();
    /**
     * History of applied operations, one symbol per call: '+', '-', '_', '*' or '?'.
     */
    private final StringBuilder ops = new StringBuilder ();
    /**
     * Cleared by fail, hold and probe; while false, succeed with a positive rate skips its boost.
     */
    private boolean growable;

    Level (double level, long stamp) {
        super (stamp);

        // A level is kept only for a real stamp and a value in [0, 1]; otherwise it stays at 0.
        if (this.getStamp () > 0 && level >= minLevel () && level <= maxLevel ())
            this.level = level;

        this.growable = true;
    }

    // Sn = S + DS * r
    public void succeed (final double  level, final double rate) {
        Asserts.isTrue (level >= Level.minLevel (), level, rate);
        Asserts.isTrue (level <= Level.maxLevel (), level, rate);

        double  level1 = level;

        // A zero input level changes nothing, but '+' is still recorded.
        if (level1 > 0) {
            // Example: level 0.4, rate 0.5 gives 0.4 + 0.6 * 0.5 = 0.7; rate -0.5 gives 0.4 * 0.5
            // = 0.2.
            if (rate > 0 && this.growable)
                level1 += (1.0 - level1) * rate;
            else
            if (rate < 0)
                level1 *= (1.0 - Math.abs (rate));

            Asserts.isTrue (level1 > 0, level1);
            applyLevel (level1);
        }

        this.ops.append ("+");
    }

    // r E [-1..0]:
    // progress [-1:0]
    public void fail (final double  level, final double rate) {
        Asserts.isTrue (level >= -1.0, level, rate);
        Asserts.isTrue (level <=  0.0, level, rate);
        Asserts.isTrue (rate  >= -1.0, level, rate);
        Asserts.isTrue (rate  <=  0.0, level, rate);

        double  level1 = level;

        // Example: level -0.2, rate -0.5 gives -0.2 - 0.8 * 0.5 = -0.6, so applyLevel keeps 40% of
        // the stored level.
        if (rate != 0)
            level1 -= (1.0 - Math.abs (level1)) * Math.abs (rate);

        Asserts.isTrue (level1 <= 0, level1, level, rate);
        Asserts.isTrue (level1 >= -1.0, level1, level, rate);
        applyLevel (level1);

        this.growable = false;
        this.ops.append ("-");
    }

    public void hold (final double  level, final double rate) {
        Asserts.isTrue (level >= -1.0, level, rate);
        Asserts.isTrue (level <=  0.0, level, rate);
        Asserts.isTrue (rate  >= -1.0, level, rate);
        Asserts.isTrue (rate  <=  0.0, level, rate);

        double  level1 = level;

        Asserts.isTrue (level1 <= 0, level, level, rate);
        Asserts.isTrue (level1 >= -1.0, level, level, rate);

        applyLevel (level1);

        this.growable = false;
        this.ops.append ("_");
    }

    // 0.0 <= level <= 1.0
    public void reinforce (final double  level, final double rate) {
        Asserts.isTrue (level >= 0.0, level, rate);
        Asserts.isTrue (level <= 1.0, level, rate);

        // Only acts once the stored level is full (at least 0.5); otherwise nothing is applied or
        // recorded.
        if (isFull ()) {
            applyLevel (level);
            this.ops.append ("*");
        }
    }

    public void probe (final double  level, final double rate) {
        Asserts.isTrue (level >= -1, level, rate);
        Asserts.isTrue (level <=  0, level, rate);

        applyLevel (level);
        this.growable = false;
        this.ops.append ("?");
    }

    private void applyLevel (double level) {
        Asserts.isTrue (level >= -1 && level <= 1);

        // A positive input closes that share of the gap to 1: stored 0.2 with input 0.5 gives 0.2
        // + 0.8 * 0.5 = 0.6.
        if (level > 0) {
            final double remains = 1.0 - this.level;
            Asserts.isTrue (remains >= 0, this, level);
            this.level += remains * level;
        }
        else
        if (level < 0) {
            final double k = 1.0 - Math.abs (level);
            Asserts.isTrue (k >= 0 && k < 1);
            this.level = (this.level - 0) * k;
        }
    }

    public double getLevel () {
        return this.level;
    }

    public boolean isFull () {
        // Full means halfway or more; Limited, Scheduled and Strength switch behaviour on this.
        return this.level >= 0.5;
    }

    @Override
    public void setStamp (long stamp) {
        super.setStamp (stamp);
    }

    @Override
    public void reset () {
        super.reset ();
        this.level = minLevel ();
        this.growable = true;
        this.ops.setLength (0);
    }

    @Override
    public String toString () {
        return String.format ("%s, s=%s, ops=%s", super.toString (), this.level, this.ops);
    }

    public static double minLevel () { return 0.0; }
    public static double maxLevel () { return 1.0; }
}
