/*
 * Runs the reading test: each round shows one target's prompt and lists the round's words as
 * choices. The remaining list mirrors the displayed choices by position, and an answered slot is
 * set to null so it cannot be scored twice. A correct tap records a hint for the target and
 * mistakes for the other open choices, then schedules the next question. A wrong tap records an
 * attempt on the target and a correct for the tapped word, and leaves the round open. The reversed
 * flag picks which text of each Wrapper is the question and which is the answer.
 */
package club.brivoza.learn.words.units.content.tests.screens.reading;

import club.brivoza.architecture.core.actions.Action;
import club.brivoza.architecture.core.actions.types.ActionItemClick;
import club.brivoza.architecture.core.units.Controller;
import club.brivoza.architecture.java.tools.codeflow.callback.Callback;
import club.brivoza.architecture.java.utils.Asserts;
import club.brivoza.learn.words.units.content.tests.screens.training.TrainingUnit;
import club.brivoza.learn.words.units.settings.AppSettings;
import club.brivoza.learn.words.units.app.speech.Speech;
import club.brivoza.learn.words.units.usage.UsageCounters;
import club.brivoza.core.ProficiencyLevel;
import club.brivoza.model.Reference;
import club.brivoza.wrapper.Wrapper;

import java.util.ArrayList;

public class ReadingTrainingController extends TrainingUnit<ReadingTrainingActivity> {
    private Wrapper target;
    private ArrayList<Wrapper> remaining;

    /**
     * Read once from settings at construction and written back whenever action 1 flips it.
     */
    private boolean reversed = AppSettings.shared().isReadingReversed();

    public ReadingTrainingController(Controller parent, String name, ProficiencyLevel level, ArrayList<Wrapper> words, Callback<Double> callback) {
        super(parent, name, level, words, 1, callback);
        // Sends key 103 as false at start, and onUserAction sends it as true after any answer.
        display(103, false);
    }

    @Override
    protected void onViewStateChanged(int state) {
        super.onViewStateChanged(state);
        switch (state) {
            case 1: {
                // Point at the direction button while its hint is still fresh
                if (UsageCounters.getCount("V0F") > 1 && UsageCounters.getCount("V0G") < 2) {
                    display(2, null);
                }
                break;
            }
        }
    }

    @Override
    protected int refreshSettingsState() {
        return getSessionManager().getReadingTestLength();
    }

    @Override
    protected void onQuestionAnswered() {
        // Builds a new round; remaining is a fresh list, so nulling its slots leaves the list from
        // getRoundWords untouched.
        target = questions.pickCurrent();
        showTarget();

        ArrayList<Wrapper> choices = questions.getRoundWords();
        this.remaining = new ArrayList<>(choices);
        showChoices();
    }

    private void showTarget() {
        // Reversed shows getContentText as the question and getExtra as the choices; otherwise the
        // two are swapped, as in showChoices.
        Reference target = (reversed) ? this.target.getContentText() : this.target.getExtra();
        display(3, target);

        // Handle question speaking.
        if (reversed && getSessionManager().isAutoPlay()) {
            Speech.speak(target.getName());
        }
    }

    private void showChoices() {
        ArrayList<Reference> choices = new ArrayList<>();
        for (Wrapper word : remaining) {
            Reference choice = (reversed) ? word.getExtra() : word.getContentText();
            choices.add(choice);
        }
        // Order is preserved, so the grid index i refers to remaining.get(i).
        display(4, choices);
    }

    @Override
    protected void onUserAction(Action action) {
        super.onUserAction(action);
        switch (action.getId()) {
            case 1: {
                reversed = !reversed;
                AppSettings.shared().setReadingReversed(reversed);
                refreshStats();
                break;
            }
            case 2: {
                // Handle question speaking.
                if (reversed && getSessionManager().isPlayOnClick()) {
                    Speech.speak(target.getWord());
                }
                break;
            }
            case 3: {
                ActionItemClick choiceAction = (ActionItemClick) action;
                int index = choiceAction.getIndex();
                // Taps on a slot that is already answered (null) are ignored.
                if (isAvailable(index)) {
                    Wrapper answer = this.remaining.get(index);
                    // Compares identity, so only the very Wrapper instance picked as target counts
                    // as correct.
                    boolean matched = (answer == target);

                    // Handle result.
                    if (matched) {
                        // The finish methods run before this slot is nulled, because both assert
                        // that the target is still in remaining. On a match, finishWithScore nulls
                        // every other slot, and the next line nulls the target, leaving nothing to
                        // tap.
                        display(5, index);
                        finishWithScore();
                        quizController.scheduleNext();
                    } else {
                        display(6, index);
                        finishWrong(answer);
                    }
                    remaining.set(index, null);

                    // Update UI state.
                    display(1, false);
                    display(103, true);
                }
                break;
            }
        }
    }

    private boolean isAvailable(int index) {
        return remaining.get(index) != null;
    }

    /**
     * Returns the number of non-null slots; the count includes the slot just tapped, because that
     * slot is nulled afterwards.
     */
    private int hideAttention() {
        int count = 0;
        for (Wrapper answer : remaining) {
            if (answer != null) {
                count++;
            }
        }
        return count;
    }

    /**
     * Example with four choices and one earlier wrong tap: the count is 3, recordHint gets
     * (target, 1, 3, seconds), and recordMistake runs for the two other open words.
     */
    public void finishWithScore() {
        float spentTime = quizController.getElapsedSeconds();
        int hintsLeft = hideAttention();
        Asserts.isTrue(remaining.contains(target));
        recordHint(target, 1, Integer.valueOf(hintsLeft), Float.valueOf(spentTime));

        for (int i = 0; i < remaining.size(); i++) {
            Wrapper wrong = remaining.get(i);
            if (wrong != null && wrong != target) {
                recordMistake(wrong, 1, Integer.valueOf(hintsLeft), Float.valueOf(spentTime));
                remaining.set(i, null);
            }
        }
    }

    /**
     * Example with four open choices: the count is 4, recordAttempt gets the target, and
     * recordCorrect gets the Wrapper passed in (the tapped word), whose slot is then nulled.
     */
    public void finishWrong(Wrapper correct) {
        float spentTime = quizController.getElapsedSeconds();
        int hintsLeft = hideAttention();
        Asserts.isTrue(remaining.contains(target));
        recordAttempt(target, 1, hintsLeft, spentTime);
        for (int i = 0; i < remaining.size(); i++) {
            Wrapper wrong = remaining.get(i);
            if (wrong != null && wrong == correct) {
                recordCorrect(wrong, 1, Integer.valueOf(hintsLeft), Float.valueOf(spentTime));
                remaining.set(i, null);
            }
        }
    }
}
