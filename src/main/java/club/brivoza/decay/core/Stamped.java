/*
 * Holds a nanosecond time stamp, with 0 meaning none.
 */
package club.brivoza.decay.core;

import club.brivoza.architecture.java.utils.Times;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

abstract class Stamped extends Described {
    private static final DateFormat FORMAT = new SimpleDateFormat ("yyyy.MM.dd HH:mm:ss", Locale.ENGLISH);

    private long stamp = 0;

    Stamped (long stamp) {
        super ();

        // Stamps that are not positive or lie in the future are ignored, leaving 0.
        if (stamp > 0 && stamp <= Times.nanoStamp ())
            this.stamp = stamp;
    }

    public final long getStamp () {
        return this.stamp;
    }

    public final long getElapsed () {
        if (this.stamp != 0) {
            long elapsed = Times.nanoStamp () - this.stamp;

            // Gaps under half a second count as no elapsed time.
            if (elapsed >= 500_000_000)
                return elapsed;
        }

        return 0;
    }

    public void setStamp (long stamp) {
        this.stamp = stamp;
    }

    public void reset () {
        this.stamp = 0;
    }

    @Override
    public String toString () {
        // The stamp is in nanoseconds, so it is divided down to milliseconds for Date.
        Date date = new Date (this.stamp / 1000000L);
        return String.format ("%s, upd=(%s)", super.toString (), FORMAT.format (date));
    }
}
