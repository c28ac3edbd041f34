/*
 * Holds an analytics event's name and a Bundle of typed parameters that subclasses fill through
 * the put methods. The name and the same Bundle instance are then handed to whatever logs the
 * event.
 */
package club.brivoza.learn.words.data.analytics;

import android.os.Bundle;

import club.brivoza.architecture.java.utils.Asserts;

public class EventParams {

    private final String name;
    private final Bundle bundle;

    /**
     * Package-private, so only classes in this package can create events. The name must be
     * non-empty.
     */
    EventParams(String name) {
        Asserts.notEmpty(name);
        this.name = name;
        this.bundle = new Bundle();
    }

    public void putBoolean(String key, boolean value) {
        bundle.putBoolean(key, value);
    }

    public void putInt(String key, int value) {
        bundle.putInt(key, value);
    }

    public void putLong(String key, long value) {
        bundle.putLong(key, value);
    }

    public void putDouble(String key, double value) {
        bundle.putDouble(key, value);
    }

    public void putString(String key, String value) {
        bundle.putString(key, value);
    }

    public final String getName() {
        return name;
    }

    public final Bundle getBundle() {
        return bundle;
    }
}
