/*
 * Progress bar that stops drawing once its host Activity is finishing.
 */
package club.brivoza.learn.words.views.system;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class CustProgressBar extends ProgressBar {
    private boolean finishing;

    public CustProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        if (!finishing) {
            Context context = getContext();
            // A context that is not an Activity always draws. Once finishing is seen, the flag
            // latches and every later draw is skipped without asking again.
            if (!(context instanceof Activity) || !((Activity) context).isFinishing()) {
                super.onDraw(canvas);
            } else {
                finishing = true;
            }
        }
    }
}
