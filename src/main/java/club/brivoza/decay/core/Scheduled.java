package club.brivoza.decay.core;

import club.brivoza.architecture.java.utils.Asserts;
import club.brivoza.architecture.java.utils.Times;

import java.util.concurrent.TimeUnit;

/**
 * Decides when a strength is due again, using a ladder of checkpoints in days. The delay from
 * Limited is snapped to the nearer of the two checkpoints that bracket it, and the next checkpoint
 * up sets the waiting time. That wait is counted from the stamp, and isAvailable compares the
 * result with the current nanosecond time.
 */
abstract class  Scheduled extends Limited {
    // in days
    private static final double []  CHECKPOINTS = new double [] {
        0,
        1.0f / 6.0f,
        2.0f / 6.0f,
        1.0,
        2,
        4,
        7,
        14,
        28,
        61,
        91,
        181,
        273,
        365,
        546,
        730,
        1095,
        3650000
    };

    private final static int MAX_INDEX = CHECKPOINTS.length - 2;

    Scheduled (double limit, double level, long stamp) {
        super (limit, level, stamp);
    }

    public boolean isReady () {
        if (isFull ())
            return true;

        // A level that is not full is still ready once its limit has grown above the minimum.
        return getLimit () > minLimit ();
    }

    public boolean isAvailable () {
        return isReady () &&
               nextAvailableStamp () <= Times.nanoStamp ();
    }

    private long nextAvailableStamp () {
        Asserts.isTrue (isReady ());
        final long stamp = getStamp ();
        int index = 0;
        Asserts.isTrue (stamp > 0);

        // not triggered
        if (isFull () == false) {
            // A level that is not full is due at once.
            return Times.nanoStamp ();
        }

        final double delay = limitToDelay ();

        // the nearest checkpoint decides which next one is used
        for (int i = 0; i < CHECKPOINTS.length; ++i) {
            if (delay < CHECKPOINTS [i]) {
                final int x = i - 1;

                // Example: delay 22.22 lies between 14 and 28; it is past the midpoint 21, so
                // index points at 28.
                if (delay < (CHECKPOINTS [x ] + CHECKPOINTS [i]) / 2) {
                    index = x;
                }
                else {
                    index = i;
                }

                break;
            }
        }

        // For delay 22.22 the wait is 61 - 22.22 = 38.78 days; delay 0 waits a sixth of a day.
        final long result = (long) ((CHECKPOINTS [index + 1] - delay) * TimeUnit.DAYS.toNanos (1));

        return getStamp () + result;
    }
}
