/*
 * Lets the user pick a new parent for a dictionary and relinks it there. The constructor builds
 * the tree of the user's own dictionaries and opens DictionarySelectUnit with it, passing this
 * dictionary's id. The chosen parent id comes back through targetCallback, which does the
 * relinking and ends this unit.
 */
package club.brivoza.learn.words.units.content.embedded.dictionaries.menu.dictionary.move;

import club.brivoza.architecture.android.storage.resources.Strings;
import club.brivoza.architecture.core.units.Controller;
import club.brivoza.architecture.java.tools.codeflow.callback.Callback;
import club.brivoza.core.ProficiencyLevel;
import club.brivoza.views.DetailedNode;
import club.brivoza.learn.words.Navigator;
import club.brivoza.learn.words.R;
import club.brivoza.learn.words.data.analytics.AnalyticsEvents;
import club.brivoza.learn.words.data.content.ContentData;
import club.brivoza.learn.words.units.links.ViewLinks;
import club.brivoza.learn.words.units.base.BaseScreenController;
import club.brivoza.learn.words.units.content.embedded.dictionaries.select.DictionarySelectUnit;
import club.brivoza.learn.words.units.app.events.Events;
import club.brivoza.learn.words.units.sync.SyncFacade;
import club.brivoza.learn.words.units.useful.UsefulWords;

/**
 * Move dictionary dialog.
 */
public class DictionaryMoveUnit extends BaseScreenController<Boolean> {

    private final long dictionaryId;

    private final Callback<Long> targetCallback = new Callback<Long>(this) {
        @Override protected void handle(final Long chosenId) {
            // A null id means nothing was chosen, which ends the unit with false. Otherwise the
            // move is skipped when the target is the current parent or the dictionary itself: with
            // dictionary 7 under parent 3, choosing 3 changes nothing, while choosing 5 calls
            // linkWords(7, 5).
            if (chosenId != null) {
                final ContentData words = UsefulWords.currentWords();
                final long currentParentId = words.getParentId(dictionaryId);
                if (chosenId.longValue() != currentParentId && chosenId != dictionaryId) {
                    // Only a successful link opens the view links from the old parent to the new
                    // one, resets sync and logs the move.
                    if (words.linkWords(dictionaryId, chosenId)) {
                        ViewLinks.open(getShared(Navigator.class), currentParentId, chosenId);
                        SyncFacade.reset();
                        Events.send(new AnalyticsEvents.ContentDicMove());
                    }
                }
                // True is reported even when no link was made, so the caller's menu still closes.
                finish(true);
            } else {
                finish(false);
            }
        }
    };

    public DictionaryMoveUnit(final Controller parent,
                              final long dictionaryId,
                              final Callback<Boolean> finishCallback) {
        super(parent, finishCallback);
        this.dictionaryId = dictionaryId;
        final String title = Strings.get(getContext(), R.string.dictionary_move_title);
        final DetailedNode tree = UsefulWords.currentWords().createEntryFor(ProficiencyLevel.MY_DICTIONARY);
        new DictionarySelectUnit(this, title, tree, true, true, dictionaryId, targetCallback);
    }
}
