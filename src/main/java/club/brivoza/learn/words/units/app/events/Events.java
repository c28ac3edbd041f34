/*
 * Sends one analytics event through the sender held by the events service; the sender is created
 * on first use.
 */
package club.brivoza.learn.words.units.app.events;

import club.brivoza.learn.words.data.analytics.EventParams;

public final class Events {

    public static void send(EventParams event) {
        EventsService.get().getSender().send(event);
    }
}
