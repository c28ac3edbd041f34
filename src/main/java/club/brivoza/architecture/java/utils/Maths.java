/*
 * Numeric helpers: a base-2 logarithm, rounding to a step, and the maximum of several ints.
 */
package club.brivoza.architecture.java.utils;

public class Maths {

    private Maths() {}

    public static double log2(double value) {
        // Change of base, e.g. 8 gives ln 8 / ln 2 = 3.
        return Math.log(value) / Math.log(2);
    }

    /**
     * The multiple of step nearest to value, e.g. (37, 5) gives 35.
     */
    public static float round(float value, float step) {
        return Math.round(value / step) * step;
    }

    public static int max(int... values) {
        // An empty argument list fails the assert rather than returning a maximum.
        Asserts.isTrue(values.length > 0);
        int result = values[0];
        for (int value : values) {
            result = Math.max(result, value);
        }
        return result;
    }
}
