/*
 * View for the personal vocabulary list, driven by VocabularyUnit. onCreate wires the bookmark
 * header, the word list, a shuffle button and a floating menu whose three start buttons share a
 * tint derived from the MY_DICTIONARY level colour. The callbacks never change state here: each
 * turns a tap into a numbered action and dispatches it (1 shuffle, 2 item tap with index, 3 long
 * press with index, 4 to 6 the start buttons). The controller answers through onDisplayContent,
 * whose ids 1 to 8 set the title, the words, the script flag, the warning and menu visibility, and
 * each button's progress.
 */
package club.brivoza.learn.words.units.content.profile.vocabulary;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import club.brivoza.architecture.android.storage.resources.Colors;
import club.brivoza.architecture.core.actions.types.ActionClick;
import club.brivoza.architecture.core.actions.types.ActionItemClick;
import club.brivoza.architecture.core.actions.types.ActionItemLongClick;
import club.brivoza.architecture.java.tools.codeflow.callback.Callback;
import club.brivoza.learn.words.R;
import club.brivoza.learn.words.units.base.activity.ActionbarActivity;
import club.brivoza.learn.words.units.common.Bookmark;
import club.brivoza.learn.words.units.common.WordsResourceMap;
import club.brivoza.learn.words.units.content.embedded.dictionaries.adapters.WordListAdapter;
import club.brivoza.learn.words.views.FloatingButton;
import club.brivoza.learn.words.views.FloatingMenu;
import club.brivoza.learn.words.views.animation.TransitionUtils;
import club.brivoza.learn.words.views.system.CustImageView;
import club.brivoza.learn.words.views.system.recycler.BaseRecyclerView;
import club.brivoza.core.ProficiencyLevel;
import club.brivoza.wrapper.Wrapper;

import java.util.ArrayList;

public class VocabularyActivity extends ActionbarActivity {

    private Bookmark bookmark;
    private CustImageView shuffleButton;
    private BaseRecyclerView wordList;
    private WordListAdapter adapter;
    private FloatingMenu floatingMenu;
    private LinearLayout warningLayout;
    private FloatingButton readingButton,
            writingButton,
            listeningButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vocabulary);
        showFabButtons(R.layout.view_fab_menu_vocabulary);

        // The bookmark image is fixed to the MY_DICTIONARY level; only its title arrives later,
        // through display id 1.
        bookmark = (Bookmark) findViewById(R.id.bookmark);
        bookmark.setImage(WordsResourceMap.getBookmarkDrawable(ProficiencyLevel.MY_DICTIONARY));

        shuffleButton = (CustImageView) findViewById(R.id.toolbar_shuffle_button);
        shuffleButton.setOnClickListener(shuffleClick);

        wordList = (BaseRecyclerView) findViewById(R.id.vocabulary_list);
        wordList.setOnItemClickListener(itemClick);
        wordList.setOnItemLongClickListener(itemLongClick);
        // The list starts with an empty adapter; its items arrive later through display id 2.
        adapter = new WordListAdapter();
        wordList.setAdapter(adapter);

        floatingMenu = (FloatingMenu) findViewById(R.id.fab_start);
        int floatingMenuColorRes = WordsResourceMap.getLevelColor(ProficiencyLevel.MY_DICTIONARY);
        floatingMenu.setColorRes(floatingMenuColorRes);

        readingButton = (FloatingButton) findViewById(R.id.fab_start_reading);
        readingButton.setOnClickListener(readingClick);
        writingButton = (FloatingButton) findViewById(R.id.fab_start_writing);
        writingButton.setOnClickListener(writingClick);
        listeningButton = (FloatingButton) findViewById(R.id.fab_start_listening);
        listeningButton.setOnClickListener(listeningClick);

        // The three start buttons share one colour. The level colour resource is resolved to a
        // colour value, then passed with white and 0.35 to Colors.filter, and that single result
        // is applied to all three buttons.
        int progressColor = Colors.get(this, floatingMenuColorRes);
        int progressColorReplaceTo = Color.WHITE;
        float progressColorIndex = 0.35f;
        int progress = Colors.filter(progressColor, progressColorReplaceTo, progressColorIndex);
        readingButton.setColor(progress);
        writingButton.setColor(progress);
        listeningButton.setColor(progress);

        warningLayout = (LinearLayout) findViewById(R.id.warning_layout);
    }

    /**
     * Dispatches action 1. VocabularyUnit then sets its shuffle flag and redisplays the list, so
     * from then on every refresh reshuffles the words.
     */
    private final Callback<View> shuffleClick = new Callback<View>(null, 300L) {

        @Override
        protected void handle(View event) {
            onClick(event);
        }

        protected void onClick(View view) {
            int actionId = 1;
            ActionClick action = new ActionClick(actionId);
            dispatchAction(action);
        }

    };

    /**
     * Sends the tapped position as action 2. The unit reads the word at that index and speaks it
     * only when play-on-click is enabled in the session settings.
     */
    private final Callback<Integer> itemClick = new Callback<Integer>(null, 700L) {

        @Override
        protected void handle(Integer event) {
            onItemClick(event);
        }

        protected void onItemClick(Integer index) {
            int actionId = 2;
            ActionItemClick action = new ActionItemClick(actionId, index);
            dispatchAction(action);
        }

    };

    /**
     * Action 3 carries the long-pressed index, which the unit uses to open a word menu for that
     * word's id.
     */
    private final Callback<Integer> itemLongClick = new Callback<Integer>() {

        @Override
        protected void handle(Integer event) {
            onItemLongClick(event);
        }

        protected void onItemLongClick(Integer index) {
            int actionId = 3;
            ActionItemLongClick action = new ActionItemLongClick(actionId, index);
            dispatchAction(action);
        }

    };

    /**
     * Action 4 makes the unit start a test of type 1 over the whole list. The writing and
     * listening buttons below follow the same pattern with actions 5 and 6, which map to test
     * types 2 and 3.
     */
    private final Callback<View> readingClick = new Callback<View>(null, 1000L) {

        @Override
        protected void handle(View event) {
            onClick(event);
        }

        protected void onClick(View view) {
            int actionId = 4;
            ActionClick action = new ActionClick(actionId);
            dispatchAction(action);
            // The menu is closed after the action is dispatched.
            floatingMenu.close(false);
        }

    };

    private final Callback<View> writingClick = new Callback<View>(null, 1000L) {

        @Override
        protected void handle(View event) {
            onClick(event);
        }

        protected void onClick(View view) {
            int actionId = 5;
            ActionClick action = new ActionClick(actionId);
            dispatchAction(action);
            floatingMenu.close(false);
        }

    };

    private final Callback<View> listeningClick = new Callback<View>(null, 1000L) {

        @Override
        protected void handle(View event) {
            onClick(event);
        }

        protected void onClick(View view) {
            int actionId = 6;
            ActionClick action = new ActionClick(actionId);
            dispatchAction(action);
            floatingMenu.close(false);
        }

    };

    /**
     * The content ids match VocabularyUnit's display calls. Each case casts content to the type
     * the unit sends for that id, so a value of another type fails with a ClassCastException.
     */
    @Override
    public void onDisplayContent(int contentId, Object content) {
        super.onDisplayContent(contentId, content);
        switch (contentId) {
            case 1:
                String title = (String) content;
                bookmark.setTitle(title);
                break;

            case 2:
                ArrayList<Wrapper> words = (ArrayList<Wrapper>) content;
                TransitionUtils.beginTransition(wordList, 400L);
                adapter.setItems(words);
                // Shuffling cannot reorder zero or one word, so the button is hidden for those
                // sizes and shown from two words up.
                shuffleButton.setVisibility(adapter.getItems().size() <= 1 ? View.GONE : View.VISIBLE);
                break;

            case 3:
                boolean showScript = (boolean) content;
                adapter.setShowScript(showScript);
                break;

            // The unit sends ids 4 and 5 as opposites, so either the warning or the floating menu
            // is visible, never both.
            case 4:
                boolean showWarning = (boolean) content;
                warningLayout.setVisibility(showWarning ? View.VISIBLE : View.GONE);
                break;

            case 5:
                boolean showFloating = (boolean) content;
                floatingMenu.setVisibility(showFloating ? View.VISIBLE : View.GONE);
                break;

            case 6:
                // Progress arrives as a fraction and is scaled here. For example, a value of 0.42
                // is shown as progress 42; ids 7 and 8 do the same for writing and listening.
                float percent1 = (float) content;
                readingButton.setProgress(percent1 * 100);
                break;

            case 7:
                float percent2 = (float) content;
                writingButton.setProgress(percent2 * 100);
                break;

            case 8:
                float percent3 = (float) content;
                listeningButton.setProgress(percent3 * 100);
                break;
        }
    }

}
