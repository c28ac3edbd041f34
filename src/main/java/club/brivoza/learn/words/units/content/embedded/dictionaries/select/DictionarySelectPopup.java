/*
 * Implements the dictionary picker popup: a title plus a flat list of tree rows, both driven by
 * DictionarySelectUnit through DISPLAY_TITLE and DISPLAY_TREE. Taps on a whole row and taps on a
 * row's select button go to two separate callbacks. Each looks up the node at the tapped position
 * in the adapter and dispatches ACTION_CLICK or ACTION_BUTTON with the node under the null key.
 * The adapter is created in onCreate, so both the display handling and the callbacks depend on
 * onCreate having run.
 */
package club.brivoza.learn.words.units.content.embedded.dictionaries.select;

import android.os.Bundle;

import club.brivoza.architecture.core.actions.types.ActionItemClick;
import club.brivoza.architecture.java.tools.codeflow.callback.Callback;
import club.brivoza.architecture.java.utils.Asserts;
import club.brivoza.learn.words.R;
import club.brivoza.learn.words.units.base.popup.BasePopup;
import club.brivoza.learn.words.views.PopupTitle;
import club.brivoza.learn.words.views.system.recycler.BaseRecyclerView;

import java.util.ArrayList;

public class DictionarySelectPopup extends BasePopup {

    private PopupTitle titleView;
    private BaseRecyclerView listView;

    private DictionarySelectAdapter adapter;

    /**
     * A row tap lets the unit expand or collapse that node, or open dictionary creation for the
     * new-dictionary row.
     */
    private final Callback<Integer> itemClickCallback = new Callback<Integer>(null, 250L) {
        @Override
        protected void handle(final Integer position) {
            onItemClick(position);
        }

        protected void onItemClick(final Integer position) {
            final DictionaryNode data = (DictionaryNode) adapter.getItem(position);
            Asserts.notNull(data);

            // The position goes into the action itself, and the node goes under the null key,
            // which is where the unit reads it.
            final ActionItemClick action = new ActionItemClick(DictionarySelectUnit.ACTION_CLICK, position);
            action.setData(null, data);
            dispatchAction(action);
        }
    };

    /**
     * A tap on a row's select button makes the unit finish with that node's id.
     */
    private final Callback<Integer> buttonClickCallback = new Callback<Integer>(null, 1000L) {
        @Override
        protected void handle(final Integer position) {
            onButtonClick(position);
        }

        protected void onButtonClick(final Integer position) {
            final DictionaryNode data = (DictionaryNode) adapter.getItem(position);
            Asserts.notNull(data);

            final ActionItemClick action = new ActionItemClick(DictionarySelectUnit.ACTION_BUTTON, position);
            action.setData(null, data);
            dispatchAction(action);
        }
    };

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.popup_dictionary_select);

        titleView = (PopupTitle) findViewById(R.id.dictionary_select_title);

        listView = (BaseRecyclerView) findViewById(R.id.dictionary_select_list);
        listView.setOnItemClickListener(itemClickCallback);
        // The child listener is bound by the button's view id in the row layout, so it fires only
        // for taps on that button.
        listView.setOnChildClickListener(R.id.dictionary_select_button, buttonClickCallback);

        adapter = new DictionarySelectAdapter();
        listView.setAdapter(adapter);
    }

    @Override
    public void onDisplayContent(final int type, final Object data) {
        super.onDisplayContent(type, data);

        switch (type) {
            case DictionarySelectUnit.DISPLAY_TITLE:
                final String title = (String) data;
                titleView.setTitle(title);
                break;

            case DictionarySelectUnit.DISPLAY_TREE:
                // This is an unchecked cast of the pre-order row list the unit builds. It replaces
                // the adapter's items every time the tree changes.
                final ArrayList<DictionaryNode> nodes = (ArrayList<DictionaryNode>) data;
                adapter.setItems(nodes);
                break;
        }
    }
}
