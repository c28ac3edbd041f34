/*
 * Navigation helpers that open the context menu of a dictionary row or a word row by long press,
 * and that reach settings through the profile screen.
 */
package club.brivoza.learn.words.units.tests.base;

import club.brivoza.architecture.core.units.Controller;
import club.brivoza.learn.words.R;
import club.brivoza.learn.words.units.base.popup.context_menu.ContextMenuPopup;
import club.brivoza.learn.words.units.content.profile.ProfileActivity;

abstract class MenuUnit extends NavigationScreen {

    MenuUnit(Controller core) {
        super(core);
    }

    protected final void showDictionaryMenu(int index) {
        longClickItemAndWait(R.id.dictionaries_list, index, ContextMenuPopup.class);
    }

    protected final void showWordMenu(int index) {
        longClickItemAndWait(R.id.words_list, index, ContextMenuPopup.class);
    }

    protected final void openMenu() {
        // Opening the profile is skipped when it is already showing, so openSettings runs from
        // ProfileActivity in both cases.
        if (!(currentActivity() instanceof ProfileActivity)) {
            openProfile();
        }
        openSettings();
    }

}
