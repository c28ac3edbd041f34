/*
 * Context menu for one word that offers examples, translation, editing, copying, moving and
 * removal. Which entries appear depends on ContentData.isDbExtraId: such words get all six, and
 * others get only examples, translation and copy. A click starts the matching unit with either the
 * word id or its header's target name. Most units report back through a callback that closes the
 * menu on a true result, while the examples callback closes it on any return and removal closes it
 * at once.
 */
package club.brivoza.learn.words.units.content.embedded.dictionaries.menu.word;

import club.brivoza.architecture.core.units.Controller;
import club.brivoza.architecture.java.tools.codeflow.callback.Callback;
import club.brivoza.model.Route;
import club.brivoza.learn.words.R;
import club.brivoza.learn.words.data.content.ContentData;
import club.brivoza.learn.words.units.base.popup.context_menu.ContextMenuController;
import club.brivoza.learn.words.units.base.popup.context_menu.ContextMenuItem;
import club.brivoza.learn.words.units.content.embedded.dictionaries.menu.word.copy.CopyWordUnit;
import club.brivoza.learn.words.units.content.embedded.dictionaries.menu.word.delete.DeleteWordUnit;
import club.brivoza.learn.words.units.content.embedded.dictionaries.menu.word.edit.WordEditUnit;
import club.brivoza.learn.words.units.content.embedded.dictionaries.menu.word.move.MoveWordUnit;
import club.brivoza.learn.words.units.content.embedded.dictionaries.menu.word.translate.TranslateWordUnit;
import club.brivoza.learn.words.units.content.examples.ExamplesSearchUnit;

/**
 * Context menu for word.
 */
public class WordMenu extends ContextMenuController {

    /**
     * Id of the word acted on; it also decides, through isDbExtraId, which entries the menu shows.
     */
    private final long wordId;

    /**
     * Like the copy, move and translate callbacks below, a false result keeps the menu open so the
     * user can choose again.
     */
    private final Callback<Boolean> editCallback = new Callback<Boolean>(this) {
        @Override protected void handle(final Boolean result) {
            if (result) {
                finish(null);
            }
        }
    };

    /**
     * The examples unit returns no result, so any call of this callback closes the menu.
     */
    private final Callback<Void> examplesCallback = new Callback<Void>(this) {
        @Override protected void handle(final Void result) {
            finish(null);
        }
    };

    private final Callback<Boolean> copyCallback = new Callback<Boolean>(this) {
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

    private final Callback<Boolean> translateCallback = new Callback<Boolean>(this) {
        @Override protected void handle(final Boolean result) {
            if (result) {
                finish(null);
            }
        }
    };

    public WordMenu(final Controller parent, final long wordId) {
        super(parent, null);
        this.wordId = wordId;
        // Ids stay fixed across both branches: the short menu skips 3, 5 and 6 instead of
        // renumbering, so one switch in dispatchClick serves both. For ids failing isDbExtraId,
        // only 1, 2 and 4 can be clicked.
        if (ContentData.isDbExtraId(wordId)) {
            addItem(new ContextMenuItem(1, R.drawable.vector_icon_quote, R.string.menu_context_examples));
            addItem(new ContextMenuItem(2, R.drawable.vector_icon_translate, R.string.menu_context_translate_word));
            addItem(new ContextMenuItem(3, R.drawable.vector_icon_edit, R.string.menu_context_edit_word));
            addItem(new ContextMenuItem(4, R.drawable.vector_icon_copy, R.string.menu_context_copy_word));
            addItem(new ContextMenuItem(5, R.drawable.vector_icon_move, R.string.menu_context_move));
            addItem(new ContextMenuItem(6, R.drawable.vector_icon_remove, R.string.menu_context_remove));
        } else {
            addItem(new ContextMenuItem(1, R.drawable.vector_icon_quote, R.string.menu_context_examples));
            addItem(new ContextMenuItem(2, R.drawable.vector_icon_translate, R.string.menu_context_translate_word));
            addItem(new ContextMenuItem(4, R.drawable.vector_icon_copy, R.string.menu_context_copy_word));
        }
    }

    @Override
    protected void dispatchClick(final int actionId) {
        switch (actionId) {
            case 1:
                // Examples and translation need the word's text, taken from the header route's
                // target name; if no header is found, nothing is started and the menu stays open.
                final ContentData repository1 = getContentRepository();
                final Route route1 = repository1.findHeader(repository1.getHeaderId(wordId));
                if (route1 != null) {
                    new ExamplesSearchUnit(this, route1.getTargetName(), examplesCallback);
                }
                break;
            case 2:
                final ContentData repository2 = getContentRepository();
                final Route route2 = repository2.findHeader(repository2.getHeaderId(wordId));
                if (route2 != null) {
                    new TranslateWordUnit(this, route2.getTargetName(), translateCallback);
                }
                break;
            case 3:
                new WordEditUnit(this, wordId, editCallback);
                break;
            case 4:
                new CopyWordUnit(this, wordId, copyCallback);
                break;
            case 5:
                new MoveWordUnit(this, wordId, moveCallback);
                break;
            case 6:
                // Removal gets no callback, so the menu closes right after starting DeleteWordUnit
                // instead of waiting for its outcome.
                new DeleteWordUnit(this, wordId);
                finish(null);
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
