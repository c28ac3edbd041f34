/*
 * Controls the word-creation popup for one dictionary and finishes with the created card, or with
 * null when dismissed. The constructor pushes both language flags, an optional prefilled word and
 * the save-and-open button's visibility to the screen. Action 1 opens a translation unit for the
 * typed word. Actions 2 and 3 read both field texts back from the screen and create a card through
 * createWord, and action 3 also opens a view link for the dictionary. createWord trims both texts,
 * and only when both are non-empty does it store the card, reset sync and send an analytics event.
 */
package club.brivoza.learn.words.units.content.embedded.dictionaries.create;

import club.brivoza.architecture.core.actions.Action;
import club.brivoza.architecture.core.units.Controller;
import club.brivoza.architecture.java.tools.codeflow.callback.Callback;
import club.brivoza.architecture.java.utils.Asserts;
import club.brivoza.core.Language;
import club.brivoza.wrapper.Wrapper;
import club.brivoza.learn.words.Navigator;
import club.brivoza.learn.words.data.analytics.AnalyticsEvents;
import club.brivoza.learn.words.units.base.ScreenController;
import club.brivoza.learn.words.units.content.embedded.dictionaries.menu.word.translate.TranslateWordUnit;
import club.brivoza.learn.words.units.links.ViewLinks;
import club.brivoza.learn.words.units.app.events.Events;
import club.brivoza.learn.words.units.sync.SyncFacade;
import club.brivoza.learn.words.units.useful.UsefulWords;

public class WordCreateUnit extends ScreenController<WordCreateActivity, Wrapper> {

    private final Long dictionaryId;

    public WordCreateUnit(Controller controller, long dictionaryId, String word, boolean openOnClick, Callback<Wrapper> callback) {
        super(controller, callback);
        // The dictionary id must be positive; any other value fails the assertion.
        Asserts.isTrue(dictionaryId > 0);
        this.dictionaryId = dictionaryId;
        display(1, getPrimaryStore());
        display(2, getSecondaryStore());
        // Display code 3 is sent only for a non-null word, so the target field starts empty
        // otherwise.
        if (word != null) {
            display(3, word);
        }

        display(4, openOnClick);
    }

    @Override
    protected void onUserAction(Action action) {
        super.onUserAction(action);
        switch (action.getId()) {
            case 1: {
                String word = (String) action.getData(null);
                // The new unit gets this unit as its controller.
                new TranslateWordUnit(this, word, null);
                break;
            }
            case 2: {
                // The field texts are fetched from the activity through getProperty rather than
                // from the action's data.
                Wrapper data = createWord((String) getProperty("word"), (String)getProperty("translation"));
                // A null result means the input was rejected, and the popup stays open for
                // correction.
                if (data != null) {
                    finish(data);
                }
                break;
            }
            case 3: {
                Wrapper data = createWord((String) getProperty("word"), (String)getProperty("translation"));
                if (data != null) {
                    // The link is opened before finish and only after a card was created.
                    ViewLinks.open(getShared(Navigator.class), 0L, dictionaryId);
                    finish(data);
                }
                break;
            }
            case 1006: {
                finish(null);
                break;
            }
        }
    }

    /**
     * Returns null unless both texts are non-null and non-empty after trimming. For example, " cat
     * " and "" gives null, while " cat " and "gato" stores "cat" and "gato".
     */
    private Wrapper createWord(String originWord, String translationWord) {
        if (originWord != null && translationWord != null) {
            originWord = originWord.trim();
            translationWord = translationWord.trim();
            if (!originWord.isEmpty() && !translationWord.isEmpty()) {
                Language originLang = getPrimaryStore();
                Language translationLang = getSecondaryStore();
                Wrapper data = UsefulWords.currentWords().createCard(
                        dictionaryId,
                        originLang, originWord,
                        translationLang, translationWord);
                SyncFacade.reset();
                Events.send(new AnalyticsEvents.ContentWordAdd(originLang));
                return data;
            }
        }
        return null;
    }
}
