/*
 * Caches per-word UsageCounter objects under a lock on the map, loading each from AppSettings on
 * first access and storing it back after every increment.
 */
package club.brivoza.learn.words.units.usage;

import club.brivoza.architecture.java.utils.Asserts;
import club.brivoza.learn.words.units.logging.Log2;
import club.brivoza.learn.words.units.settings.AppSettings;
import club.brivoza.learn.words.units.base.BaseServiceController;

import java.util.HashMap;

class UsageCounterUnit extends BaseServiceController {

    static UsageCounterUnit instance() {
        return getInstance(UsageCounterUnit.class, 5);
    }

    private final HashMap<String, UsageCounter> counters = new HashMap<>();

    void recordUse(String message) {
        saveCounter(message);
    }

    int getCount(String message) {
        return loadCounter(message).getCount();
    }

    @Override
    protected void onStart() {
    }

    /**
     * Checks the map, then the stored value, then falls back to a new zero counter, caching
     * whichever it gets so later calls return the same object.
     */
    private UsageCounter loadCounter(String message) {
        Asserts.notEmpty(message);
        synchronized (counters) {
            UsageCounter counter = counters.get(message);
            if (counter != null) return counter;
            String value = AppSettings.shared().getNamedValue(message);
            if (value != null) try {
                counter = new UsageCounter(message, value);
                counters.put(message, counter);
                return counter;
            } catch (Throwable exception) {
                // A stored value that fails to parse, like abc:5, is reported and replaced by a
                // zero counter below.
                Log2.reportFormatted(message, value, exception);
            }
            counter = new UsageCounter(message);
            counters.put(message, counter);
            return counter;
        }
    }

    private void saveCounter(String message) {
        Asserts.notEmpty(message);
        synchronized (counters) {
            // Reentrant Java monitors let loadCounter take this lock again without blocking.
            UsageCounter counter = loadCounter(message);
            counter.increment();
            AppSettings.shared().setNamedValue(message, counter.toString());
        }
    }

    void clearCounters() {
        synchronized (counters) {
            // Only the cache is emptied; stored values stay in AppSettings and are read again on
            // next access.
            counters.clear();
        }
    }
}
