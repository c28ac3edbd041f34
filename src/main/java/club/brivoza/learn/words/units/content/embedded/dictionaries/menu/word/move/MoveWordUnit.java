/*
 * Moves one word card into a dictionary the user picks. The constructor opens a
 * DictionarySelectUnit rooted at the MY_DICTIONARY entry, and selectCallback receives the chosen
 * id or null. A choice that differs from the word's current parent is passed to linkCards. The
 * link is opened in navigation and sync is reset only when linkCards returns true. Every non-null
 * choice sends the move event and finishes with true; null finishes with false.
 */
package club.brivoza.learn.words.units.content.embedded.dictionaries.menu.word.move;

import club.brivoza.architecture.android.storage.resources.Strings;
import club.brivoza.architecture.core.units.Controller;
import club.brivoza.architecture.java.tools.codeflow.callback.Callback;
import club.brivoza.core.ProficiencyLevel;
import club.brivoza.views.DetailedNode;
import club.brivoza.learn.words.Navigator;
import club.brivoza.learn.words.R;
import club.brivoza.learn.words.data.analytics.AnalyticsEvents;
import club.brivoza.learn.words.data.content.ContentData;
import club.brivoza.learn.words.units.base.BaseScreenController;
import club.brivoza.learn.words.units.app.events.Events;
import club.brivoza.learn.words.units.sync.SyncFacade;
import club.brivoza.learn.words.units.useful.UsefulWords;
import club.brivoza.learn.words.units.content.embedded.dictionaries.select.DictionarySelectUnit;
import club.brivoza.learn.words.units.links.ViewLinks;

public class MoveWordUnit extends BaseScreenController<Boolean> {

    private final long wordId;
    /**
     * Initialized before the constructor body, so it can be given to DictionarySelectUnit. wordId
     * is read only once a choice arrives.
     */
    private final Callback<Long> selectCallback = new Callback(this) {
        @Override protected void handle(Object data) {
            onSelected((Long)data);
        }

        protected void onSelected(Long linkId) {
            if(linkId != null) {
                ContentData current = UsefulWords.currentWords();
                long headerId = current.getParentId(MoveWordUnit.this.wordId);
                // Moving into the same dictionary changes nothing
                if(linkId != headerId) {
                    if(current.linkCards(MoveWordUnit.this.wordId, linkId)) {
                        Navigator navigator = MoveWordUnit.this.getShared(Navigator.class);
                        ViewLinks.open(navigator, headerId, linkId);
                        SyncFacade.reset();
                    }
                }
                // Sent for any non-null choice, including the same dictionary and a linkCards call
                // that returned false.
                Events.send(new AnalyticsEvents.ContentWordMove());
                MoveWordUnit.this.finish(true);
            } else {
                MoveWordUnit.this.finish(false);
            }
        }
    };

    public MoveWordUnit(Controller parent, long wordId, Callback<Boolean> callback) {
        super(parent, callback);
        this.wordId = wordId;
        String title = Strings.get(getContext(), R.string.word_move_destination_dictionary);
        DetailedNode root = UsefulWords.currentWords().createEntryFor(ProficiencyLevel.MY_DICTIONARY);
        new DictionarySelectUnit(this, title, root, true, true, 0L, selectCallback);
    }
}
