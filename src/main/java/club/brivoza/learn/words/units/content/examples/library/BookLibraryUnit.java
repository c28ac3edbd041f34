/*
 * Controller for the book library screen. refreshSettingsState reads the built-in books for the
 * primary store language and flags each as locked when the current search index holds an entry
 * with the same id. It then displays the language, the built-in books and the user entries. Taps
 * on built-in books either confirm removal or load the book from its catalog path. Taps on user
 * books always confirm removal, and the add action opens a file. A finished add always refreshes
 * the lists, while a removal dialog refreshes them only when it answers true.
 */
package club.brivoza.learn.words.units.content.examples.library;

import android.annotation.SuppressLint;

import club.brivoza.architecture.core.actions.Action;
import club.brivoza.architecture.core.units.Controller;
import club.brivoza.architecture.java.tools.codeflow.callback.Callback;
import club.brivoza.core.Language;
import club.brivoza.items.Item;
import club.brivoza.learn.words.units.base.ScreenController;
import club.brivoza.learn.words.units.useful.UsefulWords;
import club.brivoza.learn.words.units.content.examples.library.load.BookLoadUnit;
import club.brivoza.learn.words.units.content.examples.library.open.BookOpenUnit;
import club.brivoza.learn.words.units.content.examples.library.remove.RemoveBookDialog;

import java.util.ArrayList;

@SuppressLint("UseSparseArrays")
public class BookLibraryUnit extends ScreenController<BookLibraryActivity, Void> {

    public BookLibraryUnit(final Controller parent, final Callback<Void> callback) {
        super(parent, callback);

        // The lists are filled as soon as the unit is created.
        refreshSettingsState();
    }

    @Override
    protected void onUserAction(final Action action) {
        super.onUserAction(action);

        switch (action.getId()) {
            case 1: {
                // Нажали на кнопку встроенной книги
                Item book = (Item) action.getData(null);
                // Here locked means the book's id was found in the search index during the last
                // refresh.
                if (book.isLocked()) {
                    // Пытаемся удалить - окно с подтверждением
                    new RemoveBookDialog(this, book.getId(), refreshCallback);
                } else {
                    // Загружаем книгу
                    String bookPath = BookCatalog.pathFor(book);
                    new BookLoadUnit(this, book, bookPath, addBookCallback);
                }
            } break;
            case 3: {
                // Добавить книгу из файла
                new BookOpenUnit(this, addBookCallback);
            } break;
            case 2: {
                // Удалить книгу пользователя
                Item book = (Item) action.getData(null);
                // User books have no add state, so a tap always leads to the removal confirmation.
                new RemoveBookDialog(this, book.getId(), refreshCallback);
            } break;
            case 1006: {
                finish(null);
            } break;
        }
    }

    /**
     * The lists refresh after any load or open completes, whether or not a book was actually
     * added.
     */
    private final Callback<Void> addBookCallback = new Callback<Void>(this) {
        @Override
        protected void handle(final Void data) {
            // Добавили книгу - обновляем окно
            refreshSettingsState();
        }
    };

    private final Callback<Boolean> refreshCallback = new Callback<Boolean>(this) {
        @Override
        protected void handle(final Boolean data) {
            // Пытались удалить книгу - обновить список
            if (data) {
                refreshSettingsState();
            }
        }
    };

    private void refreshSettingsState() {

        // Получить список книг
        Language language = getPrimaryStore();
        ArrayList<Item> builtInBooks = BookCatalog.booksForLanguage(language);
        // Built-in books are matched against the false variant of getEntries, while the true
        // variant below is what the user list shows.
        ArrayList<Item> filterList = UsefulWords.currentSearchIndex().getEntries(language, false);

        // Проверить - какие книги добавлены
        for (Item book : builtInBooks) {
            // The flag must be reset each time because these are the shared catalog Items.
            // Example: a book with id A is locked while the index has A; after A is removed, this
            // reset lets it show as unlocked again.
            book.setLocked(false);
            // Every entry is checked with no early exit, so an id that appears twice simply sets
            // the flag twice.
            for (Item item : filterList) {
                if (item.getId() == book.getId()) {
                    book.setLocked(true);
                }
            }
        }

        // Отобразить язык (1) и встроенные книги (2)
        display(1, language);
        // Display ids 2 and 3 are the ones BookLibraryActivity.onDisplayContent puts into its two
        // adapters.
        display(2, builtInBooks);

        // Показать пользовательские (3)
        ArrayList<Item> userBooks = UsefulWords.currentSearchIndex().getEntries(language, true);
        display(3, userBooks);
    }
}
