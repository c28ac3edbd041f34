/*
 * Wraps one shared java.util.Random for the program and uses it to produce values below a bound,
 * strings drawn from a character pool and random list elements; Arrays uses the same generator for
 * shuffling.
 */
package club.brivoza.architecture.java.utils;

import java.util.ArrayList;
import java.util.Random;

public final class Randoms {
    
    // ---------------------------------------------------------------------------------
    //  Fields
    // ---------------------------------------------------------------------------------
    
    private static final Random random = new Random();
    
    // ---------------------------------------------------------------------------------
    //  Management
    // ---------------------------------------------------------------------------------
 
	public static Random generator() {
		return random;
	}

    public static int get(int range) {
        // Yields 0..range-1; nextInt throws IllegalArgumentException when range is not positive.
        return random.nextInt(range);
    }

    public static long get(long range) {
        // Takes the remainder of the absolute value, so 123 with range 10 gives 3.
        return Math.abs(random.nextLong()) % range;
    }

    public static float get(float range) {
        return random.nextFloat() * range;
    }

    public static double get(double range) {
        return random.nextDouble() * range;
    }

    public static String get(String pool, int size) {
        Asserts.isTrue(size > 0);
        StringBuilder result = new StringBuilder(size);
        Asserts.notEmpty(pool);
        int range = pool.length();
        for (int i = 0; i < size; i++) {
            // Each character is picked independently, so repeats occur: size 4 from the pool "ab"
            // can give "abba".
            result.append(pool.charAt(get(range)));
        }
        return result.toString();
    }

    public static <T> T get(ArrayList<T> list) {
        Asserts.notEmpty(list);
        return list.get(get(list.size()));
    }
}
