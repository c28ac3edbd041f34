/*
 * Public static accessor that returns the AppStats held by the shared StatsService.
 */
package club.brivoza.learn.words.units.stats;

import club.brivoza.learn.words.units.stats.core.AppStats;

public final class StatsProvider {

    public static AppStats getStats() {
        // Returns null if the service has not run onStart yet.
        return StatsService.shared().getStats();
    }

}
