/*
 * Offers rename, move and remove for one dictionary, each opening its own unit with the dictionary
 * id. Every unit reports back through a Boolean callback, and the menu closes only when that
 * result is true. A false result, such as a declined prompt, leaves the menu open so another
 * action can be picked. Dismissing the menu closes it directly.
 */
package club.brivoza.learn.words.units.content.embedded.dictionaries.menu.dictionary;

import club.brivoza.architecture.core.units.Controller;
import club.brivoza.architecture.java.tools.codeflow.callback.Callback;
import club.brivoza.learn.words.R;
import club.brivoza.learn.words.units.base.popup.context_menu.ContextMenuController;
import club.brivoza.learn.words.units.base.popup.context_menu.ContextMenuItem;
import club.brivoza.learn.words.units.content.embedded.dictionaries.menu.dictionary.move.DictionaryMoveUnit;
import club.brivoza.learn.words.units.content.embedded.dictionaries.menu.dictionary.remove.DictionaryRemoveUnit;
import club.brivoza.learn.words.units.content.embedded.dictionaries.menu.dictionary.rename.DictionaryRenameUnit;

/**
 * Context menu for dictionary.
 */
public class DictionaryMenu extends ContextMenuController {

    private final long dictionaryId;

    /**
     * All three callbacks share this shape: true closes the menu with a null result, and false
     * keeps it showing.
     */
    private final Callback<Boolean> renameCallback = new Callback<Boolean>(this) {
        @Override protected void handle(final Boolean result) {
            if (result) {
                finish(null);
            }
        }
    };

    private final Callback<Boolean> moveCallback = new Callback<Boolean>(this) {
        @Override protected void handle(final Boolean result) {
            if (result) {
                finish(null);
            }
        }
    };

    private final Callback<Boolean> removeCallback = new Callback<Boolean>(this) {
        @Override protected void handle(final Boolean result) {
            if (result) {
                finish(null);
            }
        }
    };

    public DictionaryMenu(final Controller parent, final long dictionaryId) {
        super(parent, null);
        this.dictionaryId = dictionaryId;
        // The ids 1, 2 and 3 given here are the ones dispatchClick switches on, so they must
        // change together.
        addItem(new ContextMenuItem(1, R.drawable.vector_icon_edit, R.string.menu_context_rename_dic));
        addItem(new ContextMenuItem(2, R.drawable.vector_icon_move, R.string.menu_context_move));
        addItem(new ContextMenuItem(3, R.drawable.vector_icon_remove, R.string.menu_context_remove));
    }

    @Override
    protected void dispatchClick(final int actionId) {
        switch (actionId) {
            case 1:
                new DictionaryRenameUnit(this, dictionaryId, renameCallback);
                break;
            case 2:
                new DictionaryMoveUnit(this, dictionaryId, moveCallback);
                break;
            case 3:
                new DictionaryRemoveUnit(this, dictionaryId, removeCallback);
                break;
        }
    }

    @Override
    protected void onButtonClicked() { /* Nothing to do here. */ }

    @Override
    protected void onDismiss() {
        finish(null);
    }
}
