/*
 * Library screen with two lists, built-in books and user books, each with its own BookAdapter and
 * empty-list message, plus a floating add button. A tap on a row's book_action child becomes an
 * ActionItemClick that carries the row position and the Item: id 1 for built-in rows and id 2 for
 * user rows. The add button sends ActionClick 3. The controller fills the lists through
 * onDisplayContent, with data id 2 for built-in books and 3 for user books. All these ids must
 * stay in step with BookLibraryUnit's action switch and its display calls.
 */
package club.brivoza.learn.words.units.content.examples.library;

import android.os.Bundle;
import android.view.View;

import club.brivoza.architecture.core.actions.types.ActionClick;
import club.brivoza.architecture.core.actions.types.ActionItemClick;
import club.brivoza.architecture.java.tools.codeflow.callback.Callback;
import club.brivoza.learn.words.R;
import club.brivoza.learn.words.units.base.activity.ActionbarActivity;
import club.brivoza.learn.words.views.FloatingButton;
import club.brivoza.learn.words.views.PopupTitle;
import club.brivoza.learn.words.views.system.recycler.BaseRecyclerView;

import java.util.ArrayList;

public class BookLibraryActivity extends ActionbarActivity {

    private PopupTitle title;
    private BaseRecyclerView builtInBookList;
    private BookAdapter builtInAdapter;
    private BaseRecyclerView userBookList;
    private BookAdapter userAdapter;
    private FloatingButton addBookButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_books_library);

        showFabButtons(R.layout.view_fab_menu_library);

        title = findViewById(R.id.library_title);
        builtInBookList = findViewById(R.id.library_brivoza_book_list);
        // Clicks on the book_action child of a row arrive at the callback with that row's adapter
        // position as an Integer.
        builtInBookList.setOnChildClickListener(R.id.book_action, builtInBookActionCallback);
        builtInAdapter = new BookAdapter();
        builtInAdapter.setEmptyMessage(getString(R.string.library_empty_brivoza_message));
        builtInBookList.setAdapter(builtInAdapter);

        userBookList = findViewById(R.id.library_user_book_list);
        userBookList.setOnChildClickListener(R.id.book_action, userBookActionCallback);
        userAdapter = new BookAdapter();
        userAdapter.setEmptyMessage(getString(R.string.library_empty_user_message));
        userBookList.setAdapter(userAdapter);

        addBookButton = findViewById(R.id.fab_add_book);
        addBookButton.setOnClickListener(addBookClickCallback);
    }

    /**
     * Java initializes this field when the activity object is constructed, so it already exists
     * when onCreate registers it, even though it is declared later.
     */
    private final Callback<Integer> builtInBookActionCallback = new Callback<Integer>(null, 1000L) {
        @Override
        protected void handle(final Integer data) {
            // Нажали на кнопку в книге (1)
            ActionItemClick click = new ActionItemClick(1, data);
            // The position indexes the same adapter whose row was tapped, so the Item matches the
            // tapped row as long as the list has not changed since.
            Object builtInBook = builtInAdapter.getItem(data.intValue());
            // The Item is stored under a null key, and BookLibraryUnit reads it back with
            // action.getData(null).
            click.setData(null, builtInBook);
            dispatchAction(click);
        }
    };

    private final Callback<Integer> userBookActionCallback = new Callback<Integer>(null, 500L) {
        @Override
        protected void handle(final Integer data) {
            // Нажали на кнопку в книге пользователя (2)
            ActionItemClick click = new ActionItemClick(2, data);
            // Same pattern as the built-in list, but it reads from the user adapter and sends
            // action id 2.
            Object userBook = userAdapter.getItem(data.intValue());
            click.setData(null, userBook);
            dispatchAction(click);
        }
    };

    private final Callback<View> addBookClickCallback = new Callback<View>(null, 1000L) {
        @Override
        protected void handle(final View data) {
            // Добавить книгу из файла (3)
            ActionClick click = new ActionClick(3);
            // Id 3 makes BookLibraryUnit open a book from a file.
            dispatchAction(click);
        }
    };

    @Override
    public void onDisplayContent(int dataId, Object data) {
        super.onDisplayContent(dataId, data);

        // Data id 1, the language, goes only to the base class, because this switch has no case
        // for it.
        switch (dataId) {
            case 2: {
                // Встроенные книги
                ArrayList builtInBooks = (ArrayList) data;
                builtInAdapter.setItems(builtInBooks);
            } break;
            case 3: {
                // Книги пользователя
                ArrayList userBooks = (ArrayList) data;
                userAdapter.setItems(userBooks);
            } break;
        }
    }
}
