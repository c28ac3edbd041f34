/*
 * Adds analytics reporting on top of profile syncing. Each public report method sends one user
 * property through the shared analytics service. Keys get a "wx_" prefix, and values are converted
 * to strings.
 */
package club.brivoza.learn.words.units.stats.core;

import club.brivoza.learn.words.units.services.Services;
import club.brivoza.learn.words.units.services.analytics.AnalyticsService;

abstract class UserStatsBase extends ProfileSyncBase {

    public void reportRating(int count) {
        this.sendCount("user_rating", count);
    }

    public void reportPremium(boolean premium) {
        this.sendFlag("user_premium", premium);
    }

    public void reportAppVersion(int code) {
        this.sendCount("app_version_joined", code);
    }

    private void sendFlag(String key, boolean value) {
        // Booleans become "true" or "false"; reportPremium(true) sets "wx_user_premium" to "true".
        this.analytics().setUserProperty("wx_" + key, String.valueOf(value));
    }

    private void sendCount(String key, int count) {
        // reportRating(4) sets "wx_user_rating" to "4".
        this.analytics().setUserProperty("wx_" + key, String.valueOf(count));
    }

    private AnalyticsService analytics() {
        // Looked up on every call rather than stored in a field.
        return Services.getAnalytics();
    }
}
