/*
 * Runs the writing test one letter at a time. Each question resets the typed prefix, shows the
 * target's extra text as the prompt, shows the letters still to type followed by a marker
 * character, and auto-types any letters the keyboard cannot produce. A key containing the next
 * letter advances the prefix. The marker key points at the next letter's key and counts as a skip,
 * and any other key counts as a wrong attempt. The hasError flag ensures that only a letter typed
 * without an earlier mistake or skip is recorded as a hint. When the word is complete,
 * checkNextLetter schedules the next question.
 */
package club.brivoza.learn.words.units.content.tests.screens.writing;

import club.brivoza.architecture.core.actions.Action;
import club.brivoza.architecture.core.units.Controller;
import club.brivoza.architecture.java.tools.codeflow.callback.Callback;
import club.brivoza.architecture.java.utils.Asserts;
import club.brivoza.learn.words.units.content.tests.screens.training.TrainingUnit;
import club.brivoza.learn.words.views.keyboard.KeyboardLayouts;
import club.brivoza.core.ProficiencyLevel;
import club.brivoza.wrapper.Wrapper;

import java.util.ArrayList;

public class WritingTrainingController extends TrainingUnit<WritingTrainingActivity> {
    private Wrapper target;
    private String typed;
    private boolean hasError;

    public WritingTrainingController(Controller parent, String name, ProficiencyLevel level, ArrayList<Wrapper> words, Callback<Double> callback) {
        super(parent, name, level, words, 2, callback);
        // The activity casts key 3's value to Language, applies that layout and shows the
        // keyboard.
        display(3, getPrimaryStore());
    }

    @Override
    protected int refreshSettingsState() {
        return getSessionManager().getWritingTestLength();
    }

    @Override
    protected void onQuestionAnswered() {
        target = questions.pickCurrent();
        Asserts.notNull(target);
        typed = "";
        display(1, target.getExtra());
        display(2, "");

        display(4, remainingText());
        // Can complete the whole word at once, and schedule the next question, when none of its
        // letters are on the keyboard.
        checkNextLetter();
    }

    /**
     * For "cat" with "ca" typed this returns "t"; with "cat" typed it returns null, which callers
     * treat as the word being finished.
     */
    private String getNextLetter() {
        String targetText = target.getWord();
        int stringToType = targetText.length();
        int alreadyTyped = typed.length();
        String nextLetter = null;
        if (alreadyTyped < stringToType) {
            nextLetter = targetText.substring(alreadyTyped, alreadyTyped + 1);
        }
        return nextLetter;
    }

    private String remainingText() {
        // For "cat" with "c" typed, this yields "at" followed by the marker character.
        String nextText = questions.pickCurrent().getWord().substring(typed.length()) + "\u2754";
        return nextText;
    }

    // Letters the keyboard cannot type are filled in automatically
    private void checkNextLetter() {
        // Recurses through acceptText until it reaches a typeable letter or the end of the word,
        // at most once per letter.
        String nextLetter = getNextLetter();
        if (nextLetter != null) {
            if (!KeyboardLayouts.containsCharacter(primaryLanguage, nextLetter)) {
                acceptText(nextLetter);
            } else if (nextLetter.equals(" ") && typed.length() > 0) {
                String lastTyped = typed.substring(typed.length() - 1);
                if (!KeyboardLayouts.containsCharacter(primaryLanguage, lastTyped)) {
                    acceptText(nextLetter);
                }
            }
        } else {
            quizController.scheduleNext();
        }
    }

    private void acceptText(String text) {
        Asserts.notEmpty(text);
        typed = typed + text;
        display(2, typed);
        checkNextLetter();
    }

    @Override
    protected void onUserAction(Action action) {
        super.onUserAction(action);
        switch (action.getId()) {
            case 1: {
                String text = (String) action.getData(null);
                Asserts.notNull(text);
                String nextLetter = getNextLetter();
                if (nextLetter != null) {
                    // Holds the number of letters typed so far, passed as the first count to the
                    // record calls.
                    int attemptsLeft = typed.length();
                    // Any key whose text contains the letter counts, not only an exact match.
                    if (text.contains(nextLetter)) {
                        acceptLetter(attemptsLeft, nextLetter);

                        if (text != " \t\n\r" && text != "\u2754") {
                            display(6, null);
                        }
                        display(4, remainingText());

                        display(7, null);
                        // Runs after the new letter is accepted, so it auto-fills any untypeable
                        // letters that follow and detects the end of the word.
                        checkNextLetter();

                    } else if (text == "\u2754") {
                        showFabButtons(attemptsLeft);
                        // Points the attention marker at the key for the needed letter; key 7 with
                        // null, sent after the next correct letter, hides it.
                        display(7, nextLetter);

                    } else {
                        registerWrongKey(attemptsLeft);
                        // Marks the pressed key as a typo; the prefix does not change.
                        display(5, null);
                    }
                }
                break;
            }
        }
    }

    /**
     * A hint is recorded only when no wrong key or skip happened for this letter; hasError is then
     * reset for the next letter.
     */
    private void acceptLetter(int attemptsLeft, String nextLetter) {
        if (!hasError) {
            recordHint(target, 2, Integer.valueOf(attemptsLeft), Integer.valueOf(target.getWord().length()), Float.valueOf(0.0F));
        }
        typed = typed + nextLetter;
        hasError = false;
        display(2, typed);
    }

    private void registerWrongKey(int attemptsLeft) {
        // Every wrong key is recorded, but after the first one hasError blocks the hint for this
        // letter.
        recordAttempt(target, 2, Integer.valueOf(attemptsLeft), Integer.valueOf(target.getWord().length()), Float.valueOf(0.0F));
        hasError = true;
    }

    /**
     * Records at most one skip per letter; after a wrong key it records nothing, because hasError
     * is already set.
     */
    private void showFabButtons(int attemptsLeft) {
        if (!hasError) {
            recordSkip(target, 2, Integer.valueOf(attemptsLeft), Integer.valueOf(target.getWord().length()), Float.valueOf(0.0F));
            hasError = true;
        }
    }
}
