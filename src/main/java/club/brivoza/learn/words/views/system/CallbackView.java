/*
 * Plain View whose click and long-click handling goes through Callback objects; the framework
 * listener setters are refused through Asserts.fail. Setting a callback also switches the matching
 * clickable flag. performClick and performLongClick hand this view to the stored callback and
 * return its answer, or false when none is set.
 */
package club.brivoza.learn.words.views.system;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import club.brivoza.architecture.java.tools.codeflow.callback.Callback;
import club.brivoza.architecture.java.utils.Asserts;
import club.brivoza.learn.words.views.system.touch.ClickListenable;

public class CallbackView extends View implements ClickListenable {
    private Callback<View> clickCallback;
    private Callback<View> longClickCallback;

    public CallbackView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init(context, attrs);
    }

    /**
     * Empty hook called from the constructor; attrs are not read.
     */
    private void init(Context context, AttributeSet attrs) {

    }

    @Deprecated
    @Override
    public void setOnClickListener(OnClickListener l) {
        Asserts.fail("Not supported");
    }

    @Override
    public void setOnClickListener(Callback<View> listener) {
        clickCallback = listener;
        // Passing null makes the view non-clickable again.
        setClickable(clickCallback != null);
    }

    @Override
    public boolean performClick() {
        Asserts.isFalse(super.performClick());

        return clickCallback != null && clickCallback.call(this);
    }

    @Deprecated
    @Override
    public void setOnLongClickListener(OnLongClickListener l) {
        Asserts.fail("Not supported");
    }

    @Override
    public void setOnLongClickListener(Callback<View> listener) {
        longClickCallback = listener;
        setLongClickable(longClickCallback != null);
    }

    @Override
    public boolean performLongClick() {
        // The base long-click handling still runs and is asserted to return false, since no
        // framework listener can be attached.
        Asserts.isFalse(super.performLongClick());

        return longClickCallback != null && longClickCallback.call(this);
    }

    public final void setVisibility(boolean value) {
        setVisibility(value ? VISIBLE : GONE);
    }
}
