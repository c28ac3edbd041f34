/*
 * Runs one word test session. A start gate asks whether to begin, then a reading, writing or
 * listening trainer opens according to mode. Its score goes to a result screen, and the choice
 * made there either ends this screen or reopens the gate with a new mode. Control moves only
 * through the four callback fields, each reacting to the answer of the unit it was handed to. Mode
 * is the only field that changes, so a retry reuses the same unitId, course and words.
 */
package club.brivoza.learn.words.units.content.tests;

import club.brivoza.architecture.core.units.Controller;
import club.brivoza.architecture.java.tools.codeflow.callback.Callback;
import club.brivoza.architecture.java.utils.Asserts;
import club.brivoza.core.ProficiencyLevel;
import club.brivoza.wrapper.Wrapper;
import club.brivoza.learn.words.units.base.BaseScreenController;
import club.brivoza.learn.words.units.content.tests.prompt.StartFlow;
import club.brivoza.learn.words.units.content.tests.flow.trial.TestAttemptCounter;
import club.brivoza.learn.words.units.content.tests.flow.trial.TestStartGate;
import club.brivoza.learn.words.units.content.tests.result.TestResultController;
import club.brivoza.learn.words.units.content.tests.screens.listening.ListeningTrainingUnit;
import club.brivoza.learn.words.units.content.tests.screens.reading.ReadingTrainingController;
import club.brivoza.learn.words.units.content.tests.screens.writing.WritingTrainingController;
import club.brivoza.learn.words.units.app.ads.Ads;

import java.util.ArrayList;

public class TestScreen extends BaseScreenController<Void> {

    private final String unitId;
    private final ProficiencyLevel course;
    private final ArrayList<Wrapper> words;
    /**
     * Mode 1 is reading, 2 is writing and 3 is listening; it is not final because the result
     * screen's choice rewrites it before a new start.
     */
    private int mode;

    public TestScreen(
            Controller controller, String unitId, ProficiencyLevel course, ArrayList<Wrapper> words, int mode) {
        super(controller, null);
        Asserts.notNull(unitId);
        this.unitId = unitId;
        Asserts.notNull(course);
        this.course = course;
        Asserts.notEmpty(words);
        this.words = words;
        this.mode = mode;
        // Field initializers run before this constructor body, so exitCallback is already set when
        // the gate is created here.
        showStartPrompt();
    }

    private void showStartPrompt() {
        new TestStartGate(this, exitCallback);
    }

    private final Callback<Boolean> exitCallback = new Callback<Boolean>(this) {
        @Override
        protected void handle(Boolean data) {
            onExitAnswered(data);
        }

        protected void onExitAnswered(Boolean confirmed) {
            // A true answer starts the test; false finishes this screen with no result.
            if (confirmed) {
                startTest();
            } else {
                finish(null);
            }
        }
    };

    private void startTest() {
        switch (mode) {
            case 1:
                new ReadingTrainingController(mController, unitId, course, words, resultCallback);
                break;
            case 2:
                new WritingTrainingController(mController, unitId, course, words, resultCallback);
                break;
            case 3:
                // Listening first goes through StartFlow's prompts; the trainer itself is opened
                // only in listeningCallback.
                new StartFlow(mController, listeningCallback);
                break;
        }
        // The attempt is counted and the ad shown right after the trainer or the listening prompts
        // are opened, so a listening attempt is counted even if those prompts are then declined.
        new TestAttemptCounter(this).recordAttempt();
        Ads.show();
    }

    private final Callback<Boolean> listeningCallback = new Callback<Boolean>(this) {
        @Override
        protected void handle(Boolean data) {
            onListeningAnswered(data);
        }

        protected void onListeningAnswered(Boolean confirmed) {
            if (confirmed) {
                new ListeningTrainingUnit(mController, unitId, course, words, resultCallback);
            }
            else {
                finish(null);
            }
        }
    };

    private final Callback<Double> resultCallback = new Callback<Double>(this) {
        @Override
        protected void handle(Double data) {
            showResult(data);
        }

        protected void showResult(Double result) {
            // The result screen receives the current mode and the score, and reports the next step
            // through modeCallback.
            new TestResultController(mController, unitId, course, words, mode, result, modeCallback);
        }
    };

    private final Callback<Integer> modeCallback = new Callback<Integer>(this) {
        @Override
        protected void handle(Integer data) {
            onModeChosen(data);
        }

        protected void onModeChosen(Integer choice) {
            // Choice 1 ends the screen. Choices 2, 3 and 4 select modes 1, 2 and 3 and reopen the
            // start gate; for example, choice 3 sets mode 2, so the writing trainer runs after
            // confirmation. Other values do nothing.
            switch(choice) {
                case 1: {
                    finish(null);
                    break;
                }
                case 2: {
                    mode = 1;
                    showStartPrompt();
                    break;
                }
                case 3: {
                    mode = 2;
                    showStartPrompt();
                    break;
                }
                case 4: {
                    mode = 3;
                    showStartPrompt();
                    break;
                }
            }
        }
    };
}
