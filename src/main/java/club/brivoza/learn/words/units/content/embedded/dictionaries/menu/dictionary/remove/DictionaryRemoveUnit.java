/*
 * Deletes a dictionary, asking first only when it has children. A dictionary with no child entries
 * is deleted inside the constructor and the unit finishes with true at once. One with children
 * shows a yes/no prompt, where yes deletes and finishes true, and no or cancel finishes false.
 */
package club.brivoza.learn.words.units.content.embedded.dictionaries.menu.dictionary.remove;

import club.brivoza.architecture.core.units.Controller;
import club.brivoza.architecture.java.tools.codeflow.callback.Callback;
import club.brivoza.learn.words.R;
import club.brivoza.learn.words.data.analytics.AnalyticsEvents;
import club.brivoza.learn.words.units.base.popup.yesno.YesNoPopup;
import club.brivoza.learn.words.units.app.events.Events;
import club.brivoza.learn.words.units.sync.SyncFacade;

/**
 * Remove dictionary dialog and operation.
 */
public class DictionaryRemoveUnit extends YesNoPopup {

    private final long dictionaryId;

    public DictionaryRemoveUnit(final Controller parent,
                                final long dictionaryId,
                                final Callback<Boolean> finishCallback) {
        super(parent, finishCallback);
        this.dictionaryId = dictionaryId;
        if (getContentRepository().getChildCount(dictionaryId) > 0) {
            showTitle(R.string.dictionary_remove_title);
            showFabButtons(R.string.dictionary_remove_question);
        } else {
            deleteDictionary();
            finish(true);
        }
    }

    /**
     * Both deletion paths go through here, so the sync reset and analytics event follow every
     * repository delete.
     */
    private void deleteDictionary() {
        getContentRepository().deleteWord(dictionaryId);
        SyncFacade.reset();
        Events.send(new AnalyticsEvents.ContentDicRemove());
    }

    @Override protected void onYesClicked() {
        deleteDictionary();
        finish(true);
    }

    /**
     * False keeps the caller's menu open so another action can be chosen.
     */
    @Override protected void onNoClicked() {
        finish(false);
    }

    @Override protected void onCancelled() {
        finish(false);
    }
}
