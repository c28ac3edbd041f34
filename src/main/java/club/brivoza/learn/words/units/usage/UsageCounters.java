/*
 * Static facade that forwards clearing, recording and reading of per-word counts to the
 * UsageCounterUnit instance, which owns the cache and storage.
 */
package club.brivoza.learn.words.units.usage;

/**
 * Static access to the named usage counters.
 */
@SuppressWarnings("unused")
public final class UsageCounters {

    public static void clearCounters() {
        UsageCounterUnit.instance().clearCounters();
    }

    public static void recordUse(String message) {
        UsageCounterUnit.instance().recordUse(message);
    }

    public static int getCount(String message) {
        return UsageCounterUnit.instance().getCount(message);
    }
}
