package club.brivoza.learn.words.views.animation;

import android.support.transition.f;
import android.support.transition.w;
import android.view.ViewGroup;

import club.brivoza.architecture.java.utils.Asserts;
import club.brivoza.learn.words.units.logging.Log2;

public class TransitionUtils {
	public static void beginTransition(ViewGroup vw, long animationDuration) {
		// Any exception thrown while setting up the transition is reported with both arguments and
		// swallowed, so it never reaches the caller.
		try {
			f transition = new f();
			Asserts.isTrue(animationDuration > 0);
			transition.a(animationDuration);
			Asserts.notNull(vw);
			w.a(vw, transition);
		} catch (Exception e) {
			Log2.reportFormatted(vw, animationDuration, e);
		}
	}
}
