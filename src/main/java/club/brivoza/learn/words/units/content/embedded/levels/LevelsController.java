/*
 * Controller for the levels screen. Its constructor initialises billing, ads, sync and speech,
 * pushes the first content to the view, and subscribes to content and language changes; onFinish
 * unsubscribes the same three. refreshSettingsState builds the user entry and the course-level
 * list and sends them with state numbers that LevelsActivity.onDisplayContent interprets. Change
 * events call refreshStats, which defers the rebuild via restorePending unless the view is in
 * state 3. View state changes and user action ids are routed to LevelsNavigator and to newly
 * created units.
 */
package club.brivoza.learn.words.units.content.embedded.levels;

import android.app.Application;

import club.brivoza.architecture.core.actions.Action;
import club.brivoza.architecture.core.units.Controller;
import club.brivoza.architecture.java.tools.codeflow.callback.Callback;
import club.brivoza.core.Language;
import club.brivoza.core.ProficiencyLevel;
import club.brivoza.views.DetailedNode;
import club.brivoza.learn.words.data.content.ContentData;
import club.brivoza.learn.words.data.content.sources.jni.NativeSource;
import club.brivoza.learn.words.units.content.embedded.dictionaries.DictionaryScreen;
import club.brivoza.learn.words.units.content.embedded.levels.dictionary.DictionaryLevelUnit;
import club.brivoza.learn.words.units.content.embedded.screen.EmbeddedController;
import club.brivoza.learn.words.units.content.languages.SourceLanguageUnit;
import club.brivoza.learn.words.units.content.languages.TargetLanguageUnit;
import club.brivoza.learn.words.units.content.settings.SettingsUnit;
import club.brivoza.learn.words.units.content.profile.ProfilePresenter;
import club.brivoza.learn.words.units.app.ads.Ads;
import club.brivoza.learn.words.units.billing.BillingFacade;
import club.brivoza.learn.words.units.app.speech.Speech;
import club.brivoza.learn.words.units.sync.SyncFacade;
import club.brivoza.learn.words.units.useful.UsefulWords;

import java.util.ArrayList;

public class LevelsController extends EmbeddedController<LevelsActivity> {
    /**
     * Set when a change arrived while the view was not in state 3. It is cleared at the start of
     * each rebuild.
     */
    private boolean restorePending;

    public LevelsController(Controller controller, Callback<Void> dismissCallback) {
        super(controller, dismissCallback);
        final Application context = getAppContext();
        BillingFacade.init(context);
        Ads.init(context);
        SyncFacade.init(context);
        Speech.start(context);
        refreshSettingsState();
        display(1005, true);
        // These registrations on static event sources are matched by the unregisterCallback calls
        // in onFinish; without them the sources would keep this controller reachable.
        ContentData.changed.registerCallback(sessionCallback);
        TargetLanguageUnit.languageChanged.registerCallback(languageCallback2);
        SourceLanguageUnit.languageChanged.registerCallback(languageCallback2);
    }

    private final Callback<Void> sessionCallback = new Callback() {
        @Override
        protected void handle(Object argument) {
            onSessionChanged((Void) argument);
        }

        protected void onSessionChanged(Void argument) {
            refreshStats();
        }
    };

    /**
     * One callback serves both source and target language changes. The language argument itself is
     * not used.
     */
    private final Callback<Language> languageCallback2 = new Callback() {
        @Override
        protected void handle(Object argument) {
            onLanguageChanged((Language) argument);
        }

        protected void onLanguageChanged(Language language) {
            refreshStats();
        }
    };

    private void refreshSettingsState() {
        final ContentData words = UsefulWords.currentWords();
        restorePending = false;

        // The user dictionary entry is built and shown whatever the language pair.
        DetailedNode userLevel = words.createEntryFor(ProficiencyLevel.MY_DICTIONARY);
        display(1, userLevel);

        final Language primaryLang = getPrimaryStore();
        final Language secondaryLang = getSecondaryStore();
        // When either stored language is not supported by NativeSource, the built-in list is
        // emptied and the empty panel shown. Otherwise one entry per COURSE_LEVELS item is listed,
        // in that order.
        if (!NativeSource.isSupportedKind(primaryLang) ||
                !NativeSource.isSupportedKind(secondaryLang)) {
            display(2, new ArrayList<DetailedNode>());
            display(3, true);
        } else {

            final ArrayList<DetailedNode> levels = new ArrayList<>();
            for (ProficiencyLevel lvl : ProficiencyLevel.COURSE_LEVELS) {
                final DetailedNode entry = words.createEntryFor(lvl);
                levels.add(entry);
            }
            display(2, levels);
            display(3, false);
        }
    }

    // Refreshes at once when the view is in state 3, otherwise on its next return to it
    private void refreshStats() {
        if (getViewState() != 3) {
            restorePending = true;
        } else {
            refreshSettingsState();
        }
    }

    @Override
    protected void onViewStateChanged(int state) {
        super.onViewStateChanged(state);
        switch (state) {
            case 1:
                LevelsNavigator.onViewCreated(this);
                break;
            case 2:
                LevelsNavigator.onViewStarted(this, getContext());
                break;
            case 3:
                // Applies a rebuild deferred by refreshStats.
                if (restorePending) {
                    refreshSettingsState();
                }
                break;
        }
    }

    @Override
    protected void onUserAction(Action action) {
        super.onUserAction(action);
        switch (action.getId()) {
            case 1:
                // Action 1 carries the tapped DetailedNode as its data, and its id selects the
                // dictionary to open.
                final DetailedNode level = (DetailedNode) action.getData(null);
                new DictionaryScreen(this, level.getId(), 0);
                break;
            case 2:
                new DictionaryLevelUnit(this);
                break;
            case 3:
                new SettingsUnit(this);
                break;
            case 4:
                // The avatar opens the profile, as action 1001 does on the other screens.
                new ProfilePresenter(this);
                break;
            case 1006:
                // Clears the navigator's restore flag before finishing, so the restore offer can
                // appear on the next visit.
                LevelsNavigator.onExit(this);
                finish(null);
                break;
        }
    }

    @Override
    protected void onFinish() {
        super.onFinish();
        ContentData.changed.unregisterCallback(sessionCallback);
        TargetLanguageUnit.languageChanged.unregisterCallback(languageCallback2);
        SourceLanguageUnit.languageChanged.unregisterCallback(languageCallback2);
    }
}
