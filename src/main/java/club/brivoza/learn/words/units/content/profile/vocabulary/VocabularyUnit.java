/*
 * Controller for the personal vocabulary screen. It keeps the word list it was given and pushes
 * the title once. refreshSettingsState then redisplays the words, the script setting, whether
 * there are enough unique words to train, and the three average scores. Actions from
 * VocabularyActivity shuffle the list, speak a tapped word, open a menu for a long-pressed word,
 * or start one of three test types. Each TestScreen gets this unit as its parent and the same
 * list.
 */
package club.brivoza.learn.words.units.content.profile.vocabulary;

import club.brivoza.architecture.core.actions.Action;
import club.brivoza.architecture.core.actions.types.ActionItemClick;
import club.brivoza.architecture.core.actions.types.ActionItemLongClick;
import club.brivoza.architecture.core.units.Controller;
import club.brivoza.architecture.java.utils.Arrays;
import club.brivoza.architecture.java.utils.Asserts;
import club.brivoza.learn.words.R;
import club.brivoza.learn.words.data.content.ContentData;
import club.brivoza.learn.words.units.base.ScreenController;
import club.brivoza.learn.words.units.content.embedded.dictionaries.menu.word.WordMenu;
import club.brivoza.learn.words.units.content.tests.TestScreen;
import club.brivoza.learn.words.units.content.tests.screens.training.TrainingUnit;
import club.brivoza.learn.words.units.app.speech.Speech;
import club.brivoza.core.ProficiencyLevel;
import club.brivoza.wrapper.Wrapper;

import java.util.ArrayList;

public class VocabularyUnit extends ScreenController<VocabularyActivity, Void> {

    private final ArrayList<Wrapper> words;
    private boolean shuffle;

    public VocabularyUnit(Controller parent, ArrayList<Wrapper> words) {
        super(parent, null);
        // A null list is rejected up front because every refresh and most actions read it.
        Asserts.notNull(words);
        this.words = words;
        display(1, getContext().getString(R.string.profile_vocabulary));
        refreshSettingsState();
    }

    private void refreshSettingsState() {
        // The list is shuffled in place. Because shuffle is never reset to false, every later
        // refresh, including one from view state 3, reorders it again.
        if (shuffle) {
            Arrays.shuffle(words);
        }
        display(2, words);
        display(3, getSessionManager().isShowScript());
        // When there are enough unique words to train, the start menu shows and the warning hides;
        // otherwise the warning shows and the menu hides.
        boolean enough = TrainingUnit.hasEnoughUniqueWords(words);
        display(5, enough);
        display(4, !enough);
        refreshStats();
    }

    private void refreshStats() {
        ContentData repo = getContentRepository();
        // Arguments 1 to 3 line up with the reading, writing and listening buttons, which receive
        // these values as display ids 6 to 8.
        float percent1 = (float) repo.averageOfList(words, 1);
        float percent2 = (float) repo.averageOfList(words, 2);
        float percent3 = (float) repo.averageOfList(words, 3);
        display(6, percent1);
        display(7, percent2);
        display(8, percent3);
    }

    @Override
    protected void onViewStateChanged(int state) {
        super.onViewStateChanged(state);
        switch (state) {
            // On state 3, everything is recomputed from the current words and session settings.
            case 3:
                refreshSettingsState();
                break;
        }
    }

    @Override
    protected void onUserAction(Action action) {
        super.onUserAction(action);
        int actionId = action.getId();
        switch (actionId) {

            case 1:
                shuffle = true;
                refreshSettingsState();
                break;

            case 2:
                if (getSessionManager().isPlayOnClick()) {
                    ActionItemClick action1 = (ActionItemClick) action;
                    int index = action1.getIndex();
                    // The index goes straight into words, so it depends on the adapter listing
                    // words in this list's order, including after a shuffle.
                    Wrapper word = words.get(index);
                    Speech.speak(word.getWord());
                }
                break;

            case 3:
                ActionItemLongClick action2 = (ActionItemLongClick) action;
                int index2 = action2.getIndex();
                Wrapper word = words.get(index2);
                new WordMenu(this, word.getId());
                break;

            case 4: {
                String name = getContext().getString(R.string.profile_vocabulary);
                ProficiencyLevel dictionaryLevel = ProficiencyLevel.MY_DICTIONARY;
                int testType = 1;
                // Cases 4 to 6 differ only in the test type: 1, 2 or 3.
                new TestScreen(this, name, dictionaryLevel, words, testType);
                break;
            }
            case 5: {
                String name = getContext().getString(R.string.profile_vocabulary);
                ProficiencyLevel dictionaryLevel = ProficiencyLevel.MY_DICTIONARY;
                int testType = 2;
                new TestScreen(this, name, dictionaryLevel, words, testType);
                break;
            }
            case 6: {
                String name = getContext().getString(R.string.profile_vocabulary);
                ProficiencyLevel dictionaryLevel = ProficiencyLevel.MY_DICTIONARY;
                int testType = 3;
                new TestScreen(this, name, dictionaryLevel, words, testType);
                break;
            }
            // Action 1006 finishes the unit with no result.
            case 1006:
                finish(null);
                break;
        }
    }

}
