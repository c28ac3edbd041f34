/*
 * Copies one word card into a dictionary the user picks. The constructor opens a
 * DictionarySelectUnit rooted at the MY_DICTIONARY entry and hands it selectCallback, which
 * receives the chosen dictionary id or null. For a choice, the callback creates the new card and
 * checks it against the source route. It then opens the link between the word's parent and the
 * destination in navigation, resets sync state, sends an analytics event and finishes with true. A
 * null choice finishes with false.
 */
package club.brivoza.learn.words.units.content.embedded.dictionaries.menu.word.copy;

import club.brivoza.architecture.android.storage.resources.Strings;
import club.brivoza.architecture.core.units.Controller;
import club.brivoza.architecture.java.tools.codeflow.callback.Callback;
import club.brivoza.architecture.java.utils.Asserts;
import club.brivoza.core.Language;
import club.brivoza.core.ProficiencyLevel;
import club.brivoza.wrapper.Wrapper;
import club.brivoza.views.DetailedNode;
import club.brivoza.model.Route;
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

public class CopyWordUnit extends BaseScreenController<Boolean> {

    private final long wordId;
    /**
     * Built as an instance initializer, so it exists before the constructor body runs and can be
     * handed to DictionarySelectUnit. It reads wordId only when a selection arrives, by which time
     * the field is set. The raw cast in handle expects a Long or null.
     */
    private final Callback<Long> selectCallback = new Callback(this) {
        @Override protected void handle(Object data) {
            onSelected((Long)data);
        }

        protected void onSelected(Long linkId) {
            if(linkId != null) {
                Language language = CopyWordUnit.this.getPrimaryStore();
                Language nativeLanguage = CopyWordUnit.this.getSecondaryStore();
                ContentData current = UsefulWords.currentWords();
                // The route of the word's own header supplies the target and native names that the
                // new card reuses.
                Route route = current.findHeader(current.getHeaderId(wordId));
                // The card is created for the chosen linkId, with the primary store as its
                // language and the secondary store as its native language.
                Wrapper wrapper = current.createCard(linkId, language, route.getTargetName(), nativeLanguage, route.getNativeName());
                // Checks that the created card's content id equals the source route's hash,
                // passing both objects along.
                Asserts.equal(route.getHash(), wrapper.getContentId(), route, wrapper);
                // headerId is the source word's parent, opened in navigation together with the
                // destination linkId.
                long headerId = current.getParentId(CopyWordUnit.this.wordId);
                Navigator navigator = CopyWordUnit.this.getShared(Navigator.class);
                ViewLinks.open(navigator, headerId, linkId);
                SyncFacade.reset();
                Events.send(new AnalyticsEvents.ContentWordCopy());
                CopyWordUnit.this.finish(true);
            } else {
                CopyWordUnit.this.finish(false);
            }
        }
    };

    public CopyWordUnit(Controller parent, long wordId, Callback<Boolean> callback) {
        super(parent, callback);
        this.wordId = wordId;
        String title = Strings.get(getContext(), R.string.word_copy_destination_dictionary);
        DetailedNode root = UsefulWords.currentWords().createEntryFor(ProficiencyLevel.MY_DICTIONARY);
        new DictionarySelectUnit(this, title, root, true, true, 0L, selectCallback);
    }
}
