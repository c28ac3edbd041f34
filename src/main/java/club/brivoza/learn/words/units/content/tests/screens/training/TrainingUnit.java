/*
 * Controller base for a training test that ends with a Double score. The constructor builds a
 * question picker from the words, shows the level and title, starts a TestTimer with a step count
 * supplied by the subclass, and logs a start event. Each timer step resets the picker, runs the
 * subclass hook and updates progress. The timer finishing, or a confirmed leave, reports the
 * score. The record methods load a word's stat, apply one adjustment, add the change in gain to
 * the score and save the stat. Two static checks tell whether a lesson or a word list has at least
 * five distinct routes.
 */
package club.brivoza.learn.words.units.content.tests.screens.training;

import club.brivoza.architecture.core.actions.Action;
import club.brivoza.architecture.core.units.Controller;
import club.brivoza.architecture.java.tools.codeflow.callback.Callback;
import club.brivoza.architecture.java.utils.Asserts;
import club.brivoza.learn.words.data.analytics.AnalyticsEvents;
import club.brivoza.learn.words.data.content.ContentData;
import club.brivoza.learn.words.data.content.tree.iteration.DescendantIterator;
import club.brivoza.learn.words.units.base.ScreenController;
import club.brivoza.learn.words.units.content.tests.leave.LeaveConfirmPopup;
import club.brivoza.learn.words.units.content.tests.selection.TestTimer;
import club.brivoza.learn.words.units.content.tests.selection.WeightedWordPicker;
import club.brivoza.learn.words.units.app.events.Events;
import club.brivoza.learn.words.units.useful.UsefulWords;
import club.brivoza.core.Language;
import club.brivoza.core.ProficiencyLevel;
import club.brivoza.model.action.TestStat;
import club.brivoza.model.Route;
import club.brivoza.wrapper.Wrapper;

import java.util.ArrayList;

public abstract class TrainingUnit<T extends TrainingActivity> extends ScreenController<T, Double> {

	protected TestTimer quizController;

	/**
	 * Field initializers run after super(...) and before the constructor body, so these are ready
	 * when the start event is sent.
	 */
	protected final Language primaryLanguage = getPrimaryStore();
	protected final Language secondaryLanguage = getSecondaryStore();

	protected final WeightedWordPicker questions;

	/**
	 * Running sum of the gain changes made by the record methods during this test; finish reports
	 * it as the result.
	 */
	private double score;

	public TrainingUnit(Controller controller, String title, ProficiencyLevel level, ArrayList<Wrapper> words, int answers, Callback<Double> callback) {
		super(controller, callback);
		Asserts.notEmpty(words);
		questions = new WeightedWordPicker(this, words, answers, 4);
		display(101, level);
		display(102, title);
		// refreshStats calls the abstract refreshSettingsState from within this constructor,
		// before any subclass constructor body or subclass field initializer has run.
		refreshStats();
		Events.send(new AnalyticsEvents.TestStart(primaryLanguage, level, answers));
	}

	protected void refreshStats() {
		quizController = new TestTimer(this);
		quizController.setListener(quizListener);
		quizController.setMaxSteps(refreshSettingsState());
		quizController.start();
		// Progress starts at zero on each refresh; the timer listener raises it step by step.
		display(104, 0);
	}

	@Override
	protected void onUserAction(Action action) {
		super.onUserAction(action);
		switch (action.getId()) {
			// 1006 opens a leave confirmation; only a true answer ends the test, with the score so
			// far.
			case 1006: {
				new LeaveConfirmPopup(this, leaveCallback);
				break;
			}
		}
	}

	/**
	 * Walks the descendants of refId, maps each node to its header route, skips nodes without one,
	 * and returns true once five distinct routes are seen.
	 */
	public static boolean hasEnoughWordsInLesson(long refId) {
		final ArrayList<Route> unique = new ArrayList<>();
		final ContentData content = UsefulWords.currentWords();
		for (DescendantIterator i = content.nodeIterator(refId); i.hasNext(); ) {

			final Route translations = content.findHeader(content.getHeaderId(i.take().getId()));

			if (translations != null) {
				// a newly added route replaces an earlier equal one, so only distinct routes are counted
				unique.add(translations);
				// The loop stops before the route just added; for example, [A, B] plus a route
				// matching A becomes [B, A2], so the size stays 2.
				for (int k = 0; k < unique.size() - 1; k++) {
					if (Route.matches(translations, unique.get(k))) {
						unique.remove(k);
						break;
					}
				}
			} else {
				continue;
			}

			if (unique.size() >= 5) {
				return true;
			}
		}
		return false;
	}

	public static boolean hasEnoughUniqueWords(ArrayList<Wrapper> words) {
		// A null list fails the assert; an empty list returns false.
		Asserts.notNull(words);
		final ArrayList<Route> unique = new ArrayList<>();
		for (Wrapper l : words) {
			Route tInfo = l.getContent();
			unique.add(tInfo);
			for (int f = 0; f < unique.size() - 1; f++) {
				if (Route.matches(tInfo, unique.get(f))) {
					unique.remove(f);
					break;
				}
			}
			if (unique.size() >= 5) {
				return true;
			}
		}
		return false;
	}

	protected abstract int refreshSettingsState();

	/**
	 * The record methods differ only in which TestStat adjustment they apply; the score gains the
	 * difference, so a gain rising from 0.4 to 0.55 adds 0.15.
	 */
	protected final void recordHint(Wrapper w, int type, Object... args) {
		final ContentData sp = getContentRepository();
		TestStat stat = sp.getProgress(w.getContentId(), type);
		final double g0 = stat.getGain();
		stat.applyBoost(args);
		score += stat.getGain() - g0;
		sp.saveProgress(stat);
	}

	protected final void recordAttempt(Wrapper w, int type, Object... args) {
		final ContentData sp = getContentRepository();
		TestStat stat = sp.getProgress(w.getContentId(), type);
		final double g0 = stat.getGain();
		stat.applyPenalty(args);
		score += stat.getGain() - g0;
		sp.saveProgress(stat);
	}

	protected final void recordCorrect(Wrapper w, int type, Object... args) {
		final ContentData sp = getContentRepository();
		TestStat stat = sp.getProgress(w.getContentId(), type);
		final double g0 = stat.getGain();
		stat.applyLoss(args);
		score += stat.getGain() - g0;
		sp.saveProgress(stat);
	}

	/**
	 * Unlike the others, this uses getHistory, so a word with no stored stat is left unchanged and
	 * adds nothing to score.
	 */
	protected final void recordMistake(Wrapper w, int type, Object... args) {
		final ContentData sp = getContentRepository();
		TestStat gain = sp.getHistory(w.getContentId(), type);
		if (gain != null) {
			final double g0 = gain.getGain();
			gain.applyGrowth(args);
			score += gain.getGain() - g0;
			sp.saveProgress(gain);
		}
	}

	protected final void recordSkip(Wrapper w, int type, Object... args) {
		final ContentData sp = getContentRepository();
		TestStat stat = sp.getProgress(w.getContentId(), type);
		final double g0 = stat.getGain();
		stat.applyDecay(args);
		score += stat.getGain() - g0;
		sp.saveProgress(stat);
	}

	protected abstract void onQuestionAnswered();

	private void finishWithScore() {
		finish(score);
	}

	private final Callback<Boolean> leaveCallback = new Callback<Boolean>(this) {
		@Override
		protected void handle(Boolean result) {
			if (result) {
				finishWithScore();
			}
		}
	};

	private final TestTimer.TimerListener quizListener = new TestTimer.TimerListener() {
		@Override
		public void onStep(int step) {
			// The picker is reset before the subclass hook runs, so the hook sees the reset
			// picker.
			questions.reset();
			onQuestionAnswered();
			// Integer division over the steps before this one, so getMaxSteps must be nonzero;
			// step 4 of 10 gives 3 * 100 / 10 = 30.
			final int progressValue = (step - 1) * 100 / quizController.getMaxSteps();
			display(104, progressValue);
		}

		@Override
		public void onFinished() {
			// Timer completion and a confirmed leave both report the accumulated score through
			// finishWithScore.
			finishWithScore();
		}
	};
}
