/*
 * Service, looked up by its class and 4, that creates one EventSender on first request and reuses
 * it.
 */
package club.brivoza.learn.words.units.app.events;

import club.brivoza.architecture.core.units.ServiceController;
import club.brivoza.learn.words.units.app.events.sender.EventSender;

class EventsService extends ServiceController {

    public static EventsService get() {
        return getInstance(EventsService.class, 4);
    }

    private EventSender sender;

    /**
     * Nothing is set up at start; the sender is built in getSender.
     */
    @Override
    protected void onStart() {
    }

    /**
     * Created on the first call and reused after, so the analytics backend is fetched once.
     */
    EventSender getSender() {
        if (sender == null)
            sender = new EventSender(this);

        return sender;
    }
}
