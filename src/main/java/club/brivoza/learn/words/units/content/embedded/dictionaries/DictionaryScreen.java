/*
 * Shows one dictionary node: its sub-dictionaries, its word cards, the script setting and three
 * average levels, all pushed to the view through numbered display slots by refreshSettingsState.
 * The constructor checks the id and then registers callbacks on content and language change
 * events. Those callbacks go through refreshStats, which holds the work back until the view state
 * reaches 3; onViewStateChanged then replays it. onUserAction maps numbered actions to navigation,
 * menus, speech and tests by indexing into the dictionaries and words fields, so those fields must
 * hold exactly the lists last displayed.
 */
package club.brivoza.learn.words.units.content.embedded.dictionaries;

import club.brivoza.architecture.core.actions.Action;
import club.brivoza.architecture.core.actions.types.ActionItemClick;
import club.brivoza.architecture.core.actions.types.ActionItemLongClick;
import club.brivoza.architecture.core.units.Controller;
import club.brivoza.architecture.core.units.services.timer.TimerService;
import club.brivoza.architecture.java.tools.codeflow.callback.Callback;
import club.brivoza.architecture.java.utils.Arrays;
import club.brivoza.learn.words.Navigator;
import club.brivoza.learn.words.data.content.ContentData;
import club.brivoza.learn.words.units.content.embedded.base.EmbeddedLanguageUnit;
import club.brivoza.learn.words.units.content.embedded.dictionaries.create.DictionaryCreateUnit;
import club.brivoza.learn.words.units.content.embedded.dictionaries.create.WordCreateUnit;
import club.brivoza.learn.words.units.content.embedded.dictionaries.menu.ShortcutMenu;
import club.brivoza.learn.words.units.content.embedded.dictionaries.menu.dictionary.DictionaryMenu;
import club.brivoza.learn.words.units.content.embedded.dictionaries.menu.word.WordMenu;
import club.brivoza.learn.words.units.content.embedded.dictionaries.sorting.WordComparator;
import club.brivoza.learn.words.units.content.help.training_modes.TrainingModesHelpUnit;
import club.brivoza.learn.words.units.content.importing.ImportFileUnit;
import club.brivoza.learn.words.units.content.languages.SourceLanguageUnit;
import club.brivoza.learn.words.units.content.languages.TargetLanguageUnit;
import club.brivoza.learn.words.units.content.tests.TestScreen;
import club.brivoza.learn.words.units.content.tests.screens.training.TrainingUnit;
import club.brivoza.learn.words.units.content.upgrade.UpgradeUnit;
import club.brivoza.learn.words.units.links.ViewLinks;
import club.brivoza.learn.words.units.logging.Log2;
import club.brivoza.learn.words.units.app.speech.Speech;
import club.brivoza.core.Language;
import club.brivoza.core.ProficiencyLevel;
import club.brivoza.wrapper.Wrapper;
import club.brivoza.views.DetailedNode;

import java.util.ArrayList;
import java.util.Collections;

public class DictionaryScreen extends EmbeddedLanguageUnit<DictionaryActivity> {
    /**
     * Shared by all instances; it orders the sub-dictionaries, and also the words unless shuffling
     * is on.
     */
    private static final WordComparator wordComparator = new WordComparator();
    private final long dictionaryId;
    private final long initialWordId;

    /**
     * Only action 1 sets this in the code here, and nothing here clears it, so after one shuffle
     * every later refresh reshuffles instead of sorting.
     */
    private boolean shuffleWords;
    /**
     * These are the same list instances passed to display slots 3 and 4, and click indexes from
     * the view are looked up in them. Reordering either list without displaying it again would
     * open the wrong item.
     */
    private ArrayList<DetailedNode> dictionaries;
    private ArrayList<Wrapper> words;

    /**
     * Any content change only triggers a refresh, which may be deferred.
     */
    private final Callback<Void> contentChangedCallback = new Callback<Void>() {
        @Override
        protected void handle(Void data) {
            refreshStats();
        }
    };

    /**
     * On a target language change the dictionary is loaded again. If it no longer loads, the
     * screen closes. A MY_DICTIONARY node navigates through ViewLinks with that level's id instead
     * of refreshing in place.
     */
    private final Callback<Language> dictionaryChangedCallback = new Callback<Language>() {
        @Override
        protected void handle(Language data) {
            DetailedNode dictionary = getContentRepository().loadWordEntry(dictionaryId);
            if (dictionary != null) {
                Navigator navigator = getShared(Navigator.class);
                if (dictionary.getLevel() == ProficiencyLevel.MY_DICTIONARY) {
                    ViewLinks.open(navigator, 0, ProficiencyLevel.MY_DICTIONARY.toId());
                } else {
                    refreshStats();
                }
            } else {
                finish(null);
            }
        }
    };

    private final Callback<Language> languageChangedCallback = new Callback<Language>() {
        @Override
        protected void handle(Language language) {
            refreshStats();
        }
    };

    /**
     * Passed to the training-modes help unit in case 8; when it fires, slot 10 is turned off and
     * slot 11 is cleared with null.
     */
    private final Callback<Void> trainingModesCallback = new Callback<Void>(this) {
        @Override
        protected void handle(Void ignore) {
            display(10, false);
            display(11, null);
        }
    };

    /**
     * Fired by the timer started in the constructor; only a true value turns off slot 8, which the
     * constructor switched on.
     */
    private final Callback<Boolean> hintCallback = new Callback<Boolean>(this) {
        @Override
        protected void handle(Boolean showHint) {
            if (showHint) {
                display(8, false);
            }
        }
    };

    /**
     * Set when a refresh arrives before the view reaches state 3, and cleared at the start of
     * every refreshSettingsState.
     */
    private boolean pendingRefresh;

    /**
     * dictionaryId must be positive and load. Otherwise both final fields are zeroed, the call is
     * reported and the screen finishes without registering any callback. refreshSettingsState does not read
     * initialWordId, so it may run before that field is set.
     */
    public DictionaryScreen(Controller controller, long dictionaryId, long initialWordId) {
        super(controller, null);
        if (dictionaryId > 0 && getContentRepository().loadWordEntry(dictionaryId) != null) {
            this.dictionaryId = dictionaryId;
            refreshSettingsState();
            this.initialWordId = initialWordId;
            if (initialWordId > 0) {
                display(8, true);
                // Schedules hintCallback with a delay of 4000 so slot 8, set just above, can be
                // turned off again; onFinish stops this callback.
                TimerService.getInstance().run(4000, hintCallback);
            }
            ContentData.changed.registerCallback(contentChangedCallback);
            TargetLanguageUnit.languageChanged.registerCallback(dictionaryChangedCallback);
            SourceLanguageUnit.languageChanged.registerCallback(languageChangedCallback);

            // Only a dictionary that loaded is stored as the last one.
            getSessionManager().setLastDictionaryId(dictionaryId);
        } else {
            this.dictionaryId = 0L;
            this.initialWordId = 0L;
            Log2.reportFormatted("It happens", controller, initialWordId);
            finish(null);
        }
    }

    /**
     * Rebuilds every display slot from the repository, or finishes the screen if the dictionary no
     * longer loads. Both lists are loaded again for the primary language, and the new list objects
     * replace the fields, which keeps click indexes aligned with what is shown.
     */
    private void refreshSettingsState() {
        ContentData contentData = getContentRepository();
        pendingRefresh = false;
        DetailedNode dictionary = contentData.loadWordEntry(dictionaryId);

        if (dictionary != null) {
            display(1, dictionary.getLevel());
            display(2, dictionary.getDisplayName());

            Language language = getPrimaryStore();

            dictionaries = contentData.listChildEntries(dictionaryId, language);
            if (dictionaries.size() > 0) {
                Collections.sort(dictionaries, wordComparator);
            }
            display(3, dictionaries);

            words = contentData.listChildCards(dictionaryId, language);
            if (words.size() > 0) {
                ProficiencyLevel level = dictionary.getLevel();
                if (level != null) {
                    if (level.isCourseLevel()) {
                        // drop cards that share the same content
                        for (int i = 0; i < words.size(); i++) {
                            // Keeps the first card for each content id. After a removal j steps
                            // back so the card that slid into slot j is checked too; for example,
                            // content ids [5, 7, 5, 5] become [5, 7].
                            for (int j = i + 1; j < words.size(); j++) {
                                if (words.get(i).getContentId() == words.get(j).getContentId()) {
                                    words.remove(j);
                                    j--;
                                }
                            }
                        }
                    }
                } else {
                    // A null level skips de-duplication, but the list is still shuffled or sorted
                    // below.
                    Log2.reportFormatted("Unexpected", dictionary);
                }
                if (shuffleWords) {
                    Arrays.shuffle(words);
                } else {
                    Collections.sort(words, wordComparator);
                }
            }
            display(4, words);

            display(5, getSessionManager().isShowScript());

            // True when there are neither sub-dictionaries nor cards. Slot 7 below is true only
            // for a dictionary that has content but not enough words, for example 3 cards while
            // hasEnoughWordsInLesson returns false.
            boolean noContent = (dictionaries.size() + words.size()) == 0;
            boolean hasEnoughWords = TrainingUnit.hasEnoughWordsInLesson(dictionaryId);
            display(9, hasEnoughWords);
            display(15, ContentData.isDbId(dictionaryId) || ContentData.isSpecialId(dictionaryId));
            display(6, noContent);
            display(7, !hasEnoughWords && !noContent);
            // Averages for levels 1, 2 and 3 are cast to float for slots 12 to 14.
            float l1 = (float) contentData.averageLevel(dictionaryId, 1);
            float l2 = (float) contentData.averageLevel(dictionaryId, 2);
            float l3 = (float) contentData.averageLevel(dictionaryId, 3);

            display(12, l1);
            display(13, l2);
            display(14, l3);
        } else {
            finish(null);
        }
    }

    /**
     * Every change callback comes through here. A Throwable from an immediate refresh is reported
     * rather than thrown back to the caller.
     */
    private void refreshStats() {
        // refresh now only when the view is ready, else postpone it
        if (getViewState() != 3) {
            pendingRefresh = true;
        } else {
            try {
                refreshSettingsState();
            } catch (Throwable e) {
                Log2.reportFormatted(this, e);
            }
        }
    }

    /**
     * State 1 updates the menu hints and state 2 the other hints through DictionaryStateUpdater;
     * state 3 replays a refresh that refreshStats deferred.
     */
    @Override
    protected void onViewStateChanged(int viewState) {
        super.onViewStateChanged(viewState);
        switch (viewState) {
            case 1:
                DictionaryStateUpdater.updateMenu(this, dictionaryId);
                break;
            case 2:
                DictionaryStateUpdater.updateHints(this);
                break;
            case 3:
                if (pendingRefresh) {
                    refreshSettingsState();
                }
                break;
        }
    }

    /**
     * Dispatches on the action id, and ids not listed do nothing beyond the superclass handling.
     * Item actions cast to the click or long-click type that matches their id, so the view must
     * send those types for ids 3 to 6.
     */
    @Override
    protected void onUserAction(Action action) {
        super.onUserAction(action);
        int id = action.getId();
        switch (id) {
            case 1006:
                finish(null);
                break;
            case 1:
                // Switches to shuffled order and redraws at once, without waiting for view state
                // 3.
                shuffleWords = true;
                refreshSettingsState();
                break;
            case 2: {
                new ShortcutMenu(this, dictionaryId);
                break;
            }
            case 3: {
                int index = ((ActionItemClick) action).getIndex();

                DetailedNode node = dictionaries.get(index);
                long nodeId = node.getId();
                // Opens the child with initial word id 0, so no hint timer starts there.
                new DictionaryScreen(this, nodeId, 0);
                break;
            }
            case 4: {
                int index = ((ActionItemLongClick) action).getIndex();
                DetailedNode node = dictionaries.get(index);
                long nodeId = node.getId();
                // Only database nodes get the dictionary menu; other long clicks are ignored.
                if (ContentData.isDbId(nodeId)) {
                    new DictionaryMenu(this, nodeId);
                }
                break;
            }
            case 5: {
                // Speech happens only when the session enables play on click.
                if (getSessionManager().isPlayOnClick()) {
                    int index = ((ActionItemClick) action).getIndex();
                    Wrapper word = words.get(index);
                    if (word != null) {
                        Speech.speak(word.getWord());
                    }
                }
                break;
            }
            case 6: {
                int index = ((ActionItemLongClick) action).getIndex();
                Wrapper word = words.get(index);
                long cardId = word.getId();
                new WordMenu(this, cardId);
                break;
            }
            case 7: {
                // Uses initialWordId as given, which is 0 when the screen was opened without one.
                ViewLinks.open(getShared(Navigator.class), 0, initialWordId);
                break;
            }
            case 13: {
                new WordCreateUnit(this, dictionaryId, null, false, null);
                break;
            }
            case 12: {
                new DictionaryCreateUnit(this, dictionaryId, null);
                break;
            }
            case 14: {
                new ImportFileUnit(this, dictionaryId);
                break;
            }
            case 15: {
                new UpgradeUnit(this, null);
                break;
            }
            case 9: {
                // Actions 9, 10 and 11 start tests with max level 1, 2 and 3.
                openTest(1);
                break;
            }
            case 10: {
                openTest(2);
                break;
            }
            case 11: {
                openTest(3);
                break;
            }
            case 8: {
                new TrainingModesHelpUnit(this, trainingModesCallback);
                break;
            }
        }
    }

    /**
     * Loads the dictionary again instead of using the fields, and passes the listAllCards result
     * rather than the filtered, de-duplicated and ordered words field.
     */
    private void openTest(int maxLevel) {
        ContentData contentData = getContentRepository();
        DetailedNode dictionary = contentData.loadWordEntry(this.dictionaryId);
        if (dictionary != null) {
            ArrayList<Wrapper> words = contentData.listAllCards(this.dictionaryId);
            new TestScreen(this, dictionary.getDisplayName(), dictionary.getLevel(), words, maxLevel);
        } else {
            finish(null);
        }
    }

    /**
     * hintCallback is stopped for every screen, including one that finished in the constructor;
     * only the unregistering of the three change callbacks depends on the id check.
     */
    @Override
    protected void onFinish() {
        super.onFinish();
        hintCallback.stopListening();
        // A zero id finished in the constructor, with nothing registered.
        if (dictionaryId != 0L) {
            ContentData.changed.unregisterCallback(contentChangedCallback);
            TargetLanguageUnit.languageChanged.unregisterCallback(dictionaryChangedCallback);
            SourceLanguageUnit.languageChanged.unregisterCallback(languageChangedCallback);
        }
    }
}
