/*
 * Implements the controller behind WordEditActivity, which finishes with a Boolean result. The
 * constructor looks up the word's header through the content repository and finishes with false if
 * nothing is found. Otherwise it pushes the word and the target-lock flag to the screen. User
 * actions map as follows: cancel finishes with false, translate opens TranslateWordUnit on the
 * typed text, and save checks the input again, writes any change and finishes with true.
 */
package club.brivoza.learn.words.units.content.embedded.dictionaries.menu.word.edit;

import club.brivoza.architecture.core.actions.Action;
import club.brivoza.architecture.core.units.Controller;
import club.brivoza.architecture.java.tools.codeflow.callback.Callback;
import club.brivoza.architecture.java.utils.Asserts;
import club.brivoza.learn.words.data.analytics.AnalyticsEvents;
import club.brivoza.learn.words.data.content.ContentData;
import club.brivoza.learn.words.units.base.ScreenController;
import club.brivoza.learn.words.units.content.embedded.dictionaries.menu.word.translate.TranslateWordUnit;
import club.brivoza.learn.words.units.app.events.Events;
import club.brivoza.learn.words.units.sync.SyncFacade;
import club.brivoza.learn.words.units.useful.UsefulWords;
import club.brivoza.model.Route;

public class WordEditUnit extends ScreenController<WordEditActivity, Boolean> {

    /**
     * These action ids come from WordEditActivity. The DISPLAY ids below reuse the same numbers on
     * a separate channel.
     */
    static final int ACTION_TRANSLATE = 1;
    static final int ACTION_SAVE = 2;

    /**
     * These are the keys of the two strings carried by an ACTION_SAVE action.
     */
    static final String DATA_TARGET = "target";
    static final String DATA_NATIVE = "native";

    static final int DISPLAY_WORD = 1;
    static final int DISPLAY_TARGET_LOCKED = 2;

    /**
     * The id passed in is the one handed to updateCard.
     */
    private final long wordId;
    /**
     * This is the header found from wordId. Its names are both what the screen shows and the
     * baseline for detecting a change on save.
     */
    private final Route word;

    public WordEditUnit(final Controller parent, final long wordId, final Callback<Boolean> callback) {
        super(parent, callback);

        Asserts.isTrue(ContentData.isOfSecondKind(wordId));
        this.wordId = wordId;

        final long headerId = getContentRepository().getHeaderId(wordId);
        this.word = getContentRepository().findHeader(headerId);
        // A missing header finishes with false and returns before any display call, so the screen
        // receives no word.
        if (word == null) {
            finish(false);
            return;
        }

        display(DISPLAY_WORD, word);
        // When isJniExtraId is true for the id, the target field is shown locked.
        display(DISPLAY_TARGET_LOCKED, ContentData.isJniExtraId(wordId));
    }

    @Override
    protected void onUserAction(final Action action) {
        super.onUserAction(action);

        switch (action.getId()) {
            case 1006: // cancel
                finish(false);
                break;

            case ACTION_TRANSLATE:
                final String translateInput = (String) action.getData(null);

                new TranslateWordUnit(WordEditUnit.this, translateInput, null);
                break;

            case ACTION_SAVE:
                // The screen finishes with true only when showBottomBar accepts the input. A false
                // result leaves the popup open.
                final boolean updated = showBottomBar((String) action.getData(DATA_TARGET), (String) action.getData(DATA_NATIVE));
                if (updated) {
                    finish(true);
                }
                break;
        }
    }

    /**
     * Returns false for null input or for input that is blank after trimming. Otherwise it returns
     * true whether or not anything changed. For example, if the word holds "cat"/"gato", the input
     * " cat "/"gato" trims to equal names, so nothing is written and the result is still true.
     */
    private boolean showBottomBar(final String newTarget, final String newNative) {
        if (newTarget == null || newNative == null) {
            return false;
        }

        final String inputTarget = newTarget.trim();
        final String inputNative = newNative.trim();
        if (inputTarget.isEmpty() || inputNative.isEmpty()) {
            return false;
        }

        if (!inputTarget.equals(word.getTargetName()) || !inputNative.equals(word.getNativeName())) {
            // The card update, sync reset and analytics event run only when at least one trimmed
            // name differs from the stored word.
            UsefulWords.currentWords().updateCard(wordId, inputTarget, inputNative);
            SyncFacade.reset();
            Events.send(new AnalyticsEvents.ContentWordEdit());
        }

        return true;
    }
}
