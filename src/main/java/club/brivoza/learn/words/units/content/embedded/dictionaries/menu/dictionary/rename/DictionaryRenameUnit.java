/*
 * Controller behind DictionaryRenameActivity that loads a dictionary's current name and stores the
 * new one. The constructor looks up the dictionary's header and sends its target name to the
 * screen, or finishes with false when no header is found. onUserAction then handles either the
 * saved name or an exit, reporting true only after a rename.
 */
package club.brivoza.learn.words.units.content.embedded.dictionaries.menu.dictionary.rename;

import club.brivoza.architecture.core.actions.Action;
import club.brivoza.architecture.core.units.Controller;
import club.brivoza.architecture.java.tools.codeflow.callback.Callback;
import club.brivoza.model.Route;
import club.brivoza.learn.words.data.analytics.AnalyticsEvents;
import club.brivoza.learn.words.data.content.ContentData;
import club.brivoza.learn.words.units.base.ScreenController;
import club.brivoza.learn.words.units.app.events.Events;
import club.brivoza.learn.words.units.sync.SyncFacade;
import club.brivoza.learn.words.units.useful.UsefulWords;

/**
 * Rename dictionary.
 */
public class DictionaryRenameUnit extends ScreenController<DictionaryRenameActivity, Boolean> {

    private final long dictionaryId;

    public DictionaryRenameUnit(final Controller parent,
                                final long dictionaryId,
                                final Callback<Boolean> finishCallback) {
        super(parent, finishCallback);
        this.dictionaryId = dictionaryId;
        final ContentData repository = getContentRepository();
        final Route route = repository.findHeader(repository.getHeaderId(dictionaryId));
        if (route != null) {
            // Key 1 carries the current dictionary name.
            display(1, route.getTargetName());
        } else {
            finish(false);
        }
    }

    @Override
    protected void onUserAction(final Action action) {
        super.onUserAction(action);
        switch (action.getId()) {
            case 1:
                final String name = (String) action.getData(null);
                if (name != null) {
                    // Surrounding spaces are dropped, so "  Travel  " is saved as "Travel"; a null
                    // or blank name is ignored and the screen stays open for another try.
                    final String trimmed = name.trim();
                    if (!trimmed.isEmpty()) {
                        UsefulWords.currentWords().updateWord(dictionaryId, trimmed);
                        SyncFacade.reset();
                        Events.send(new AnalyticsEvents.ContentDicEdit());
                        finish(true);
                    }
                }
                break;
            case 1006:
                // With false, DictionaryMenu's renameCallback keeps its menu open.
                finish(false);
                break;
        }
    }
}
