/*
 * Logs through android.util.Log, filtering by one global level and formatting messages through
 * StringFormatter. Each line is tagged with the calling class and line number, optionally with the
 * thread name. Each public method compares minLevel with its own level before any formatting, and
 * log then dispatches to the matching output. The tag comes from walking the current stack trace
 * to the frame just past L. Settings are plain static fields shared by all threads.
 */
package club.brivoza.architecture.android.tools.logger;

import android.util.Log;

import club.brivoza.architecture.android.system.Threads;
import club.brivoza.architecture.java.tools.formatter.StringFormatter;
import club.brivoza.architecture.java.utils.Asserts;
import club.brivoza.architecture.java.utils.StackTraces;

public final class L {
    /**
     * Higher values are more detailed. A call logs only when minLevel is at least its level, so
     * NOTHING disables all output and VERBOSE allows everything.
     */
    public static final int NOTHING = 100;
    public static final int SYSTEM  = 101;
    public static final int ASSERT  = 102;
    public static final int ERROR   = 103;
    public static final int WARN    = 104;
    public static final int INFO    = 105;
    public static final int DEBUG   = 106;
    public static final int VERBOSE = 107;


    private static final String className = L.class.getCanonicalName();
    /**
     * Example: with WARN set, w, e and sys print, while i, d and v are skipped.
     */
    private static int minLevel = VERBOSE;
    private static boolean threadNamesShown;


    public static void setMinLogLevel(final int level) {
        Asserts.isTrue(level >= NOTHING);
        Asserts.isTrue(level <= VERBOSE);

        minLevel = level;
    }

    public static void showThreads(final boolean enabled) {
        threadNamesShown = enabled;
    }

    public static void v(final Object object, final Object... arguments) {
        if (minLevel >= VERBOSE) {
            log(VERBOSE, object, arguments);
        }
    }

    public static void d(final Object object, final Object... arguments) {
        if (minLevel >= DEBUG) {
            log(DEBUG, object, arguments);
        }
    }

    public static void i(final Object object, final Object... arguments) {
        if (minLevel >= INFO) {
            log(INFO, object, arguments);
        }
    }

    public static void w(final Object object, final Object... arguments) {
        if (minLevel >= WARN) {
            log(WARN, object, arguments);
        }
    }

    public static void e(final Object object, final Object... arguments) {
        if (minLevel >= ERROR) {
            log(ERROR, object, arguments);
        }
    }

    public static void sys(final Object object, final Object... arguments) {
        if (minLevel >= SYSTEM) {
            log(SYSTEM, object, arguments);
        }
    }

    /**
     * Prints the current stack, trimmed by StackTraces.removeHeader for L, as one Log.d line per
     * frame, gated like d.
     */
    public static void stack() {
        if (minLevel >= DEBUG) {
            final String tag = tag();
            StackTraceElement[] stackTrace = StackTraces.getCurrent();
            stackTrace = StackTraces.removeHeader(stackTrace, L.class);
            Log.d(tag, "Stack trace:");

            for (final StackTraceElement element : stackTrace) {
                Log.d(tag, "– " + element);
            }
        }
    }


    /**
     * ASSERT maps to Log.wtf and SYSTEM to standard output with a CRLF ending; a level with no
     * case prints nothing.
     */
    private static void log(final int level, final Object template, final Object... arguments) {
        final String tag = tag();
        final String message = StringFormatter.format(template, arguments);

        // Failures of the output itself are ignored
        try {
            switch (level) {
                case VERBOSE:
                    Log.v(tag, message);
                    break;

                case DEBUG:
                    Log.d(tag, message);
                    break;

                case INFO:
                    Log.i(tag, message);
                    break;

                case WARN:
                    Log.w(tag, message);
                    break;

                case ERROR:
                    Log.e(tag, message);
                    break;

                case ASSERT:
                    Log.wtf(tag, message);
                    break;

                case SYSTEM:
                    System.out.print(tag + ": " + message + "\r\n");
                    break;
            }
        } catch (Exception ignored) {
        }
    }

    private static String tag() {
        if (threadNamesShown) {
            return "Brivoza – " + callerLocation() + " " + Threads.getCurrentThreadName();
        }

        return "Brivoza – " + callerLocation();
    }

    private static String callerLocation() {
        final StackTraceElement element = findCaller();

        if (element != null) {
            final String className = element.getClassName();
            return className.substring(className.lastIndexOf(".") + 1) + " [" + element.getLineNumber() + "]";
        } else {
            return "unknown";
        }
    }

    /**
     * Scans from the highest index down, stops at the first frame whose class is L and returns the
     * frame just after it as the caller. Returns null when L is not in the trace.
     */
    private static StackTraceElement findCaller() {
        final StackTraceElement[] trace = StackTraces.getCurrent();
        final int length = trace.length;

        for (int i = length - 1; i >= 0; --i) {
            final String className = trace[i].getClassName();
            if (!L.className.equals(className)) continue;

            // The pre-increment moves past the L frame, and the bound check returns null when that
            // frame is the last one in the array.
            return ++i >= length ? null : trace[i];
        }

        return null;
    }
}
