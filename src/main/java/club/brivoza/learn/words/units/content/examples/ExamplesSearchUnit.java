/*
 * Runs an example-sentence search for a non-empty query and keeps repeating it until the user
 * stops. Each round shows a progress popup and queues performSearch. That search uses the current
 * search index and the primary store. No matches opens a popup that offers the book library;
 * matches open the example list. A true answer from the list, or closing the library, starts
 * another round. A false answer from either popup finishes the unit.
 */
package club.brivoza.learn.words.units.content.examples;

import club.brivoza.architecture.core.units.Controller;
import club.brivoza.architecture.java.tools.codeflow.callback.Callback;
import club.brivoza.architecture.java.utils.Asserts;
import club.brivoza.items.Filter;
import club.brivoza.learn.words.R;
import club.brivoza.learn.words.data.analytics.AnalyticsEvents;
import club.brivoza.learn.words.units.base.popup.progress.ProgressPopupUnit;
import club.brivoza.learn.words.units.base.BaseScreenController;
import club.brivoza.learn.words.units.app.events.Events;
import club.brivoza.learn.words.units.useful.UsefulWords;
import club.brivoza.learn.words.units.content.examples.library.BookLibraryUnit;
import club.brivoza.learn.words.units.content.examples.list.ExampleListUnit;
import club.brivoza.learn.words.units.content.examples.notfound.ExamplesNotFoundPopup;

import java.util.ArrayList;

public class ExamplesSearchUnit extends BaseScreenController<Void> {

    private final String searchQuery;

    public ExamplesSearchUnit(final Controller parent, final String query, final Callback<Void> callback) {
        super(parent, callback);

        // An empty query is rejected before any search starts.
        Asserts.notEmpty(query);

        searchQuery = query;

        // Показать индикатор поиска
        startSearch();
    }

    /**
     * Java runs field initializers after super(...) and before the constructor body, so this and
     * the other callbacks already exist when the constructor starts the first round.
     */
    private final Callback<Boolean> libraryChosenCallback = new Callback<Boolean>(this) {
        @Override
        protected void handle(final Boolean data) {
            // True comes from the not-found popup's button, false from closing it.
            if (data) {
                // Открыть библиотеку книг
                new BookLibraryUnit(mController, searchDoneCallback);
            } else {
                // Завершить работу
                finish(null);
            }
        }
    };

    /**
     * The example list's answer: true repeats the search with the same query.
     */
    private final Callback<Boolean> searchResultCallback = new Callback<Boolean>(this) {
        @Override
        protected void handle(final Boolean data) {
            if (data) {
                // Запросить еще 1 поиск
                startSearch();
            } else {
                // Завершить работу
                finish(null);
            }
        }
    };

    /**
     * The library has closed, so the same query is searched again and may now find sentences from
     * books added there.
     */
    private final Callback<Void> searchDoneCallback = new Callback<Void>(this) {
        @Override
        protected void handle(final Void data) {
            // Запросить еще 1 поиск
            startSearch();
        }
    };

    /**
     * Each round creates its own progress popup and passes it to the queued task, which closes it.
     * The search runs later as a queued task rather than inside this call.
     */
    private void startSearch() {
        // Показать окно загрузки
        final ProgressPopupUnit progress = new ProgressPopupUnit(this, null);
        progress.showFabButtons(R.string.examples_search_message);

        // Выполнить вычисления
        addToQueue(() -> performSearch(progress));
    }

    /**
     * The result popup or list is created before the progress popup is finished, and each outcome
     * also sends one analytics event.
     */
    private void performSearch(final ProgressPopupUnit progress) {

        // Выполнить поиск
        ArrayList<Filter> sentences = UsefulWords.currentSearchIndex().search(getPrimaryStore(), searchQuery);
        // Zero matches is the only case that leads to the library offer.
        if (sentences.size() == 0) {
            // Не найдено примеров
            new ExamplesNotFoundPopup(this, libraryChosenCallback);
            Events.send(new AnalyticsEvents.ExamplesNotFound());
        } else {
            // Показать пользователю
            new ExampleListUnit(this, searchQuery, sentences, searchResultCallback);
            Events.send(new AnalyticsEvents.ExamplesFound());
        }

        // Убрать окно загрузки
        progress.finish(null);
    }
}
