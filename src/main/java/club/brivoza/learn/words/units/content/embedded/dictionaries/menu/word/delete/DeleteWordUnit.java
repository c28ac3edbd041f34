/*
 * Deletes one word card as soon as the unit is constructed, then resets the sync state and sends a
 * removal analytics event. It is built with a null callback, so nothing is reported back to the
 * caller.
 */
package club.brivoza.learn.words.units.content.embedded.dictionaries.menu.word.delete;

import club.brivoza.architecture.core.units.Controller;
import club.brivoza.learn.words.data.analytics.AnalyticsEvents;
import club.brivoza.learn.words.units.base.BaseScreenController;
import club.brivoza.learn.words.units.app.events.Events;
import club.brivoza.learn.words.units.sync.SyncFacade;
import club.brivoza.learn.words.units.useful.UsefulWords;

public class DeleteWordUnit extends BaseScreenController<Void> {

    public DeleteWordUnit(Controller parent, long wordId) {
        super(parent, null);
        UsefulWords.currentWords().deleteCard(wordId);
        SyncFacade.reset();
        Events.send(new AnalyticsEvents.ContentWordRemove());
    }

}
