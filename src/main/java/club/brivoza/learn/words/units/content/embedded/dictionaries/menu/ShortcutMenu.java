/*
 * Shows a one-entry context menu that pins the given item as a shortcut. Its only entry uses
 * action id 1, and clicking it asks ShortcutActions to add a shortcut for the stored item id. Both
 * a click and a dismissal close the menu with a null result.
 */
package club.brivoza.learn.words.units.content.embedded.dictionaries.menu;

import club.brivoza.architecture.core.units.Controller;
import club.brivoza.learn.words.R;
import club.brivoza.learn.words.units.shortcuts.ShortcutActions;
import club.brivoza.learn.words.units.base.popup.context_menu.ContextMenuController;
import club.brivoza.learn.words.units.base.popup.context_menu.ContextMenuItem;

/**
 * Context menu to add a shortcut.
 */
public class ShortcutMenu extends ContextMenuController {

    private final long itemId;

    public ShortcutMenu(final Controller parent, final long itemId) {
        super(parent, null);
        this.itemId = itemId;
        addItem(new ContextMenuItem(1, R.drawable.vector_icon_pin, R.string.menu_context_shortcut));
    }

    @Override
    protected void dispatchClick(final int actionId) {
        switch (actionId) {
            case 1: // Add shortcut.
                new ShortcutActions(this).addItemShortcut(itemId);
                break;
        }
        // Closing here, outside the switch, ends the menu after any click, even one whose id
        // matches no case.
        finish(null);
    }

    @Override
    protected void onDismiss() {
        finish(null);
    }

    @Override
    protected void onButtonClicked() {}
}
