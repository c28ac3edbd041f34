/*
 * Drives a ContextMenuPopup. Subclasses add ContextMenuItem entries and set a title icon, and
 * every list change republishes the whole list as content 4. User actions come back as id 1 for
 * the title button, 2 for a menu item carrying its id as data, and 1006 for dismissal. They reach
 * the three abstract hooks after ScreenController's shared handling.
 */
package club.brivoza.learn.words.units.base.popup.context_menu;

import club.brivoza.architecture.core.actions.Action;
import club.brivoza.architecture.core.units.Controller;
import club.brivoza.architecture.java.tools.codeflow.callback.Callback;
import club.brivoza.architecture.java.utils.Asserts;
import club.brivoza.learn.words.units.base.ScreenController;

import java.util.ArrayList;

public abstract class ContextMenuController extends ScreenController<ContextMenuPopup, Boolean> {

    /**
     * Owned by this controller; the same list instance is passed as content 4 on every publish.
     */
    private final ArrayList<ContextMenuItem> items;

    public ContextMenuController(final Controller parent, final Callback<Boolean> callback) {
        super(parent, callback);
        items = new ArrayList<>();
    }

    private void publishItems() {
        display(4, items);
    }

    protected void setButtonIcon(final int iconRes) {
        display(3, iconRes);
    }

    /**
     * Each addition republishes the full list, so adding three items pushes content 4 three times.
     */
    protected void addItem(final ContextMenuItem item) {
        Asserts.notNull(item);
        items.add(item);
        publishItems();
    }

    //////////////////////////////////////////////////////////////////////////

    protected void clearItems() {
        items.clear();
        publishItems();
    }

    protected void showFabButtons(final int tag) {
        // Content 5 is read by ContextMenuPopup as a string resource id for the adapter's
        // empty-list message.
        display(5, tag);
    }

    //////////////////////////////////////////////////////////////////////////

    @Override
    protected final void onUserAction(final Action action) {
        // super logs the action and runs the shared switch first, and its AssertException handling
        // does not cover the switch below.
        super.onUserAction(action);

        switch (action.getId()) {

            case 1006: {
                onDismiss();
                break;
            }

            case 1: {
                onButtonClicked();
                break;
            }

            case 2: {
                // Requires the data under the null key to be a non-null Integer, as
                // ContextMenuPopup stores it.
                final int menuItemId = ((Integer) action.getData(null)).intValue();
                dispatchClick(menuItemId);
                break;
            }
        }
    }

    protected abstract void dispatchClick(int id);

    protected abstract void onButtonClicked();

    protected abstract void onDismiss();
}
