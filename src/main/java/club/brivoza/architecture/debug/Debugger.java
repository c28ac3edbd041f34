package club.brivoza.architecture.debug;

import club.brivoza.architecture.android.tools.logger.L;
import club.brivoza.architecture.java.tools.codeflow.Trigger;
import club.brivoza.architecture.java.tools.formatter.StringFormatter;
import club.brivoza.architecture.java.utils.StackTraces;

/**
 * Reports errors and warnings to the log and to the registered listeners. The triggers deliver on
 * the reporting thread, which may have no looper.
 */
public final class Debugger {

    public static final Trigger<Exception> ERROR = new Trigger<>(Trigger.PRIORITY_HIGH);
    public static final Trigger<String> WARNING = new Trigger<>(Trigger.PRIORITY_HIGH);

    private Debugger() {}

    /**
     * A Throwable among the args becomes the cause; the message is formatted from all args.
     */
    public static void reportError(Object... args) {
        Throwable cause = null;
        for (Object arg : args) {
            if (arg instanceof Throwable) {
                cause = (Throwable) arg;
            }
        }
        Exception exception = new Exception(format(args), cause);
        exception.setStackTrace(StackTraces.removeHeader(exception.getStackTrace(), Debugger.class));
        L.e(exception);
        ERROR.fire(exception);
    }

    public static void reportWarning(Object... args) {
        String message = format(args);
        L.w(message);
        WARNING.fire(message);
    }

    private static String format(Object... args) {
        return StringFormatter.format(args[0], java.util.Arrays.copyOfRange(args, 1, args.length));
    }
}
