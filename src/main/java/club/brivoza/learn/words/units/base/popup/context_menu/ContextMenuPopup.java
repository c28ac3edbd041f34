/*
 * Shows a context menu screen: a title bar with a button above a list of ContextMenuItem rows.
 * Contents 1 to 5 set the title text, the button icon, the rows and the empty-list message. Clicks
 * go back as ActionClick 1 for the title button and as ActionClick 2 carrying the chosen item's
 * id. Views and the adapter are created in onCreate, which must run before any content arrives,
 * since onDisplayContent uses them unchecked.
 */
package club.brivoza.learn.words.units.base.popup.context_menu;

import android.os.Bundle;
import android.view.View;

import club.brivoza.architecture.android.storage.resources.Strings;
import club.brivoza.architecture.core.actions.types.ActionClick;
import club.brivoza.architecture.java.tools.codeflow.callback.Callback;
import club.brivoza.learn.words.R;
import club.brivoza.learn.words.units.base.popup.BasePopup;
import club.brivoza.learn.words.views.PopupTitle;
import club.brivoza.learn.words.views.system.recycler.BaseRecyclerView;

import java.util.ArrayList;

public class ContextMenuPopup extends BasePopup {

    private ContextMenuAdapter menuAdapter;
    private PopupTitle titleView;
    private BaseRecyclerView listView;

    /**
     * Sends action 1, which ContextMenuController turns into onButtonClicked.
     */
    private final Callback<View> titleClickCallback = new Callback<View>(null, 1000L) {

        @Override
        protected void handle(final View view) {
            onTitleClicked(view);
        }

        protected void onTitleClicked(final View view) {
            final ActionClick action = new ActionClick(1);
            dispatchAction(action);
        }
    };

    private final Callback<Integer> itemClickCallback = new Callback<Integer>(null, 500L) {

        @Override
        protected void handle(final Integer index) {
            onItemClicked(index);
        }

        protected void onItemClicked(final Integer index) {
            // Converts the row index to the item's own id, so the controller gets the id given to
            // ContextMenuItem rather than the position. For example, clicking row 0 holding an
            // item with id 7 sends 7.
            final int menuItemId = ((ContextMenuItem) menuAdapter.getItem(index.intValue())).id;
            final ActionClick action = new ActionClick(2);
            action.setData(null, menuItemId);
            dispatchAction(action);
        }
    };

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.popup_context_menu);

        titleView = findViewById(R.id.context_menu_title);
        titleView.setOnButtonClickListener(titleClickCallback);

        listView = findViewById(R.id.context_menu_list);
        listView.setOnItemClickListener(itemClickCallback);

        // The adapter starts empty until content 4 supplies items.
        menuAdapter = new ContextMenuAdapter();
        listView.setAdapter(menuAdapter);
    }

    @Override
    public void onDisplayContent(final int id, final Object content) {
        super.onDisplayContent(id, content);

        switch (id) {
            case 1: {
                // Contents 1, 2 and 3 each make the title bar visible, so any one of them is
                // enough to show it.
                final int stringId = (Integer) content;
                titleView.setTitle(stringId);
                titleView.setVisibility(true);
                break;
            }

            case 2: {
                final String title = (String) content;
                titleView.setTitle(title);
                titleView.setVisibility(true);
                break;
            }

            case 3: {
                final int iconRes = (Integer) content;
                titleView.setButtonIcon(iconRes);
                titleView.setVisibility(true);
                break;
            }

            case 4: {
                //noinspection unchecked
                final ArrayList<ContextMenuItem> menuItems = (ArrayList<ContextMenuItem>) content;
                // The controller's list is handed straight to the adapter.
                menuAdapter.setItems(menuItems);
                break;
            }

            case 5: {
                final int messageId = (Integer) content;
                // The id is resolved to text here because the adapter takes a String.
                menuAdapter.setEmptyMessage(Strings.get(this, messageId));
                break;
            }
        }
    }
}
