/*
 * Argument and state checks that throw AssertException when a condition fails; the other utilities
 * here use them to guard their inputs. Each check has a short form that supplies a default message
 * and a full form that takes a message plus extra values. The boolean, null and empty checks
 * funnel into the private check, which calls fail. Object equality goes through checkEqual, which
 * compares numbers of different classes by their text, and the array overloads compare element by
 * element through java.util.Arrays.equals.
 */
package club.brivoza.architecture.java.utils;

import club.brivoza.architecture.android.tools.logger.L;
import club.brivoza.architecture.java.structures.exceptions.AssertException;
import club.brivoza.architecture.java.utils.core.Classes;

import java.util.ArrayList;
import java.util.Map;
import java.util.Set;

public class Asserts {

    /**
     * Private so the class cannot be instantiated from outside; every member is static.
     */
    private Asserts() {}

    public static void isTrue(boolean condition)
    {
        // Short forms pass a fixed default message on to the full form.
        Asserts.isTrue(condition, "Condition failed");
    }

    public static void isTrue(boolean condition, Object msg, Object... args) {
        // msg and args reach AssertException unchanged, and only when the condition is false;
        // otherwise nothing happens.
        Asserts.check(condition, msg, args);
    }

    public static void isFalse(boolean condition)
    {
        Asserts.isFalse(condition, "Condition failed");
    }

    public static void isFalse(boolean condition, Object msg, Object... args)
    {
        // Negated so that a false condition passes.
        Asserts.check(!condition, msg, args);
    }

    public static void notNull(Object target) {
        Asserts.notNull(target, "Unexpected null object");
    }

    public static void notNull(Object target, Object msg, Object... args) {
        Asserts.check(target != null, msg, args);
    }

    public static void isNull(Object target) {
        Asserts.isNull(target, "Null object expected");
    }

    public static void isNull(Object target, Object msg, Object... args) {
        Asserts.check(target == null, msg, args);
    }

    public static void notEmpty(Object[] target) {
        Asserts.notEmpty(target, "Unexpected empty array");
    }

    public static void notEmpty(Object[] target, Object msg, Object... args) {
        // The null check runs first with its own default message, so a null array fails as
        // "Unexpected null object" rather than with a NullPointerException on length.
        Asserts.notNull(target);
        Asserts.check(target.length > 0, msg, args);
    }

    public static void notEmpty(ArrayList<?> target) {
        Asserts.notEmpty(target, "Unexpected empty list");
    }

    public static void notEmpty(ArrayList<?> target, Object msg, Object... args) {
        Asserts.notNull(target);
        Asserts.check(target.size() > 0, msg, args);
    }

    public static void notEmpty(Set<?> target) {
        Asserts.notEmpty(target, "Unexpected empty list");
    }

    public static void notEmpty(Set<?> target, Object msg, Object... args) {
        Asserts.notNull(target);
        Asserts.check(target.size() > 0, msg, args);
    }

    public static void notEmpty(Map target) {
        Asserts.notEmpty(target, "Unexpected empty map");
    }

    public static void notEmpty(Map target, Object msg, Object... args) {
        Asserts.notNull(target);
        Asserts.check(target.size() > 0, msg, args);
    }

    public static void notEmpty(String target) {
        Asserts.notEmpty(target, "Unexpected empty string");
    }

    public static void notEmpty(String target, Object msg, Object... args) {
        // Unlike the other notEmpty forms, the caller's msg and args serve the null check too, so
        // null and "" fail with the same message.
        Asserts.notNull(target, msg, args);
        Asserts.check(!target.isEmpty(), msg, args);
    }

    public static void size(int size, Object[] target)	{
        // The actual length is computed only for the message, with 0 for a null array; the full
        // form still rejects null before it compares.
        int targetSize = target != null ? target.length : 0;
        Asserts.size(size, target, "Unexpected array size", size, targetSize, target);
    }

    public static void size(int size, Object[] target, Object msg, Object... args) {
        Asserts.notNull(target);
        // The ints are boxed and compared through the Object form of equal, so expecting 3 against
        // a length of 2 throws with the message "Should be equal".
        Asserts.equal(size, target.length, msg, args);
    }

    public static void equal(int expected, int asserted) {
        // Resolves to the Object form with both values boxed; both boxes have the same class, so
        // checkEqual compares them with equals: equal(2, 2) passes, and equal(2, 3) fails with
        // both values among the exception args.
        Asserts.equal(
                expected,
                asserted,
                "Should be equal",
                expected, asserted);
    }

    public static void equal(long expected, long asserted) {
        Asserts.equal(
                expected,
                asserted,
                "Should be equal",
                expected, asserted);
    }

    /**
     * Float.equals compares bit patterns, so NaN equals NaN here while 0.0f and -0.0f count as
     * unequal; the double form below behaves the same.
     */
    public static void equal(float expected, float asserted) {
        Asserts.equal(
                expected,
                asserted,
                "Should be equal",
                expected, asserted);
    }

    public static void equal(double expected, double asserted) {
        Asserts.equal(
                expected,
                asserted,
                "Should be equal",
                expected, asserted);
    }

    public static void equal(Object expected, Object asserted) {
        Asserts.equal(
                expected,
                asserted,
                "Should be equal",
                expected, asserted);
    }

    public static void equal(Object expected, Object asserted, Object msg, Object... args) {
        // The exception message is always "Should be equal"; the caller's msg and args travel in
        // the args array after the two values, and args sits there as one nested array element
        // rather than spread out.
        Asserts.checkEqual(expected, asserted, "Should be equal", new Object[] { expected, asserted, msg, args });
    }

    public static void equal(boolean[] expected, boolean[] asserted) {
        // java.util.Arrays.equals counts two null arrays as equal and a null against a non-null
        // array as unequal, then compares lengths and elements in order.
        Asserts.check(
                java.util.Arrays.equals(expected, asserted),
                "Should be equal",
                expected, asserted);
    }

    public static void equal(byte[] expected, byte[] asserted) {
        Asserts.check(
                java.util.Arrays.equals(expected, asserted),
                "Should be equal",
                expected, asserted);
    }

    public static void equal(char[] expected, char[] asserted) {
        Asserts.check(
                java.util.Arrays.equals(expected, asserted),
                "Should be equal",
                expected, asserted);
    }

    public static void equal(short[] expected, short[] asserted) {
        Asserts.check(
                java.util.Arrays.equals(expected, asserted),
                "Should be equal",
                expected, asserted);
    }

    public static void equal(int[] expected, int[] asserted) {
        Asserts.check(
                java.util.Arrays.equals(expected, asserted),
                "Should be equal",
                expected, asserted);
    }

    public static void equal(long[] expected, long[] asserted) {
        Asserts.check(
                java.util.Arrays.equals(expected, asserted),
                "Should be equal",
                expected, asserted);
    }

    public static void equal(float[] expected, float[] asserted) {
        // Float elements are compared by bit pattern, as Float.equals does, so NaN elements match
        // each other.
        Asserts.check(
                java.util.Arrays.equals(expected, asserted),
                "Should be equal",
                expected, asserted);
    }

    public static void equal(double[] expected, double[] asserted) {
        Asserts.check(
                java.util.Arrays.equals(expected, asserted),
                "Should be equal",
                expected, asserted);
    }

    public static void equal(Object[] expected, Object[] asserted) {
        // Elements are compared with equals one level deep, so nested arrays match only when they
        // are the same array objects.
        Asserts.check(
                java.util.Arrays.equals(expected, asserted),
                "Should be equal",
                expected, asserted);
    }

    public static void nonEqual(Object expected, Object asserted) {
        Asserts.checkNotEqual(expected, asserted);
    }

    public static void nonEqual(boolean[] expected, boolean[] asserted) {
        // The array nonEqual forms negate the matching equal tests above.
        Asserts.check(
                !java.util.Arrays.equals(expected, asserted),
                "Should not be equal",
                expected, asserted);
    }

    public static void nonEqual(byte[] expected, byte[] asserted) {
        Asserts.check(
                !java.util.Arrays.equals(expected, asserted),
                "Should not be equal",
                expected, asserted);
    }

    public static void nonEqual(char[] expected, char[] asserted) {
        Asserts.check(
                !java.util.Arrays.equals(expected, asserted),
                "Should not be equal",
                expected, asserted);
    }

    public static void nonEqual(short[] expected, short[] asserted) {
        Asserts.check(
                !java.util.Arrays.equals(expected, asserted),
                "Should not be equal",
                expected, asserted);
    }

    public static void nonEqual(int[] expected, int[] asserted) {
        Asserts.check(
                !java.util.Arrays.equals(expected, asserted),
                "Should not be equal",
                expected, asserted);
    }

    public static void nonEqual(long[] expected, long[] asserted) {
        Asserts.check(
                !java.util.Arrays.equals(expected, asserted),
                "Should not be equal",
                expected, asserted);
    }

    public static void nonEqual(float[] expected, float[] asserted) {
        Asserts.check(
                !java.util.Arrays.equals(expected, asserted),
                "Should not be equal",
                expected, asserted);
    }

    public static void nonEqual(double[] expected, double[] asserted) {
        Asserts.check(
                !java.util.Arrays.equals(expected, asserted),
                "Should not be equal",
                expected, asserted);
    }

    public static void nonEqual(Object[] expected, Object[] asserted) {
        Asserts.check(
                !java.util.Arrays.equals(expected, asserted),
                "Should not be equal",
                expected, asserted);
    }

    public static void assignable(Class expected, Class asserted) {
        Asserts.assignable(
                expected,
                asserted,
                "Not applicable",
                expected, asserted);
    }

    public static void assignable(Class expected, Class asserted, Object msg, Object... args) {
        // Both classes must be non-null; if either is null, the two classes themselves serve as
        // the message and arg.
        Asserts.notNull(expected, expected, asserted);
        Asserts.notNull(asserted, expected, asserted);
        Asserts.check(Classes.isAssignable(expected, asserted), msg, args);
    }

    private static void checkEqual(Object expected, Object asserted, Object msg, Object... args) {
        if (expected != null && asserted != null)
        {
            boolean eIsNumber = (expected instanceof Number);
            boolean aIsNumber = (asserted instanceof Number);

            // Two numbers of different classes are passed to L.w with their classes, their values
            // and the frame that called into Asserts, then compared by their text: Integer 5
            // against Long 5L compares "5" with "5" and passes, while Integer 1 against Double 1.0
            // compares "1" with "1.0" and fails. The recursion ends at once because strings are
            // not numbers.
            if (eIsNumber && aIsNumber && expected.getClass() != asserted.getClass())
            {
                L.w(
                        "Risky! Comparing inappropriate types",
                        expected.getClass(), expected,
                        asserted.getClass(), asserted,
                        StackTraces.getCaller(Asserts.class));
                Asserts.checkEqual(expected.toString(), asserted.toString(), msg, args);
                return;
            }
        }

        // Passes when both are the same reference, which includes both being null; otherwise a
        // null on either side or a false equals fails, so null against "a" fails.
        if (expected != asserted && (expected == null || asserted == null || !expected.equals(asserted)))
            Asserts.fail(msg, args);

    }

    private static void checkNotEqual(Object expected, Object asserted) {
        // The same reference, including two nulls, counts as equal and fails.
        if (expected == asserted) {
            Asserts.fail("Should not be equal", expected, asserted);
            return;
        }

        // A null expected against a non-null asserted passes without calling equals.
        if (expected != null) {
            if (expected.equals(asserted)) {
                Asserts.fail("Should not be equal", expected, asserted);
                return;
            }
        }
    }

    private static void check(boolean condition, Object msg, Object... args) {
        if (!condition) Asserts.fail(msg, args);
    }

    public static void fail(Object msg, Object... args) {
        // Always throws, so no check returns after a failure; it is declared void, which is why
        // callers that need a value still write a return after it.
        throw new AssertException(msg, args);
    }

    /* for checking not implemented paths only */
    public static void notImplemented() {
        Asserts.fail("Not implemented");
    }
}
