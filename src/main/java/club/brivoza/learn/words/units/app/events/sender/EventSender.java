/*
 * Forwards each event's name and bundle to the app's analytics service.
 */
package club.brivoza.learn.words.units.app.events.sender;

import club.brivoza.architecture.core.units.Controller;
import club.brivoza.architecture.java.utils.Asserts;
import club.brivoza.learn.words.data.analytics.EventParams;
import club.brivoza.learn.words.units.services.Services;
import club.brivoza.learn.words.units.services.analytics.AnalyticsService;
import club.brivoza.learn.words.units.base.BaseScreenController;

public class EventSender extends BaseScreenController<Void> {

    private final AnalyticsService backend;

    public EventSender(Controller parent) {
        super(parent, null);
        // The backend is resolved once here and reused for every send.
        backend = Services.getAnalytics();
    }

    public void send(EventParams event) {
        // A null event fails the assertion before the backend is reached.
        Asserts.notNull(event);
        backend.logEvent(event.getName(), event.getBundle());
    }
}
