/*
 * Starts an AutoTransition of the given duration on a view group through
 * TransitionManager.beginDelayedTransition. Any exception thrown in that block is caught and
 * passed to Log2 with the arguments, instead of reaching the caller.
 */
package club.brivoza.learn.words.views.animation;

import android.support.transition.AutoTransition;
import android.support.transition.TransitionManager;
import android.view.ViewGroup;

import club.brivoza.architecture.java.utils.Asserts;
import club.brivoza.learn.words.units.logging.Log2;

public class TransitionUtils {
	public static void beginTransition(ViewGroup vw, long animationDuration) {
		try {
			AutoTransition transition = new AutoTransition();
			Asserts.isTrue(animationDuration > 0);
			transition.setDuration(animationDuration);
			Asserts.notNull(vw);
			TransitionManager.beginDelayedTransition(vw, transition);
		} catch (Exception e) {
			Log2.reportFormatted(vw, animationDuration, e);
		}
	}
}
