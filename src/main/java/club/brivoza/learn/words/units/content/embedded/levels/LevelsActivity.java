/*
 * Screen showing two lists of levels: a one-item list for the user's own dictionary and a list of
 * built-in course levels. It also has an empty-state panel, a first-word button, a settings link
 * and an actionbar avatar. Each click callback turns a tap into an ActionClick with a numeric id,
 * dispatches it and hides the attention pointer. Id 1 is a level and carries its DetailedNode; 2,
 * 3 and 4 are the buttons. The controller drives the content through onDisplayContent, whose
 * numeric state picks which view to update. onCreate must run first because it assigns the lists,
 * adapters and buttons those cases use.
 */
package club.brivoza.learn.words.units.content.embedded.levels;

import android.os.Bundle;
import android.view.View;

import club.brivoza.architecture.android.storage.resources.Strings;
import club.brivoza.architecture.core.actions.types.ActionClick;
import club.brivoza.architecture.java.tools.codeflow.callback.Callback;
import club.brivoza.architecture.java.utils.Arrays;
import club.brivoza.views.DetailedNode;
import club.brivoza.learn.words.R;
import club.brivoza.learn.words.units.content.embedded.screen.EmbeddedActivity;
import club.brivoza.learn.words.views.system.CustButton;
import club.brivoza.learn.words.views.system.CustLinearLayout;
import club.brivoza.learn.words.views.system.CustTextView;
import club.brivoza.learn.words.views.system.recycler.BaseRecyclerView;

import java.util.ArrayList;

public class LevelsActivity extends EmbeddedActivity {
    private BaseRecyclerView userList;
    private LevelsAdapter userAdapter;
    private BaseRecyclerView embeddedList;
    private LevelsAdapter embeddedAdapter;
    private CustLinearLayout emptyView;
    private CustButton firstWordButton;
    private CustTextView settingsButton;

    /**
     * Item clicks deliver the tapped position as an Integer. The raw Callback type means handle
     * receives Object and casts it.
     */
    private final Callback<Integer> userLevelClick = new Callback(null, 700L) {
        @Override
        protected void handle(Object argument) {
            onUserLevelChosen((Integer) argument);
        }

        // The user list holds a single entry, so the first item is always taken
        protected void onUserLevelChosen(Integer position) {
            DetailedNode level = userAdapter.getItem(0);
            ActionClick action = new ActionClick(1);
            action.setData(null, level);
            dispatchAction(action);
            attentionView.hide();
        }
    };

    /**
     * Here the position is used, so the dispatched node is the one in the tapped row of the
     * built-in list.
     */
    private final Callback<Integer> embeddedLevelClick = new Callback(null, 700L) {
        @Override
        protected void handle(Object argument) {
            onEmbeddedLevelChosen((Integer) argument);
        }

        protected void onEmbeddedLevelChosen(Integer position) {
            DetailedNode level = embeddedAdapter.getItem(position);
            ActionClick action = new ActionClick(1);
            action.setData(null, level);
            dispatchAction(action);
            attentionView.hide();
        }
    };

    /**
     * The button callbacks carry no data: action ids 2, 3 and 4 alone tell the controller which
     * control was pressed.
     */
    private final Callback<View> firstWordClick = new Callback(null, 1000L) {
        @Override
        protected void handle(Object argument) {
            onFirstWordClicked((View) argument);
        }

        protected void onFirstWordClicked(View view) {
            ActionClick action = new ActionClick(2);
            dispatchAction(action);
            attentionView.hide();
        }
    };

    private final Callback<View> settingsClick = new Callback(null, 1000L) {
        @Override
        protected void handle(Object argument) {
            onSettingsClicked((View) argument);
        }

        protected void onSettingsClicked(View view) {
            ActionClick action = new ActionClick(3);
            dispatchAction(action);
            attentionView.hide();
        }
    };

    private final Callback<View> avatarClick = new Callback(null, 1000L) {
        @Override
        protected void handle(Object argument) {
            onAvatarClicked((View) argument);
        }

        protected void onAvatarClicked(View view) {
            ActionClick action = new ActionClick(4);
            dispatchAction(action);
            attentionView.hide();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_levels);

        // Both adapters show the loading message until the controller's display calls give them
        // items.
        userList = findViewById(R.id.levels_list_user);
        userList.setOnItemClickListener(userLevelClick);
        userAdapter = new LevelsAdapter();
        userAdapter.setEmptyMessage(Strings.get(this, R.string.levels_loading));
        userList.setAdapter(userAdapter);

        embeddedList = findViewById(R.id.levels_list_embedded);
        embeddedList.setOnItemClickListener(embeddedLevelClick);
        embeddedAdapter = new LevelsAdapter();
        embeddedAdapter.setEmptyMessage(Strings.get(this, R.string.levels_loading));
        embeddedList.setAdapter(embeddedAdapter);

        emptyView = findViewById(R.id.levels_list_empty_view);

        firstWordButton = findViewById(R.id.levels_list_first_word_button);
        firstWordButton.setOnClickListener(firstWordClick);

        settingsButton = findViewById(R.id.levels_list_settings_button);
        settingsButton.setOnClickListener(settingsClick);

        // The avatar sits in the shared actionbar, so its listener is attached through the
        // actionbar by view id.
        actionbar.setViewClickListener(R.id.actionbar_avatar_button, avatarClick);
    }

    @Override
    public void onDisplayContent(int state, Object value) {
        super.onDisplayContent(state, value);
        switch (state) {
            case 1:
                // State 1 wraps the single DetailedNode in a one-element array, so the user list
                // always has exactly one row, which userLevelClick relies on.
                userAdapter.setItems(Arrays.create(new DetailedNode[]{(DetailedNode) value}));
                break;
            case 2:
                // State 2 replaces the built-in list and forces it visible. An empty list from the
                // controller is followed by state 3 with true, which hides the list again.
                embeddedAdapter.setItems((ArrayList<DetailedNode>) value);
                embeddedList.setVisibility(View.VISIBLE);
                break;
            case 3:
                // State 3 sets the empty panel and the built-in list to opposite visibility, e.g.
                // true shows the panel and hides the list.
                boolean visible = (boolean) value;
                emptyView.setVisibility(visible);
                embeddedList.setVisibility(!visible);
                break;
            case 4:
                visible = (boolean) value;
                firstWordButton.setVisibility(visible);
                // The pointer at the first-word button appears after 1000 ms. Hiding the button
                // also removes any pointer.
                if (visible) {
                    attentionView.showDelayed(firstWordButton, 1000);
                } else {
                    attentionView.hide();
                }
                break;
            case 5:
                String recent = (String) value;
                // State 5 offers to continue the named recent dictionary, and the bar is hidden
                // again after 5000 ms through runOnActivity.
                showBottomBar(getString(R.string.levels_restore_session, recent), getString(R.string.button_continue));
                bottomBar.postDelayed(() -> runOnActivity(LevelsActivity.this), 5000);
                break;
            case 6:
                attentionView.showDelayed(actionbar.getChildView(R.id.actionbar_avatar_button), 500);
                break;
            case 7:
                int position = (int) value;
                // State 7 points at the bookmark of the built-in row at the given position after
                // 1500 ms. State 8 does the same for the single user row.
                attentionView.showDelayedAtPosition(embeddedList, position, R.id.level_bookmark, 1500);
                break;
            case 8:
                attentionView.showDelayedAtPosition(userList, 0, R.id.level_bookmark, 1500);
                break;
            case 9:
                showIntro();
                break;
        }
    }

    /**
     * Hides the bottom bar shown by state 5. It is called from the delayed post with the activity
     * passed in explicitly.
     */
    private static void runOnActivity(LevelsActivity view) {
        view.hideBottomBar();
    }
}
