/*
 * Drives the dictionary-creation popup and finishes with the created node, or with null when
 * dismissed. The popup sends action 1 with the typed name, which is trimmed and, if not empty,
 * stored under dictionaryId with the primary and secondary languages. Sync is then reset and an
 * analytics event is sent. Action 1006 closes the popup without creating anything.
 */
package club.brivoza.learn.words.units.content.embedded.dictionaries.create;

import club.brivoza.architecture.core.actions.Action;
import club.brivoza.architecture.core.units.Controller;
import club.brivoza.architecture.java.tools.codeflow.callback.Callback;
import club.brivoza.architecture.java.utils.Asserts;
import club.brivoza.core.Language;
import club.brivoza.views.DetailedNode;
import club.brivoza.learn.words.data.analytics.AnalyticsEvents;
import club.brivoza.learn.words.units.base.ScreenController;
import club.brivoza.learn.words.units.app.events.Events;
import club.brivoza.learn.words.units.sync.SyncFacade;
import club.brivoza.learn.words.units.useful.UsefulWords;

public class DictionaryCreateUnit extends ScreenController<DictionaryCreateActivity, DetailedNode> {

    private final Long dictionaryId;

    public DictionaryCreateUnit(Controller controller,
                                long dictionaryId,
                                Callback<DetailedNode> callback) {
        super(controller, callback);
        // dictionaryId must be positive, so 0 or a negative id fails the assertion in the
        // constructor.
        Asserts.isTrue(dictionaryId > 0);
        this.dictionaryId = dictionaryId;
    }

    @Override
    protected void onUserAction(Action action) {
        super.onUserAction(action);
        switch (action.getId()) {
            // Dismissal finishes with a null node, so the callback must handle null.
            case 1006: {
                finish(null);
                break;
            }
            case 1: {
                String name = (String) action.getData(null);
                // A null or blank name does nothing and the popup stays open; for example "  "
                // trims to "" and fails the isEmpty check.
                if (name != null) {
                    name = name.trim();
                    if (!name.isEmpty()) {
                        Language primaryLanguage = getPrimaryStore();
                        Language secondaryLanguage = getSecondaryStore();
                        DetailedNode node =
                                UsefulWords.currentWords().createWordEntry(
                                        dictionaryId,
                                        primaryLanguage,
                                        name,
                                        secondaryLanguage,
                                        null
                                );
                        // Sync is reset only after the entry exists and before the analytics event
                        // and finish, so rejected names never touch sync.
                        SyncFacade.reset();
                        Events.send(new AnalyticsEvents.ContentDicAdd());
                        finish(node);
                    }
                }
                break;
            }
        }
    }
}
