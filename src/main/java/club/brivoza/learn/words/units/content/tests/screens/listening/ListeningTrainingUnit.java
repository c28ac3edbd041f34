package club.brivoza.learn.words.units.content.tests.screens.listening;

import club.brivoza.architecture.core.actions.Action;
import club.brivoza.architecture.core.actions.types.ActionItemClick;
import club.brivoza.architecture.core.units.Controller;
import club.brivoza.architecture.java.tools.codeflow.callback.Callback;
import club.brivoza.architecture.java.utils.Asserts;
import club.brivoza.learn.words.units.content.tests.screens.training.TrainingUnit;
import club.brivoza.learn.words.units.app.speech.Speech;
import club.brivoza.core.ProficiencyLevel;
import club.brivoza.model.Reference;
import club.brivoza.wrapper.Wrapper;

import java.util.ArrayList;

public class ListeningTrainingUnit extends TrainingUnit<ListeningTrainingActivity> {

	private Wrapper target;
	/**
	 * Parallel to the displayed answers. A null entry marks a position that is already used, so it
	 * can never be picked again.
	 */
	private ArrayList<Wrapper> options;

	private boolean finished;

	public ListeningTrainingUnit(Controller controller, String title, ProficiencyLevel level, ArrayList<Wrapper> words, Callback<Double> callback) {
		super(controller, title, level, words, 3, callback);
	}

	@Override
	protected int refreshSettingsState() {
		return getSessionManager().getListeningTestLength();
	}

	@Override
	protected void onQuestionAnswered() {
		// Reset for each question, so a give-up affects only the current one.
		finished = false;
		target = questions.pickCurrent();

		showTarget();

		final ArrayList<Wrapper> roundWords = questions.getRoundWords();
		// A copy, so nulling used entries leaves the picker's own list untouched.
		options = new ArrayList<>(roundWords);

		showOptions();
	}

	private void showTarget() {
		Speech.speak(target.getWord());
		display(1, target.getContentText());
	}

	private void showOptions() {
		ArrayList<Reference> output = new ArrayList<>();
		for (Wrapper w : options) {
			output.add(w.getExtra());
		}
		display(2, output);
	}

	@Override
	protected void onUserAction(Action action) {
		super.onUserAction(action);
		switch (action.getId()) {
			case 1: {
				Speech.speak(target.getWord());
				break;
			}
			case 2: {
				// Help does nothing once every option is used up.
				if (hasRemainingOptions()) {
					handleGiveUp();
					display(3, null);
				}
				break;
			}
			case 3: {
				final ActionItemClick i = (ActionItemClick) action;
				final int index = i.getIndex();
				if (isOptionAvailable(index)) {
					final Wrapper w = options.get(index);
					// Compared by identity, so only the exact target instance counts as right.
					if (w == target) {
						display(4, index);
						resolveAnswer();
						quizController.scheduleNext();
					} else {
						display(5, index);
						handleWrongAnswer(w);
					}
					// Also clears the target after a right pick, so further taps on that position
					// are ignored.
					options.set(index, null);
				}
				break;
			}
		}
	}

	private boolean isOptionAvailable(int index) {
		return options.get(index) != null;
	}

	private boolean hasRemainingOptions() {
		for (Wrapper w : options) {
			if (w != null) {
				return true;
			}
		}
		return false;
	}

	private int countRemainingOptions() {
		int count = 0;
		for (Wrapper w : options) {
			if (w != null) {
				count++;
			}
		}
		return count;
	}

	/**
	 * The score is recorded only if the user has not given up. After a give-up, a right pick just
	 * clears the options.
	 */
	private void resolveAnswer() {
		if (!finished) {
			final float elapsed = quizController.getElapsedSeconds();
			// Counted before any entries are cleared, so the stats see how many choices were still
			// open.
			final int available = countRemainingOptions();

			Asserts.isTrue(options.contains(target));
			recordHint(target, 3, available, elapsed);
			for (int i = 0; i < options.size(); i++) {
				Wrapper w = options.get(i);
				if (w != null && w != target) {
					recordMistake(w, 3, available, elapsed);
					options.set(i, null);
				}
			}
		} else {
			for (int i = 0; i < options.size(); i++) {
				options.set(i, null);
			}
		}
	}

	private void handleWrongAnswer(Wrapper chosenAnswer) {
		final float elapsed = quizController.getElapsedSeconds();
		final int available = countRemainingOptions();

		Asserts.isTrue(options.contains(target));
		recordAttempt(target, 3, available, elapsed);
		for (int i = 0; i < options.size(); i++) {
			Wrapper w = options.get(i);
			if (w != null && w == chosenAnswer) {
				recordCorrect(w, 3, available, elapsed);
				options.set(i, null);
			}
		}
	}

	private void handleGiveUp() {
		final int available = countRemainingOptions();
		// A give-up records zero elapsed time.
		final float elapsed = 0f;

		recordSkip(target, 3, available, elapsed);
		finished = true;
	}
}
