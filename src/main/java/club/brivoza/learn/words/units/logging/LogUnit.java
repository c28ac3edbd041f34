/*
 * Formats messages and sends them, along with exceptions, to a lazily built CrashlyticsLogger, and
 * also passes exceptions to L.e. After onStart, Debugger errors take the logException path and
 * warnings go only to L.w. Each reporting method wraps its work in a catch of Throwable, so a
 * failure while logging does not reach the caller.
 */
package club.brivoza.learn.words.units.logging;

import android.app.Application;

import club.brivoza.architecture.android.tools.logger.L;
import club.brivoza.architecture.core.units.ServiceController;
import club.brivoza.architecture.debug.Debugger;
import club.brivoza.architecture.java.tools.codeflow.callback.Callback;
import club.brivoza.architecture.java.tools.formatter.StringFormatter;
import club.brivoza.architecture.java.utils.Asserts;
import club.brivoza.architecture.java.utils.StackTraces;
import club.brivoza.architecture.java.utils.core.Classes;
import club.brivoza.learn.words.units.logging.crashlytics.CrashlyticsLogger;

class LogUnit extends ServiceController {

    private CrashlyticsLogger reporter;

    static void initialize(Application application) {
        create(application, LogUnit.class, 6);
    }

    static LogUnit instance() {
        return getInstance(LogUnit.class, 6);
    }

    @Override
    protected void onStart() {
        Debugger.ERROR.registerCallback(errorListener);
        Debugger.WARNING.registerCallback(warningListener);
    }

    void logMessage(Object message, Object... args) {
        try {
            String text = StringFormatter.format(message, args);
            getReporter().logMessage(text);
        } catch (Throwable t) {
            L.e(t);
        }
    }

    void reportFormatted(Object message, Object... args) {
        try {
            String text = StringFormatter.format(message, args);
            // The exception only carries the text and the current call stack; it is never thrown.
            Exception exception = new Exception(text);
            // Drop the logging frames from the reported stack trace
            exception.setStackTrace(StackTraces.removeHeader(StackTraces.removeHeader(exception.getStackTrace(),
                    CrashlyticsLogger.class), Log2.class));
            logException(exception);
        } catch (Throwable t) {
            L.e(t);
        }
    }

    void logException(Exception exception) {
        // This check sits outside the try, so whatever it raises for a null exception reaches the
        // caller instead of the catch below.
        Asserts.notNull(exception);
        try {
            getReporter().logException(exception);
            L.e("%s, %s", Classes.getSimpleName(exception), exception.getMessage());
            // The cast keeps the array as one argument instead of letting it spread into the
            // varargs list.
            L.e("Stack", (Object) exception.getStackTrace());
        } catch (Throwable t) {
            L.e(t);
        }
    }

    /**
     * Field initializers run at construction, so both listeners exist before onStart registers
     * them.
     */
    private final Callback<Exception> errorListener = new Callback<Exception>(this) {
        @Override
        protected void handle(Exception exception) {
            logException(exception);
        }
    };

    private final Callback<String> warningListener = new Callback<String>(this) {
        @Override
        protected void handle(String message) {
            L.w(message);
        }
    };

    private CrashlyticsLogger getReporter() {
        if (reporter == null) {
            // Built on first use and reused; its constructor calls Fabric.with, so Crashlytics
            // setup waits for the first report.
            reporter = new CrashlyticsLogger(this);
        }
        return reporter;
    }
}
