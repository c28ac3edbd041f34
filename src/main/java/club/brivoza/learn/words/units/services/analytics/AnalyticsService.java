package club.brivoza.learn.words.units.services.analytics;

import android.os.Bundle;

import club.brivoza.architecture.core.units.Controller;
import club.brivoza.architecture.java.utils.Asserts;
import club.brivoza.learn.words.units.logging.Log2;
import club.brivoza.learn.words.units.base.BaseScreenController;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Service provides interface to Firebase Analytics service.
 */
public class AnalyticsService extends BaseScreenController<Void> {

    private final FirebaseAnalytics analytics;

    public AnalyticsService(Controller parent) {
        super(parent, null);
        analytics = FirebaseAnalytics.getInstance(getAppContext());
    }

    /**
     * Provides a batch of values to be logged.
     *
     * @param name Event name
     * @param bundle Bundle of event extras.
     */
    public void logEvent(String name, Bundle bundle) {
        // The event name must be 1 to 40 characters. A null name throws NullPointerException from
        // length() before the assert runs.
        Asserts.isTrue(name.length() >= 1, name, bundle);
        Asserts.isTrue(name.length() <= 40, name, bundle);
        // SDK failures are logged and swallowed, so callers never see them.
        try {
            analytics.logEvent(name, bundle);
        } catch (Exception e) {
            Log2.logException(e);
        }
    }

    /**
     * Sets a user property to the given value.
     *
     * @param property Property name
     * @param value Property value
     */
    public void setUserProperty(String property, String value) {
        Asserts.isTrue(property.length() >= 1, property, value);
        // Property names are capped at 24 characters, shorter than event names.
        Asserts.isTrue(property.length() <= 24, property, value);
        try {
            analytics.setUserProperty(property, value);
        } catch (Exception e) {
            // Reported with the property and value for context.
            Log2.reportFormatted(property, value, e);
        }
    }
}
