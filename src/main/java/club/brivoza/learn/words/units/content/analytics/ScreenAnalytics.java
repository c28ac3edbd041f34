/*
 * Records usage counters for screens. It is created with a parent controller, looks up that
 * controller's exact class in two static tables and turns the resulting numbers into
 * UsageCounters.recordUse calls. The screen counter is recorded once, from the constructor.
 * logAction is called separately for each user action and counts only a few action ids on three
 * screens. A class missing from a table gets id 0, which turns that part off, so unlisted screens
 * and subclasses of listed ones record nothing.
 */
package club.brivoza.learn.words.units.content.analytics;

import club.brivoza.architecture.core.actions.Action;
import club.brivoza.architecture.core.units.Controller;
import club.brivoza.architecture.java.utils.Asserts;
import club.brivoza.learn.words.units.base.ScreenController;
import club.brivoza.learn.words.units.base.BaseScreenController;
import club.brivoza.learn.words.units.content.external.add.AddDictionaryUnit;
import club.brivoza.learn.words.units.content.embedded.dictionaries.DictionaryScreen;
import club.brivoza.learn.words.units.content.embedded.dictionaries.create.DictionaryCreateUnit;
import club.brivoza.learn.words.units.content.embedded.dictionaries.create.WordCreateUnit;
import club.brivoza.learn.words.units.content.embedded.dictionaries.menu.dictionary.DictionaryMenu;
import club.brivoza.learn.words.units.content.embedded.dictionaries.menu.word.WordMenu;
import club.brivoza.learn.words.units.content.embedded.levels.LevelsController;
import club.brivoza.learn.words.units.content.importing.ImportFromUriUnit;
import club.brivoza.learn.words.units.content.profile.ProfilePresenter;
import club.brivoza.learn.words.units.content.settings.SettingsUnit;
import club.brivoza.learn.words.units.content.tests.screens.listening.ListeningTrainingUnit;
import club.brivoza.learn.words.units.content.tests.screens.reading.ReadingTrainingController;
import club.brivoza.learn.words.units.content.tests.screens.writing.WritingTrainingController;
import club.brivoza.learn.words.units.usage.UsageCounters;

import java.util.HashMap;

public class ScreenAnalytics extends BaseScreenController<Void> {

    /**
     * The numbers 1 to 13 are the case labels of logScreen's switch, so a new screen needs an
     * entry here and a matching case there.
     */
    private static final HashMap<Class<? extends Controller>, Integer> screenIds = new HashMap<>();
    private static final HashMap<Class<? extends Controller>, Integer> subScreenIds;

    static {
        screenIds.put(LevelsController.class, 1);
        screenIds.put(DictionaryScreen.class, 2);
        screenIds.put(DictionaryCreateUnit.class, 3);
        screenIds.put(DictionaryMenu.class, 4);
        screenIds.put(WordCreateUnit.class, 5);
        screenIds.put(AddDictionaryUnit.class, 6);
        screenIds.put(WordMenu.class, 7);
        screenIds.put(ImportFromUriUnit.class, 8);
        screenIds.put(ReadingTrainingController.class, 9);
        screenIds.put(WritingTrainingController.class, 10);
        screenIds.put(ListeningTrainingUnit.class, 11);
        screenIds.put(ProfilePresenter.class, 12);
        screenIds.put(SettingsUnit.class, 13);
    }

    // screens whose user actions are counted as well
    static {
        subScreenIds = new HashMap<>();
        // The values repeat the screenIds numbers for the same classes, so logAction's case labels
        // 2, 9 and 12 line up with the screen numbering.
        subScreenIds.put(DictionaryScreen.class, 2);
        subScreenIds.put(ReadingTrainingController.class, 9);
        subScreenIds.put(ProfilePresenter.class, 12);
    }

    private final int screenId;
    private final int subScreenId;

    public ScreenAnalytics(Controller parent) {
        super(parent, null);
        Class<? extends Controller> clazz = parent.getClass();
        Integer id = screenIds.get(clazz);
        // A missing class falls back to 0, which both log methods treat as off.
        screenId = (id != null) ? id : 0;
        Integer subScreen = subScreenIds.get(clazz);
        subScreenId = (subScreen != null) ? subScreen : 0;
        logScreen(parent);
    }

    private void logScreen(final Controller parent) {
        if (screenId > 0) {
            Asserts.notNull(parent);
            // This is reached only for a class listed in screenIds, so every class there must be a
            // ScreenController subtype.
            Asserts.assignable(ScreenController.class, parent.getClass());
            switch (screenId) {
                case 1: {
                    UsageCounters.recordUse("V0B");
                } break;
                case 2: {
                    UsageCounters.recordUse("V0C");
                } break;
                case 3: {
                    UsageCounters.recordUse("V0J");
                } break;
                case 4: {
                    UsageCounters.recordUse("V1A");
                } break;
                case 5: {
                    UsageCounters.recordUse("V0K");
                } break;
                case 6: {
                    UsageCounters.recordUse("V0L");
                } break;
                case 7: {
                    UsageCounters.recordUse("V1B");
                } break;
                case 8: {
                    UsageCounters.recordUse("V0M");
                } break;
                case 9: {
                    // The three training screens (9, 10, 11) each record V0E plus a counter of
                    // their own, so V0E sums all three. Opening the reading screen adds one to V0E
                    // and one to V0F.
                    UsageCounters.recordUse("V0E");
                    UsageCounters.recordUse("V0F");
                } break;
                case 10: {
                    UsageCounters.recordUse("V0E");
                    UsageCounters.recordUse("V0H");
                } break;
                case 11: {
                    UsageCounters.recordUse("V0E");
                    UsageCounters.recordUse("V0I");
                } break;
                case 12: {
                    UsageCounters.recordUse("V0N");
                } break;
                case 13: {
                    UsageCounters.recordUse("V0W");
                } break;
            }
        }
    }

    public void logAction(Action action) {
        // For example, with a ProfilePresenter parent subScreenId is 12: an action with id 2
        // records V0O, while id 3 matches no branch and records nothing.
        if (subScreenId > 0) {
            Asserts.notNull(action);
            int actionId = action.getId();
            switch (subScreenId) {
                case 2: {
                    // Screens 2 and 9 count only action id 1; every other id is ignored.
                    if (actionId == 1) {
                        UsageCounters.recordUse("V0D");
                    }
                } break;
                case 9: {
                    if (actionId == 1) {
                        UsageCounters.recordUse("V0G");
                    }
                } break;
                case 12: {
                    if (actionId == 12) {
                        UsageCounters.recordUse("V0Q");
                    } else if (actionId == 2) {
                        UsageCounters.recordUse("V0O");
                    } else if (actionId == 1) {
                        UsageCounters.recordUse("V0P");
                    } else if (actionId == 4) {
                        UsageCounters.recordUse("V0R");
                    } else if (actionId == 5) {
                        UsageCounters.recordUse("V0S");
                    } else if (actionId == 6) {
                        UsageCounters.recordUse("V0T");
                    } else if (actionId == 7) {
                        UsageCounters.recordUse("V0U");
                    }
                } break;
            }
        }
    }
}
