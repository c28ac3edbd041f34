package club.brivoza.learn.words.units.tests.study;

import club.brivoza.architecture.core.units.Controller;
import club.brivoza.learn.words.units.content.embedded.levels.LevelsActivity;
import club.brivoza.learn.words.units.tests.base.TimedTest;

/**
 * Nine questions, each mixing a hint with zero to three wrong answers in a different order before
 * the answer.
 */
public class SequenceAnswerTest extends TimedTest {

    public SequenceAnswerTest(Controller controller) {
        super(controller);
    }

    @Override
    protected void onTestStart() {
        resetState();
    }

    @Override
    protected void performTest() {
        openLevel(getTestLevel());
        startTest(3, true);
        // Questions 1–4 take the hint first, then 0–3 wrong answers.
        useHint();
        answerQuestion(false);
        nextQuestion();
        useHint();
        answerWrong();
        answerQuestion(false);
        nextQuestion();
        useHint();
        answerWrong();
        answerWrong();
        answerQuestion(false);
        nextQuestion();
        useHint();
        answerWrong();
        answerWrong();
        answerWrong();
        answerQuestion(false);
        nextQuestion();
        // Questions 5–7 give 1–3 wrong answers, then take the hint.
        answerWrong();
        useHint();
        answerQuestion(false);
        nextQuestion();
        answerWrong();
        answerWrong();
        useHint();
        answerQuestion(false);
        nextQuestion();
        answerWrong();
        answerWrong();
        answerWrong();
        useHint();
        answerQuestion(false);
        nextQuestion();
        // Wrong answers on both sides of the hint.
        answerWrong();
        useHint();
        answerWrong();
        answerQuestion(false);
        nextQuestion();
        // The hint comes after the answer, just before moving on.
        answerQuestion(false);
        useHint();
        nextQuestion();
    }

    @Override
    protected void onTestEnd() {
        closeTest();
        goBackTo(LevelsActivity.class);
    }

}
