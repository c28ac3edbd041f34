/*
 * Dictionary screen view with toolbar buttons, a dictionaries list, a words list, three floating
 * menus (back, start with reading/writing/listening, add with dictionary/word/import), a warning
 * layout and a bottom bar. Each user input goes through a callback that sends a numbered action
 * via dispatchAction, and most of them also hide attentionView. The controller answers through
 * onDisplayContent, where the integer id picks the widget to update and fixes the type the value
 * must have. All views are found in onCreate, so content must not arrive before it. Two helpers
 * keep the list divider and the floating menu padding consistent with what is visible.
 */
package club.brivoza.learn.words.units.content.embedded.dictionaries;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import club.brivoza.architecture.android.storage.resources.Colors;
import club.brivoza.architecture.android.storage.resources.Dimens;
import club.brivoza.architecture.android.storage.resources.Strings;
import club.brivoza.architecture.core.actions.types.ActionClick;
import club.brivoza.architecture.core.actions.types.ActionItemClick;
import club.brivoza.architecture.core.actions.types.ActionItemLongClick;
import club.brivoza.architecture.java.tools.codeflow.callback.Callback;
import club.brivoza.core.ProficiencyLevel;
import club.brivoza.learn.words.R;
import club.brivoza.learn.words.units.common.Bookmark;
import club.brivoza.learn.words.units.common.WordsResourceMap;
import club.brivoza.learn.words.units.content.embedded.base.EmbeddedTitleUnit;
import club.brivoza.learn.words.units.content.embedded.dictionaries.adapters.DictionaryListAdapter;
import club.brivoza.learn.words.units.content.embedded.dictionaries.adapters.WordListAdapter;
import club.brivoza.learn.words.views.FloatingButton;
import club.brivoza.learn.words.views.FloatingMenu;
import club.brivoza.learn.words.views.animation.TransitionUtils;
import club.brivoza.learn.words.views.system.CustImageView;
import club.brivoza.learn.words.views.system.recycler.BaseRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class DictionaryActivity extends EmbeddedTitleUnit {
    /**
     * Every view field below is assigned in onCreate and is null before that.
     */
    private Bookmark                        bookmark;
    private CustImageView                   shuffleButton;
    private CustImageView                   moreButton;
    private BaseRecyclerView                dictionariesList;
    private View                            dictionaryDivider;
    private BaseRecyclerView                wordsList;
    private DictionaryListAdapter           dictionariesAdapter;
    private WordListAdapter                 wordsAdapter;
    private FloatingMenu                    backMenu;
    private FloatingMenu                    startMenu;
    private FloatingButton                  readingButton;
    private FloatingButton                  writingButton;
    private FloatingButton                  listeningButton;
    private FloatingMenu                    addMenu;
    private FloatingButton                  addDictionaryButton;
    private FloatingButton                  addWordButton;
    private FloatingButton                  addImportButton;
    private LinearLayout                    warningLayout;

    /**
     * Action ids 1 to 15 sent by these callbacks are numbered apart from the content ids in
     * onDisplayContent. The controller must use the same numbers for each.
     */
    private final Callback<View> shuffleClickCallback = new Callback<View>(null, 300L) {
        @Override
        protected void handle(View view) {
            ActionClick action = new ActionClick(1);
            dispatchAction(action);
            attentionView.hide();
        }
    };

    private final Callback<View> moreClickCallback = new Callback<View>(null, 1000L) {
        @Override
        protected void handle(View view) {
            ActionClick action = new ActionClick(2);
            dispatchAction(action);
            attentionView.hide();
        }
    };

    /**
     * Sends the clicked row position with action 3. Word rows use 5, and the long-click callbacks
     * use 4 and 6.
     */
    private final Callback<Integer> dictionaryClickCallback = new Callback<Integer>(null, 700L) {
        @Override
        protected void handle(Integer position) {
            ActionItemClick action = new ActionItemClick(3,position);
            dispatchAction(action);
            attentionView.hide();
        }
    };

    /**
     * Built with no constructor arguments, unlike the click callbacks, which pass null and a
     * millisecond value.
     */
    private final Callback<Integer> dictionaryLongClickCallback = new Callback<Integer>() {
        @Override
        protected void handle(Integer position) {
            ActionItemLongClick action = new ActionItemLongClick(4,position);
            dispatchAction(action);
            attentionView.hide();
        }
    };

    private final Callback<Integer> wordClickCallback = new Callback<Integer>(null, 700L) {
        @Override
        protected void handle(Integer position) {
            ActionItemClick action = new ActionItemClick(5,position);
            dispatchAction(action);
            attentionView.hide();
        }
    };

    private final Callback<Integer> wordLongClickCallback = new Callback<Integer>() {
        @Override
        protected void handle(Integer position) {
            ActionItemLongClick action = new ActionItemLongClick(6,position);
            dispatchAction(action);
            attentionView.hide();
        }
    };

    /**
     * Attached to startMenu only while content 10 is true. Otherwise startMenu has no click
     * listener at all.
     */
    private final Callback<View> startMenuClickCallback = new Callback<View>() {
        @Override
        protected void handle(View view) {
            dispatchAction(new ActionClick(8));
            attentionView.hide();
        }
    };

    /**
     * Closes startMenu after dispatching, so the sub-button menu does not stay open over the next
     * screen. Writing and listening do the same with ids 10 and 11.
     */
    private final Callback<View> readingClickCallback = new Callback<View>(null, 1000L) {
        @Override
        protected void handle(View view) {
            ActionClick action = new ActionClick(9);
            dispatchAction(action);
            startMenu.close(false);
            attentionView.hide();
        }
    };

    private final Callback<View> writingClickCallback = new Callback<View>(null, 1000L) {
        @Override
        protected void handle(View view) {
            ActionClick action = new ActionClick(10);
            dispatchAction(action);
            startMenu.close(false);
            attentionView.hide();
        }
    };

    private final Callback<View> listeningClickCallback = new Callback<View>(null, 1000L) {
        @Override
        protected void handle(View view) {
            ActionClick action = new ActionClick(11);
            dispatchAction(action);
            startMenu.close(false);
            attentionView.hide();
        }
    };

    /**
     * Add-menu buttons close addMenu the same way, with ids 12 to 14.
     */
    private final Callback<View> addDictionaryClickCallback = new Callback<View>(null, 1000L) {
        @Override
        protected void handle(View view) {
            ActionClick action = new ActionClick(12);
            dispatchAction(action);
            addMenu.close(false);
            attentionView.hide();
        }
    };

    private final Callback<View> addWordClickCallback = new Callback<View>(null, 1000L) {
        @Override
        protected void handle(View view) {
            ActionClick action = new ActionClick(13);
            dispatchAction(action);
            addMenu.close(false);
            attentionView.hide();
        }
    };

    private final Callback<View> addImportClickCallback = new Callback<View>(null, 1000L) {
        @Override
        protected void handle(View view) {
            ActionClick action = new ActionClick(14);
            dispatchAction(action);
            addMenu.close(false);
            attentionView.hide();
        }
    };

    /**
     * Hooked to bottomBarButton in onCreate, not to warningLayout. Unlike the others, it leaves
     * attentionView as it is.
     */
    private final Callback<View> warningClickCallback = new Callback<View>(null, 1000L) {
        @Override
        protected void handle(View view) {
            ActionClick action = new ActionClick(15);
            dispatchAction(action);
        }
    };

    /**
     * Back closes both menus, because either may be open when it is pressed.
     */
    private final Callback<View> backClickCallback = new Callback<View>(null, 1000L) {
        @Override
        protected void handle(View view) {
            ActionClick action = new ActionClick(7);
            dispatchAction(action);
            startMenu.close(false);
            addMenu.close(false);
            attentionView.hide();
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dictionary);
        showFabButtons(R.layout.view_fab_menu_dictionary);

        bookmark = (Bookmark) findViewById(R.id.bookmark);
        shuffleButton = (CustImageView) findViewById(R.id.toolbar_shuffle_button);
        shuffleButton.setOnClickListener(shuffleClickCallback);
        moreButton = (CustImageView) findViewById(R.id.toolbar_more_button);
        moreButton.setOnClickListener(moreClickCallback);

        dictionariesList = (BaseRecyclerView) findViewById(R.id.dictionaries_list);
        dictionariesList.setOnItemClickListener(dictionaryClickCallback);
        dictionariesList.setOnItemLongClickListener(dictionaryLongClickCallback);
        dictionariesAdapter = new DictionaryListAdapter();
        dictionariesList.setAdapter(dictionariesAdapter);
        dictionaryDivider = findViewById(R.id.dictionary_list_divider);

        wordsList = (BaseRecyclerView) findViewById(R.id.words_list);
        wordsList.setOnItemClickListener(wordClickCallback);
        wordsList.setOnItemLongClickListener(wordLongClickCallback);
        wordsAdapter = new WordListAdapter();
        wordsList.setAdapter(wordsAdapter);

        backMenu = (FloatingMenu) findViewById(R.id.fab_back);
        backMenu.setOnClickListener(backClickCallback);
        // Starts hidden. Menu padding is not computed until one of the visibility contents 8, 9 or
        // 15 arrives.
        backMenu.setVisibility(View.GONE);

        startMenu = (FloatingMenu) findViewById(R.id.fab_start);
        readingButton = (FloatingButton) findViewById(R.id.fab_start_reading);
        readingButton.setOnClickListener(readingClickCallback);
        writingButton = (FloatingButton) findViewById(R.id.fab_start_writing);
        writingButton.setOnClickListener(writingClickCallback);
        listeningButton = (FloatingButton) findViewById(R.id.fab_start_listening);
        listeningButton.setOnClickListener(listeningClickCallback);

        addMenu = (FloatingMenu) findViewById(R.id.fab_add);
        addDictionaryButton = (FloatingButton) findViewById(R.id.fab_add_dictionary);
        addDictionaryButton.setOnClickListener(addDictionaryClickCallback);
        addWordButton = (FloatingButton) findViewById(R.id.fab_add_word);
        addWordButton.setOnClickListener(addWordClickCallback);
        addImportButton = (FloatingButton) findViewById(R.id.fab_add_import);
        addImportButton.setOnClickListener(addImportClickCallback);

        warningLayout = (LinearLayout) findViewById(R.id.warning_layout);
        // bottomBarButton comes from the base class and is shared by the upgrade and engagement
        // bars in contents 16 and 17.
        bottomBarButton.setOnClickListener(warningClickCallback);
    }


    @Override
    public void onDisplayContent(int actionId, Object value) {
        super.onDisplayContent(actionId, value);
        switch (actionId) {
            // The value must be a ProficiencyLevel. startMenu takes the color resource id, while
            // the three buttons need a resolved color int. That is why Colors.get runs before
            // Colors.filter with white and 0.35.
            case 1: {
                ProficiencyLevel texts  = (ProficiencyLevel) value;
                int bookmarkDrawable    = WordsResourceMap.getBookmarkDrawable(texts);
                bookmark.setImage(bookmarkDrawable);
                int baseColor       = WordsResourceMap.getLevelColor(texts);
                startMenu.setColorRes(baseColor);
                int fabColor        = Colors.get(this, baseColor);
                fabColor            = Colors.filter(fabColor, Color.WHITE, 0.35F);
                readingButton.setColor(fabColor);
                writingButton.setColor(fabColor);
                listeningButton.setColor(fabColor);
            } break;
            case 2: {
                String bookmarkText = (String) value;
                bookmark.setTitle(bookmarkText);
            } break;
            case 3: {
                // Raw ArrayList cast. The transition starts before setItems, so the list change is
                // animated over 400 ms.
                ArrayList dictionaries = (ArrayList) value;
                TransitionUtils.beginTransition(dictionariesList, 400L);
                dictionariesAdapter.setItems(dictionaries);
                updateDividerVisibility();
            } break;
            case 4: {
                ArrayList words = (ArrayList) value;
                TransitionUtils.beginTransition(wordsList, 400L);
                wordsAdapter.setItems(words);
                updateDividerVisibility();
                // Shuffle needs at least two words. With 0 or 1 word the button is GONE, and with
                // 2 it is VISIBLE.
                shuffleButton.setVisibility((wordsAdapter.getItems().size() > 1) ? View.VISIBLE : View.GONE);
            } break;
            case 5: {
                boolean isVisible = (Boolean) value;
                wordsAdapter.setShowScript(isVisible);
            } break;
            case 6: {
                boolean isEmpty = (Boolean) value;
                // A null message is passed when the list is not empty, so any earlier empty text
                // is cleared.
                String message = null;
                if (isEmpty) {
                    message = Strings.get(this, R.string.dictionaries_empty_list);
                }
                dictionariesAdapter.setEmptyMessage(message);
            } break;
            case 7: {
                boolean isVisible = (Boolean) value;
                warningLayout.setVisibility(isVisible ? View.VISIBLE : View.GONE);
            } break;
            case 8: {
                boolean isVisible = (Boolean) value;
                backMenu.setVisibility(isVisible ? View.VISIBLE : View.GONE);
                updateFabPadding();
            } break;
            case 9: {
                boolean isVisible = (Boolean) value;
                startMenu.setVisibility(isVisible ? View.VISIBLE : View.GONE);
                updateFabPadding();
            } break;
            // Toggles only the click listener. Visibility is handled separately by content 9.
            case 10: {
                boolean isVisible = (Boolean) value;
                startMenu.setOnClickListener(isVisible ? startMenuClickCallback : null);
            } break;
            case 11: {
                // Opens the start menu 300 ms later through a posted method reference rather than
                // right away.
                startMenu.postDelayed(this::openStartMenu, 300L);
            } break;
            case 12: {
                // The value is a fraction that is scaled to a percentage, so 0.4 becomes 40.
                // Contents 13 and 14 do the same for writing and listening.
                float progress = (Float) value;
                readingButton.setProgress(progress * 100F);
            } break;
            case 13: {
                float progress = (Float) value;
                writingButton.setProgress(progress * 100F);
            } break;
            case 14: {
                float progress = (Float) value;
                listeningButton.setProgress(progress * 100F);
            } break;
            case 15: {
                boolean isVisible = (Boolean) value;
                addMenu.setVisibility(isVisible ? View.VISIBLE : View.GONE);
                updateFabPadding();
            } break;
            case 16: {
                boolean isVisible = (Boolean) value;
                if (isVisible) {
                    showBottomBarRes(R.string.upgrade_bottom_bar_msg, R.string.upgrade_bottom_bar_button);
                    // Hides the upgrade bar on its own after 4000 ms. The engagement bar below
                    // uses 5000 ms.
                    bottomBar.postDelayed(() -> hideUpgradeBar(this), 4000L);
                } else {
                    hideBottomBar();
                }
            } break;
            case 17: {
                boolean isVisible = (Boolean) value;
                if (isVisible) {
                    showBottomBarRes(R.string.menu_context_engagement, 0);
                    bottomBar.postDelayed(() -> hideEngagementBar(this), 5000L);
                } else {
                    hideBottomBar();
                }
            } break;
            case 18: {
                // Contents 18 to 21 point attentionView at one widget after a delay in ms, and
                // content 22 clears it. Most callbacks also hide it on any input.
                attentionView.showDelayed(readingButton, 2000);
            } break;
            case 19: {
                attentionView.showDelayed(dictionariesList, 1000);
            } break;
            case 20: {
                attentionView.showDelayed(addWordButton, 1000);
            } break;
            case 21: {
                attentionView.showDelayed(shuffleButton, 2000);
            } break;
            case 22: {
                attentionView.hide();
            } break;
        }
    }


    private void openStartMenu() {
        startMenu.open();
    }


    private static void hideUpgradeBar(DictionaryActivity activity) {
        activity.hideBottomBar();
    }


    private static void hideEngagementBar(DictionaryActivity activity) {
        activity.hideBottomBar();
    }


    /**
     * The divider shows only when both lists have items. It is called after either adapter
     * changes, so it sees both current states.
     */
    private void updateDividerVisibility() {
        if (dictionariesAdapter.isEmpty() || wordsAdapter.isEmpty()) {
            dictionaryDivider.setVisibility(View.GONE);
        } else {
            dictionaryDivider.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Visible menus are collected in a fixed order: back, start, add. With buttonSize 56, two
     * visible menus get 84 as right and left padding, and three get 140 on the outer ones with the
     * center at 0. With none visible, no case matches and the paddings stay as they were.
     */
    private void updateFabPadding() {
        List<FloatingMenu> visibleList = new ArrayList<>();
        if (backMenu.getVisibility() == View.VISIBLE)   visibleList.add(backMenu);
        if (startMenu.getVisibility() == View.VISIBLE)  visibleList.add(startMenu);
        if (addMenu.getVisibility() == View.VISIBLE)    visibleList.add(addMenu);

        int buttonSize = Dimens.getSize(this, R.dimen.floating_button_size);
        switch (visibleList.size()) {
            case 1: {
                FloatingMenu single = visibleList.get(0);
                single.setPadding(0, 0, 0, 0);
            } break;
            case 2: {
                FloatingMenu left   = visibleList.get(0);
                FloatingMenu right  = visibleList.get(1);
                int padding = (int) (buttonSize * 1.5F);
                left.setPadding(0, 0, padding, 0);
                right.setPadding(padding, 0, 0, 0);
            } break;
            case 3: {
                FloatingMenu left   = visibleList.get(0);
                FloatingMenu center = visibleList.get(1);
                FloatingMenu right  = visibleList.get(2);
                int padding = (int) (buttonSize * 2.5F);
                left.setPadding(0, 0, padding, 0);
                center.setPadding(0, 0, 0, 0);
                right.setPadding(padding, 0, 0, 0);
            } break;
        }
    }
}
