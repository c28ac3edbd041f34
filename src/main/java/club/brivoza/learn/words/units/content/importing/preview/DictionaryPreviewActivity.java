/*
 * Shows a preview of one dictionary: a bookmark title, a list of its nested dictionaries, a list
 * of its words and a save button. Content arrives through onDisplayContent, keyed by a number: 1
 * is the title, 2 the nested groups, 3 the labels, and 4 a delayed attention hint on the save
 * button. Each tap becomes an action dispatched back to the controller: id 1 with a dictionary
 * index, id 2 with a word index, id 3 for save. onCreate must run before any display call, because
 * every handler uses the views and adapters it creates.
 */
package club.brivoza.learn.words.units.content.importing.preview;

import android.os.Bundle;
import android.view.View;

import club.brivoza.architecture.core.actions.types.ActionClick;
import club.brivoza.architecture.core.actions.types.ActionItemClick;
import club.brivoza.architecture.java.tools.codeflow.callback.Callback;
import club.brivoza.groups.Group;
import club.brivoza.groups.Label;
import club.brivoza.learn.words.R;
import club.brivoza.learn.words.units.base.activity.ActionbarActivity;
import club.brivoza.learn.words.units.common.Bookmark;
import club.brivoza.learn.words.units.content.importing.preview.adapters.DictionaryListAdapter;
import club.brivoza.learn.words.units.content.importing.preview.adapters.WordListAdapter;
import club.brivoza.learn.words.views.FloatingButton;
import club.brivoza.learn.words.views.system.recycler.BaseRecyclerView;

import java.util.ArrayList;

public class DictionaryPreviewActivity extends ActionbarActivity {

    private View listDivider;
    private Bookmark bookmark;
    private FloatingButton saveButton;
    private BaseRecyclerView wordsList;
    private WordListAdapter wordsAdapter;
    private BaseRecyclerView dictionariesList;
    private DictionaryListAdapter dictionariesAdapter;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_dictionary_preview);
        showFabButtons(R.layout.view_fab_menu_preview);

        bookmark = findViewById(R.id.preview_bookmark);

        dictionariesList = findViewById(R.id.preview_dictionaries_list);
        dictionariesList.setOnItemClickListener(dictionaryClickCallback);
        dictionariesAdapter = new DictionaryListAdapter();
        dictionariesList.setAdapter(dictionariesAdapter);

        listDivider = findViewById(R.id.preview_list_divider);
        wordsList = findViewById(R.id.preview_words_list);

        wordsList.setOnItemClickListener(wordClickCallback);

        wordsAdapter = new WordListAdapter();
        wordsList.setAdapter(wordsAdapter);

        saveButton = findViewById(R.id.fab_save);
        saveButton.setOnClickListener(saveClickCallback);
        // The save button is made visible here, and the attention hint of display code 4 is
        // anchored on it.
        saveButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDisplayContent(int what, Object argument) {
        super.onDisplayContent(what, argument);
        // Arguments are cast without checks, so the sender must pass a String for 1, an ArrayList
        // of Group for 2 and an ArrayList of Label for 3. Other codes get only the base class
        // handling.
        switch (what) {
            case 1:
                String title = (String) argument;
                bookmark.setTitle(title);
                break;
            case 2:
                ArrayList<Group> groups = (ArrayList<Group>) argument;
                dictionariesAdapter.setItems(groups);
                // Both list updates recheck the divider, because either list may be filled first.
                updateDividerVisibility();
                break;
            case 3:
                ArrayList<Label> labels = (ArrayList<Label>) argument;
                wordsAdapter.setItems(labels);
                updateDividerVisibility();
                break;
            case 4:
                attentionView.showDelayed(saveButton, 1000);
                break;
        }
    }

    /**
     * Shows the divider between the two lists only when both have items. For a dictionary with
     * three sub-dictionaries and no words, the word adapter is empty, so the divider is GONE.
     */
    private void updateDividerVisibility() {
        if (dictionariesAdapter.isEmpty() || wordsAdapter.isEmpty()) {
            listDivider.setVisibility(View.GONE);
        } else {
            listDivider.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Click handlers pass the tapped position as the action index and hide the attention view
     * after dispatching.
     */
    private final Callback<Integer> dictionaryClickCallback = new Callback<Integer>(null, 700L) {
        @Override
        protected void handle(Integer index) {
            ActionItemClick action = new ActionItemClick(1, index);
            dispatchAction(action);
            attentionView.hide();
        }
    };

    private final Callback<Integer> wordClickCallback = new Callback<Integer>(null, 700L) {
        @Override
        protected void handle(Integer index) {
            ActionItemClick action = new ActionItemClick(2, index);
            dispatchAction(action);
            attentionView.hide();
        }
    };

    private final Callback<View> saveClickCallback = new Callback<View>(null, 1000L) {
        @Override
        protected void handle(View arg) {
            ActionClick action = new ActionClick(3);
            dispatchAction(action);
            attentionView.hide();
        }
    };

}
