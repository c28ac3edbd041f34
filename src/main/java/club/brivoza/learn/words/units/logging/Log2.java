/*
 * Static front door to the LogUnit service: initialize creates it from the Application, and each
 * other call fetches that instance and forwards its arguments unchanged.
 */
package club.brivoza.learn.words.units.logging;

import android.app.Application;

/**
 * Static entry points for logging and crash reporting.
 */
@SuppressWarnings("unused")
public final class Log2 {

    public static void initialize(Application application) {
        LogUnit.initialize(application);
    }

    public static void logMessage(Object message, Object... args) {
        LogUnit.instance().logMessage(message, args);
    }

    public static void reportFormatted(Object message, Object... args) {
        LogUnit.instance().reportFormatted(message, args);
    }

    public static void logException(Exception exception) {
        LogUnit.instance().logException(exception);
    }
}
