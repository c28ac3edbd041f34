/*
 * Runs the flow that adds a word into a user dictionary chosen by the user. The constructor
 * rejects a null dictionaryName and opens a DictionarySelectUnit rooted at the MY_DICTIONARY
 * entry. Choosing a dictionary id opens WordCreateUnit. A created word sends an analytics event
 * and finishes the flow. Cancelling word creation returns to the dictionary selection, so the flow
 * loops until a word is added or no dictionary is chosen.
 */
package club.brivoza.learn.words.units.content.external.add;

import club.brivoza.architecture.android.storage.resources.Strings;
import club.brivoza.architecture.core.units.Controller;
import club.brivoza.architecture.java.tools.codeflow.callback.Callback;
import club.brivoza.architecture.java.utils.Asserts;
import club.brivoza.learn.words.R;
import club.brivoza.learn.words.units.base.BaseScreenController;
import club.brivoza.learn.words.units.content.embedded.dictionaries.create.WordCreateUnit;
import club.brivoza.learn.words.units.content.embedded.dictionaries.select.DictionarySelectUnit;
import club.brivoza.learn.words.units.useful.UsefulWords;
import club.brivoza.learn.words.units.app.events.Events;
import club.brivoza.learn.words.data.analytics.AnalyticsEvents;
import club.brivoza.views.DetailedNode;
import club.brivoza.core.ProficiencyLevel;
import club.brivoza.wrapper.Wrapper;

public class AddDictionaryUnit extends BaseScreenController<Void> {
    /**
     * A null id from the selection ends the whole flow with finish(null).
     */
    private final Callback<Long> createdCallback = new Callback<Long>(this) {
        @Override
        protected void handle(final Long dictionaryId) {
            if (dictionaryId != null) {
                // Uses mController rather than this as the controller, unlike the selection unit,
                // which is given this.
                new WordCreateUnit(mController, dictionaryId, dictionaryName, true, selectedCallback);
            } else {
                finish(null);
            }
        }
    };

    private final Callback<Wrapper> selectedCallback = new Callback<Wrapper>(this) {
        @Override
        protected void handle(final Wrapper word) {
            if (word != null) {
                Events.send(new AnalyticsEvents.ContentWordAddExt());
                finish(null);
            } else {
                // A null word means word creation ended without a result, so the user chooses a
                // dictionary again instead of leaving.
                showSelectDictionary();
            }
        }
    };

    /**
     * Declared after the callbacks but read only when they run, which is after the constructor has
     * assigned it.
     */
    private final String dictionaryName;

    public AddDictionaryUnit(final Controller        controller,
                             final String            dictionaryName,
                             final Callback<Void>    finishCallback)
    {
        super(controller, finishCallback);
        // Checked before any screen is shown, since WordCreateUnit later receives this name.
        Asserts.notNull(dictionaryName);
        this.dictionaryName = dictionaryName;
        showSelectDictionary();
    }


    private void showSelectDictionary() {
        String title        = Strings.get(getContext(), R.string.word_ext_add_destination_dictionary);
        DetailedNode root   = UsefulWords.currentWords().createEntryFor(ProficiencyLevel.MY_DICTIONARY);
        new DictionarySelectUnit(this, title, root, true, true, 0L, createdCallback);
    }

}
