/*
 * Static helpers that create, copy, measure, join, search and shuffle arrays. Most take arrays as
 * plain Object so one method serves primitive and reference arrays alike: creation uses
 * java.lang.reflect.Array, copying uses System.arraycopy, and lengths come from size, which
 * branches on the exact primitive array class. Argument checks are Asserts calls, and both
 * shuffles draw from the generator held by Randoms.
 */
package club.brivoza.architecture.java.utils;

import club.brivoza.architecture.java.utils.core.Classes;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class Arrays {

    /**
     * Fills a list sized to the argument count, in order, so create() gives an empty list and
     * create("a", "b") gives ["a", "b"].
     */
    @SafeVarargs
    public static <T> ArrayList<T> create(T... args) {
        Asserts.notNull(args);
        int size = args.length;
        ArrayList<T> result = new ArrayList<>(size);
        for (int i = 0; i < size; i++) {
            result.add(i, args[i]);
        }
        return result;
    }

    /**
     * A primitive componentType such as int.class yields an int[], and size 0 yields an empty
     * array of that type.
     */
    public static Object create(Class<?> componentType, int size) {
        Asserts.notNull(componentType);
        Asserts.isTrue(size >= 0);
        Object array = Array.newInstance(componentType, size);
        return array;
    }

    public static Object create(Class<?> componentType, Object src) {
        // System.arraycopy throws ArrayStoreException when the src elements cannot go into
        // componentType, for example an Integer[] copied into an array of int.
        int length = Arrays.size(src);
        Object array = Arrays.create(componentType, length);
        Arrays.copy(src, 0, array, 0, length);
        return array;
    }

    /**
     * Note! No type check!
     *
     * @return the destination array
     */
    public static Object copy(Object src, int srcPos, Object dst, int dstPos, int length) {
        Asserts.notNull(src);
        Asserts.notNull(dst);
        Asserts.isTrue(length >= 0);
        // Out-of-range positions throw IndexOutOfBoundsException, and overlapping ranges within
        // one array still copy correctly.
        System.arraycopy(src, srcPos, dst, dstPos, length);
        return dst;
    }

    public static Object copyAll(Object src, Object dst) {
        Asserts.notNull(src);
        Asserts.notNull(dst);
        System.arraycopy(src, 0, dst, 0, Arrays.size(src));
        return dst;
    }

    public static int size(Object array) {
        Asserts.notNull(array);
        Class<?> type = array.getClass();
        Asserts.isTrue(Classes.isArray(type));

        if (type == boolean[].class) {
            return ((boolean[]) array).length;
        } else if (type == byte[].class) {
            return ((byte[]) array).length;
        } else if (type == short[].class) {
            return ((short[]) array).length;
        } else if (type == char[].class) {
            return ((char[]) array).length;
        } else if (type == int[].class) {
            return ((int[]) array).length;
        } else if (type == long[].class) {
            return ((long[]) array).length;
        } else if (type == float[].class) {
            return ((float[]) array).length;
        } else if (type == double[].class) {
            return ((double[]) array).length;
        } else {
            return ((Object[]) array).length;
        }
    }

    public static boolean equal(Object[] array1, Object[] array2) {
        return java.util.Arrays.equals(array1, array2);
    }

    public static Object concat(Object array1, Object array2) {
        Asserts.notNull(array1);
        Asserts.notNull(array2);
        Class<?> component1 = Classes.getComponentType(array1.getClass());
        Class<?> component2 = Classes.getComponentType(array2.getClass());
        // Component types must match, so int[] with Integer[] is rejected; {1, 2} joined with {3}
        // gives a new array {1, 2, 3}.
        Asserts.equal(component1, component2);
        int length1 = size(array1);
        int length2 = size(array2);
        Object result = create(component1, length1 + length2);
        copy(array1, 0, result, 0, length1);
        copy(array2, 0, result, length1, length2);
        return result;
    }

    public static <T> int indexOf(T[] array, T element) {
        Asserts.notNull(array);

        for (int i = 0; i < array.length; i++) {
            // null matches null, and otherwise the array element's own equals decides; {"a", "b"}
            // searched for "b" gives 1, and a missing element falls through to -1.
            if (array[i] == null && element == null) return i;
            if (array[i] != null && array[i].equals(element)) return i;
            if (array[i] == element) return i;
        }

        return -1;
    }

    public static <T> boolean contains(T[] array, T element) {
        Asserts.notNull(array);
        return indexOf(array, element) >= 0;
    }

    public static <T> boolean containsDuplicates(Iterable<T> list) {
        Set<T> doubles = new HashSet<>();
        for (T item : list) {
            // HashSet.add returns false for an item it already holds, so the scan stops at the
            // first repeat; an empty iterable gives false.
            if ( !doubles.add(item)) return true;
        }
        return false;
    }

    public static int max(int[] array) {
        Asserts.notNull(array);
        Asserts.isTrue(array.length > 0);
        // Starting from the first element rather than zero keeps all-negative input right: {-5,
        // -2} gives -2.
        int result = array[0];
        for (int item : array) if (item > result) result = item;
        return result;
    }

    public static char max(char[] array) {
        Asserts.notNull(array);
        Asserts.isTrue(array.length > 0);
        char result = array[0];
        for (char item : array) if (item > result) result = item;
        return result;
    }

    public static void shuffle(List<?> list) {
        Collections.shuffle(list, Randoms.generator());
    }

    // Fisher-Yates shuffle in place
    public static void shuffle(int[] array) {
        for(int i = array.length - 1; i > 0; i--) {
            // j spans 0..i inclusive, so an element may stay where it is; for length 3, index 2
            // swaps with one of 0..2, then index 1 swaps with one of 0..1.
            int j = Randoms.get(i + 1);
            int temp = array[j];
            array[j] = array[i];
            array[i] = temp;
        }
    }
}
