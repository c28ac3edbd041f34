/*
 * Turns a stack trace element into a short "Class.method" label, next to a static map from names
 * to long values that the whole class shares.
 */
package club.brivoza.architecture.java.tools.tracer;

import java.util.HashMap;

public final class Tracer
{
    // ================================ FIELDS ================================

    private static final HashMap<String, Long> timings = new HashMap<>();

    // ================================ MANAGEMENT ================================

    private static String shortName(StackTraceElement trc)
    {
        String fullName = "unknown";

        if (trc != null)
        {
            fullName = trc.getClassName();
            // Drops the package part, so class "a.b.Foo" with method "bar" becomes "Foo.bar"; a
            // class name with no dot is kept whole, and a null element gives "unknown".
            int classPos = fullName.lastIndexOf(".");
            if (classPos >= 0) fullName = fullName.substring(classPos + 1);
            fullName += "." + trc.getMethodName();
        }

        return fullName;
    }

    public static void in()
    {
    }

    public static void out()
    {
    }
}
