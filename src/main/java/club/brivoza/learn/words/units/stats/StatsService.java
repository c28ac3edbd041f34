/*
 * Service that owns the single AppStats instance, creates it when the service starts, and exposes
 * it through a package-private getter.
 */
package club.brivoza.learn.words.units.stats;

import club.brivoza.architecture.core.units.ServiceController;
import club.brivoza.learn.words.units.stats.core.AppStats;

class StatsService extends ServiceController {

    static StatsService shared() {
        return StatsService.getInstance(StatsService.class, 5);
    }

    private AppStats stats;

    @Override
    protected void onStart() {
        // The stats object exists only from this point, so getStats returns null before start.
        stats = new AppStats();
    }

    AppStats getStats() {
        return stats;
    }
}
