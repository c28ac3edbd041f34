package club.brivoza.architecture.java.utils.core;

public final class Objects {

    private Objects() {}

    /**
     * Null-safe: two nulls are equal, one null is not.
     */
    public static boolean equal(Object a, Object b) {
        return (a == b) || (a != null && a.equals(b));
    }

    public static boolean nonEqual(Object a, Object b) {
        return !equal(a, b);
    }
}
