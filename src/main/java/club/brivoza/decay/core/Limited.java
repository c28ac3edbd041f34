package club.brivoza.decay.core;

import club.brivoza.architecture.java.utils.Asserts;

import java.util.concurrent.TimeUnit;

/**
 * Adds a limit between 10 and 100 that maps both ways to a delay in days. While the level is full,
 * the limit grows with the time elapsed since the stamp. limitToDelay and recalculateLimit are
 * inverses of each other, so the delay plus the elapsed days map back to a new limit. setStamp
 * must refresh the limit before it moves the stamp.
 */
abstract class Limited extends Level {
    private double limit = minLimit ();

    Limited (double limit, double level, long stamp) {
        super (level, stamp);

        // The limit survives only with a real stamp, a positive level and a value in [10, 100];
        // otherwise the whole state is reset.
        if (getStamp () > 0 && getLevel () > minLevel () && limit >= minLimit () && limit <= 100.0)
            this.limit = limit;
        else
            reset ();
    }

    public final double getLimit () {
        return this.limit;
    }

    // v(limit) = 2500/(100 - limit) - 250/9
    public final double limitToDelay () {
        Asserts.isTrue (this.limit >= minLimit (), this.limit);
        Asserts.isTrue (this.limit <= 100.0, this.limit);

        final double limit = this.limit;
        final double delay;

        if (limit == 100.0)
            delay = 10000.0;
        else {
            // Limit 10 gives 2500/90 - 27.78 = 0 days; limit 50 gives 50 - 27.78 = 22.22 days.
            delay = 2500 / (100 - limit) - 25 * 10 / 9.0;

            if (delay == Double.NaN || delay > 10000.0)
                return 10000.0;
        }

        return delay;
    }

    // l = (1 - 25/(v + 250/9)) * 100, v grows with the elapsed days
    public double recalculateLimit () {
        Asserts.isTrue (this.limit >= minLimit (), this.limit);
        Asserts.isTrue (this.limit <= 100.0, this.limit);

        double limit = 0;

        if (this.limit == 100.0)
            limit = 100.0;
        else if (isFull ()) {
            // Elapsed nanoseconds divided by nanoseconds per day adds elapsed days to the current
            // delay.
            double stamp = limitToDelay () + 1.0 * getElapsed () / (TimeUnit.DAYS.toMillis (1) * 1000000L);

            if (stamp != 0)
                limit = (1.0 - 25.0 / (stamp + 25 * 10 / 9.0)) * 100.0;
            else {
                limit = minLimit ();
            }
        }
        else
            limit = this.limit;

        Asserts.isTrue (limit >= minLimit (), limit);
        Asserts.isTrue (limit <= 100.0, limit);

        return limit;
    }

    public static double minLimit () { return 10.0; }

    @Override
    public void setStamp (long stamp) {
        // Recalculated first, because getElapsed still measures from the old stamp.
        this.limit = recalculateLimit ();
        super.setStamp (stamp);
    }

    @Override
    public void reset () {
        super.reset ();
        this.limit = minLimit ();
    }

    @Override
    public String toString () {
        return String.format ("%s, limit=%s", super.toString (), this.limit);
    }
}
