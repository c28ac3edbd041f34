/*
 * Navigation steps for tests built on IndexScreen lookups and ViewActions clicks. Each open method
 * finds its target, either by view id or by a position from IndexScreen, and passes it to a
 * click-and-wait helper. That helper detaches the tracked activity, clicks, and then blocks until
 * the named activity class is shown. Methods without a wait only click, so the caller must check
 * what appears next.
 */
package club.brivoza.learn.words.units.tests.base;

import android.app.Activity;

import club.brivoza.architecture.core.units.Controller;
import club.brivoza.core.ProficiencyLevel;
import club.brivoza.views.DetailedNode;
import club.brivoza.learn.words.R;
import club.brivoza.learn.words.units.content.embedded.dictionaries.DictionaryActivity;
import club.brivoza.learn.words.units.content.embedded.dictionaries.create.DictionaryCreateActivity;
import club.brivoza.learn.words.units.content.embedded.dictionaries.create.WordCreateActivity;
import club.brivoza.learn.words.units.content.profile.ProfileActivity;
import club.brivoza.learn.words.units.content.settings.SettingsScreenActivity;
import club.brivoza.learn.words.units.content.tests.screens.listening.ListeningTrainingActivity;
import club.brivoza.learn.words.units.content.tests.screens.writing.WritingTrainingActivity;
import club.brivoza.learn.words.views.keyboard.KeyboardView;

abstract class NavigationScreen extends IndexScreen {

    NavigationScreen(Controller controller) {
        super(controller);
    }

    protected final void openLevel(ProficiencyLevel level) {
        // My Dictionary is always the first item of the separate user list. Course levels are
        // looked up by their position in the embedded list.
        if (level == ProficiencyLevel.MY_DICTIONARY) {
            clickItemAndWait(R.id.levels_list_user, 0, DictionaryActivity.class);
        } else {
            clickItemAndWait(R.id.levels_list_embedded, indexOfLevel(level), DictionaryActivity.class);
        }
    }

    protected final void openDictionary(int index) {
        clickItemAndWait(R.id.dictionaries_list, index, DictionaryActivity.class);
    }

    protected final void openDictionaryItem(DetailedNode dictionary) {
        openDictionary(indexOfDictionary(dictionary));
    }

    /**
     * Unlike openWordCreate and openDictionaryCreate, no activity wait follows this click.
     */
    protected final void clickAddButton() {
        clickById(R.id.fab_add);
    }

    protected final void openWordCreate() {
        clickByIdAndWait(R.id.fab_add_word, WordCreateActivity.class);
    }

    protected final void openDictionaryCreate() {
        clickByIdAndWait(R.id.fab_add_dictionary, DictionaryCreateActivity.class);
    }

    protected <T extends Activity> void openContextMenuItem(int icon, Class<T> expectedClass) {
        clickItemAndWait(R.id.context_menu_list, indexOfContextMenuItem(icon), expectedClass);
    }

    /**
     * Listening screens have a help button; the writing screen gets help through the ❔ key of its
     * on-screen keyboard. On any other activity nothing happens.
     */
    protected void clickHelp() {
        if (currentActivity() instanceof ListeningTrainingActivity) {
            clickById(R.id.training_listening_help_button);
        } else if (currentActivity() instanceof WritingTrainingActivity) {
            typeKey("❔");
        }
    }

    protected final void openProfile() {
        clickByIdAndWait(R.id.actionbar_avatar_button, ProfileActivity.class);
    }

    protected final void openSettings() {
        clickByIdAndWait(R.id.profile_settings_button, SettingsScreenActivity.class);
    }

    /**
     * Calls the keyboard's key listener directly on the calling thread, without a touch event and
     * without runOnUiThread.
     */
    protected final void typeKey(String key) {
        ((KeyboardView) findView(R.id.activity_keyboard)).getKeyListener().call(key);
    }

}
