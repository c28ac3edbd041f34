/*
 * Helpers for driving training screens in UI tests. The current activity decides the mode (1
 * reading, 2 writing, 3 listening), and the question, answer list and click target are read from
 * views specific to that mode. getCorrectIndex looks the question up in RouteRegistry and finds
 * the answer row holding the other side of the word. submitAnswer and pickWrongAnswer use that
 * index to choose a right or a wrong row. Answer lists are handled only for reading and listening;
 * writing mode reaches Asserts.fail in getAnswers and selectAnswer.
 */
package club.brivoza.learn.words.units.tests.base;

import android.app.Activity;

import club.brivoza.architecture.core.units.Controller;
import club.brivoza.architecture.java.utils.Asserts;
import club.brivoza.architecture.java.utils.Randoms;
import club.brivoza.model.Reference;
import club.brivoza.model.Route;
import club.brivoza.model.RouteRegistry;
import club.brivoza.learn.words.R;
import club.brivoza.learn.words.units.base.popup.two_buttons.TwoButtonsPopup;
import club.brivoza.learn.words.units.content.embedded.dictionaries.DictionaryActivity;
import club.brivoza.learn.words.units.content.help.training_modes.TrainingModesHelpPopup;
import club.brivoza.learn.words.units.content.tests.result.TestResultActivity;
import club.brivoza.learn.words.units.content.tests.screens.listening.ListeningTrainingActivity;
import club.brivoza.learn.words.units.content.tests.screens.reading.ReadingTrainingActivity;
import club.brivoza.learn.words.units.content.tests.screens.writing.WritingTrainingActivity;
import club.brivoza.learn.words.views.WordView;
import club.brivoza.learn.words.views.system.recycler.BaseRecyclerView;

import java.util.ArrayList;

abstract class TrainingUnit extends MenuUnit {

    TrainingUnit(Controller core) {
        super(core);
    }

    // 1 - reading, 2 - writing, 3 - listening
    protected final int getTrainingMode() {
        final Activity activity = currentActivity();
        if (activity instanceof ReadingTrainingActivity) {
            return 1;
        } else if (activity instanceof WritingTrainingActivity) {
            return 2;
        } else if (activity instanceof ListeningTrainingActivity) {
            return 3;
        } else {
            Asserts.fail("Unexpected", activity);
            return 0;
        }
    }

    /**
     * When isHelpAttached is true, pressing fab_start must show TrainingModesHelpPopup, whose
     * button leads back to DictionaryActivity before the mode button is clicked. Otherwise
     * fab_start is clicked without waiting. A mode outside 1 to 3 clicks no mode button.
     */
    protected final void showStartButtons(int mode, boolean isHelpAttached) {

        if(isHelpAttached) {
            clickByIdAndWait(R.id.fab_start, TrainingModesHelpPopup.class);
            clickByIdAndWait(R.id.help_training_modes_button, DictionaryActivity.class);
        } else {
            clickById(R.id.fab_start);
        }

        switch (mode) {
            case 1:
                clickByIdAndWait(R.id.fab_start_reading, ReadingTrainingActivity.class);
                break;

            case 2:
                clickByIdAndWait(R.id.fab_start_writing, WritingTrainingActivity.class);
                break;

            case 3:
                clickByIdAndWait(R.id.fab_start_listening, ListeningTrainingActivity.class);
                break;
        }
    }

    protected final void showResults() {
        // Pressing back until the two-button popup appears and then pressing its second button
        // leads to TestResultActivity.
        pressBackUntil(TwoButtonsPopup.class);
        clickByIdAndWait(R.id.button_2, TestResultActivity.class);
    }

    /**
     * Listening mode reads the target from a WordView instead of a text view. The greedy regex
     * removes everything from the first '(' to the last ')'; for example, "bank (river) (n)"
     * becomes "bank".
     */
    protected final String getQuestionText() {
        final int mode = getTrainingMode();
        final String target;
        switch (mode) {
            case 1:
                target = readTextById(R.id.training_reading_question);
                break;

            case 2:
                target = readTextById(R.id.training_writing_question);
                break;

            case 3:
                target = ((WordView) findView(R.id.training_listening_help)).getTarget();
                break;

            default:
                Asserts.fail("Unexpected", mode);
                target = null;
                break;
        }
        // Drop any text in parentheses
        return target.replaceAll("\\(.*\\)", "").trim();
    }

    protected final Route getCurrentWord() {
        final String target = getQuestionText();
        final ArrayList<Route> words = RouteRegistry.findByName(target);
        // The question must match exactly one route, since no match or several matches would leave
        // the correct answer ambiguous.
        Asserts.equal(words.size(), 1, "Can't choose", target, words);
        return words.get(0);
    }

    protected final ArrayList<Reference> getAnswers() {
        final int mode = getTrainingMode();
        switch (mode) {
            case 1:
                return getItemsById(R.id.training_reading_answers);

            case 3:
                return getItemsById(R.id.training_listening_answers);

            default:
                Asserts.fail("Unexpected", mode);
                return null;
        }
    }

    protected final int getCorrectIndex() {

        final String target = getQuestionText();
        final Route word = getCurrentWord();

        // The question may show either side of the word. If it equals the target name, the answer
        // is the native name; otherwise it is the target name. For example, question "casa" with
        // target "casa" and native "house" looks for "house".
        final String wantedText = target.equals(word.getTargetName()) ? word.getNativeName() : word.getTargetName();
        final ArrayList<Reference> answers = getAnswers();

        for (int i = 0, size = answers.size(); i < size; i++) {
            if (answers.get(i).getName().equals(wantedText)) {
                return i;
            }
        }

        Asserts.fail(target, word, wantedText, answers);
        return -1;
    }

    protected final void selectAnswer(final int index, boolean waitResult) {
        final int mode = getTrainingMode();

        int id = 0;
        switch (mode) {
            case 1:
                id = R.id.training_reading_answers;
                break;

            case 3:
                id = R.id.training_listening_answers;
                break;

            // Writing mode has no answer list here, so it fails and id stays 0.
            default:
                Asserts.fail("Unexpected", mode);
                break;
        }

        // With waitResult, the click waits for TestResultActivity, for an answer expected to open
        // the results; otherwise the click returns without waiting.
        if(!waitResult) {
            clickItem(id, index);
        } else {
            clickItemAndWait(id, index, TestResultActivity.class);
        }
    }

    protected final void submitAnswer(boolean waitResult) {
        final int answerIndex = getCorrectIndex();
        final BaseRecyclerView answers= getTrainingAnswers(getTrainingMode());
        // The correct row must be visible on screen before it is clicked.
        Asserts.isTrue(isVisible(findRecyclerItemView(answers, answerIndex)));
        selectAnswer(answerIndex, waitResult);
    }

    /**
     * Picks a random visible row other than the correct one; for example, four visible rows with
     * correct index 2 give a choice among 0, 1 and 3. At least one such row must exist, and the
     * click never waits for results.
     */
    protected final void pickWrongAnswer() {
        final int mode = getTrainingMode();
        final int correct = getCorrectIndex();
        final BaseRecyclerView answers = getTrainingAnswers(mode);
        final ArrayList<Integer> wrong = new ArrayList<>();

        final int itemCount = getItemCount(answers);
        for (int i = 0; i < itemCount; i++) {
            if (i != correct && isVisible(findRecyclerItemView(answers, i))) {
                wrong.add(i);
            }
        }

        Asserts.isTrue(wrong.size() > 0);
        selectAnswer(Randoms.get(wrong), false);
    }

    protected final void waitShortly() {
        sleep(450);
    }

}
