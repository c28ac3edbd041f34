/*
 * Static entry points for the rest of the app, which cannot see the package-private ServiceHub or
 * its getters. Each method fetches the hub through ServiceHub.instance() on every call and hands
 * back whatever service that hub has cached.
 */
package club.brivoza.learn.words.units.services;

import club.brivoza.learn.words.units.services.analytics.AnalyticsService;
import club.brivoza.learn.words.units.services.auth.AuthService;
import club.brivoza.learn.words.units.services.database.DatabaseService;
import club.brivoza.learn.words.units.deeplink.DeepLinkUnit;

/**
 * Public interface to all services (units) in the application.
 */
public final class Services {

    public static AnalyticsService getAnalytics() {
        return ServiceHub.instance().getAnalytics();
    }

    public static AuthService getAuth() {
        return ServiceHub.instance().getAuth();
    }

    public static DatabaseService getDatabase() {
        return ServiceHub.instance().getDatabase();
    }

    public static DeepLinkUnit getConfig() {
        return ServiceHub.instance().getConfig();
    }
}
