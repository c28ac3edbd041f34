/*
 * Gives out the hub through the base controller's getInstance and builds each of its four services
 * on first request, passing the hub in as their parent controller. Each service is created at most
 * once per hub; later calls get the cached object back. These package-private getters are reached
 * from outside through the static Services facade.
 */
package club.brivoza.learn.words.units.services;

import club.brivoza.learn.words.units.services.analytics.AnalyticsService;
import club.brivoza.learn.words.units.services.auth.AuthService;
import club.brivoza.learn.words.units.services.database.DatabaseService;
import club.brivoza.learn.words.units.deeplink.DeepLinkUnit;
import club.brivoza.learn.words.units.base.BaseServiceController;

class ServiceHub extends BaseServiceController {

    public static ServiceHub instance() {
        return getInstance(ServiceHub.class, 5);
    }

    private AnalyticsService analytics;
    private AuthService auth;
    private DatabaseService database;
    private DeepLinkUnit config;

    @Override
    protected void onStart() {

    }

    /**
     * The first call creates the service with this hub as parent and stores it in the field. Later
     * calls return that same object. The other three getters follow the same pattern.
     */
    AnalyticsService getAnalytics() {
        if (analytics == null) {
            analytics = new AnalyticsService(this);
        }
        return analytics;
    }

    AuthService getAuth() {
        if (auth == null) {
            auth = new AuthService(this);
        }
        return auth;
    }

    DatabaseService getDatabase() {
        if (database == null) {
            database = new DatabaseService(this);
        }
        return database;
    }

    DeepLinkUnit getConfig() {
        if (config == null) {
            config = new DeepLinkUnit(this);
        }
        return config;
    }
}
