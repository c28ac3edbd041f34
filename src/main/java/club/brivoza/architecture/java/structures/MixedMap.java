/*
 * Holds a map from keys to values of any type and adds typed read helpers. Each getX method looks
 * up the key and, when a non-null value is present, asserts that its runtime class is exactly the
 * expected wrapper class before casting. A subclass or a different numeric type fails that assert;
 * it is not converted. The get(key, default) overloads fall back to the default only when the key
 * is absent, and otherwise defer to the matching typed getter.
 */
package club.brivoza.architecture.java.structures;

import club.brivoza.architecture.java.utils.Asserts;

import java.util.HashMap;
import java.util.Map;

public class MixedMap<K> extends HashMap<K, Object> {

    public MixedMap() {
    }

    public MixedMap(int initialCapacity) {
        super(initialCapacity);
    }

    /**
     * Copies every entry through put after asserting the source is non-null, so a null source
     * never reaches the loop.
     */
    public MixedMap(Map<K, ?> sourceData) {
        Asserts.notNull(sourceData);
        for (K key : sourceData.keySet()) {
            put(key, sourceData.get(key));
        }
    }

    public Boolean getBool(K key) {
        if (containsKey(key)) {
            Object value = get(key);
            if (value != null) {
                // The match is on the exact class, so an Integer stored under this key fails here
                // rather than being read as false.
                Asserts.equal(Boolean.class, value.getClass());
                return (Boolean) value;
            }
        }
        return null;
    }

    /**
     * A key that is present but mapped to null returns null from getBool, not the default.
     */
    public Boolean get(K key, boolean defaultValue) {
        if (containsKey(key)) {
            return getBool(key);
        }
        return defaultValue;
    }

    /**
     * Unlike the other getters, this returns a primitive, so a missing key or a null value reaches
     * Asserts.fail instead of yielding null.
     */
    public int getInt(K key) {
        if (containsKey(key)) {
            Object value = get(key);
            if (value != null) {
                Asserts.equal(Integer.class, value.getClass());
                return (Integer) value;
            }
        }
        Asserts.fail(this, key);
        // Returned only if Asserts.fail returns normally.
        return 0;
    }

    /**
     * A key mapped to null still goes to getInt and reaches its failure path; the default covers
     * only absent keys.
     */
    public int get(K key, int defaultValue) {
        if (containsKey(key)) {
            return getInt(key);
        }
        return defaultValue;
    }

    public Float getFloat(K key) {
        if (containsKey(key)) {
            Object value = get(key);
            if (value != null) {
                Asserts.equal(Float.class, value.getClass());
                return (Float) value;
            }
        }
        return null;
    }

    public Float get(K key, float defaultValue) {
        if (containsKey(key)) {
            return getFloat(key);
        }
        return defaultValue;
    }

    public Double getDouble(K key) {
        if (containsKey(key)) {
            Object value = get(key);
            if (value != null) {
                Asserts.equal(Double.class, value.getClass());
                return (Double) value;
            }
        }
        return null;
    }

    public Double get(K key, double defaultValue) {
        if (containsKey(key)) {
            return getDouble(key);
        }
        return defaultValue;
    }

    public String getString(K key) {
        if (containsKey(key)) {
            Object value = get(key);
            if (value != null) {
                Asserts.equal(String.class, value.getClass());
                return (String) value;
            }
        }
        return null;
    }

    public String get(K key, String defaultValue) {
        if (containsKey(key)) {
            return getString(key);
        }
        return defaultValue;
    }
}
