/*
 * Custom view that draws a language-specific KeyboardLayout and turns touches on matched keys into
 * key events for a listener. setLanguage must be called before measuring, drawing or touch
 * handling, because layout is null until then. The view measures to the full width and to the
 * layout's height. It also pads the bottom of its parent FrameLayout's first child, so that
 * content is not covered by the key rows. A press is shown at once, and its release is delayed by
 * 200 ms. showTypoHighlight and showEnlarged change only the key that is currently held.
 */
package club.brivoza.learn.words.views.keyboard;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Point;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import club.brivoza.architecture.java.tools.codeflow.callback.Callback;
import club.brivoza.architecture.java.utils.Asserts;
import club.brivoza.core.Language;
import club.brivoza.learn.words.views.system.CallbackView;

public class KeyboardView extends CallbackView {
	private KeyboardLayout layout;

	private KeyButton pressedButton;

	private final Handler handler = new Handler();

	private Callback<String> keyListener;

	public KeyboardView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	private void init(Context context, AttributeSet attrs) {
		// Lets onDraw be called for this view.
		setWillNotDraw(false);
	}

	public void setLanguage(Language language) {
		String[][][] layoutDefinition = KeyboardLayouts.layoutsFor(language);
		layout = new KeyboardLayout(getContext(), layoutDefinition);
	}

	public void setKeyMask(String keyMask) {
		Asserts.notNull(keyMask);
		layout.setKeyMask(keyMask);
		invalidate();
	}

	public void showTypoHighlight() {
		if (pressedButton != null) {
			pressedButton.setTypoHighlight(true);
			invalidate();
		}
	}

	public void showEnlarged() {
		if (pressedButton != null) {
			pressedButton.setEnlarged(true);
			invalidate();
		}
	}

	public Callback<String> getKeyListener() {
		return keyListener;
	}

	public void setKeyListener(Callback<String> keyListener) {
		this.keyListener = keyListener;
	}

	void dispatchKey(String key) {
		// Copied to a local so the null check and the call use the same listener.
		Callback<String> keyListener = this.keyListener;
		if (keyListener != null) {
			keyListener.call(key);
		}
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		// The width is taken from the spec whatever its mode, and the height then follows from the
		// layout.
		layout.layout(width);
		int height = layout.getHeight();
		setMeasuredDimension(
				MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY)
		);
		updatePadding();
	}

	public void show() {
		setVisibility(View.VISIBLE);
		updatePadding();
	}

	/**
	 * Padding covers only the key rows, not the top band: height 500 with topOffset 100 gives 400;
	 * it is 0 while the view is not visible.
	 */
	private void updatePadding() {
		getContentView().setPadding(
				0,
				0,
				0,
				getVisibility() == View.VISIBLE ? layout.getHeight() - layout.getTopOffset() : 0
		);
	}

	private View getContentView() {
		// Assumes the parent is a FrameLayout whose first child is the content view.
		return ((FrameLayout) getParent()).getChildAt(0);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		layout.draw(canvas);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		Asserts.notNull(event);
		float x = event.getX();
		float y = event.getY();
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				// Touches in the top band return false so they are not consumed.
				if (y > layout.getTopOffset()) {
					KeyButton button = layout.findKeyAt(x, y);
					if (button != null) {
						// An unmatched key consumes the touch but is neither pressed nor reported.
						if (button.isMatched()) {
							setPressedButton(button);
							dispatchKey(button.getChars());
						}
						return true;
					}
				}
				return false;
			case MotionEvent.ACTION_MOVE:
				// Sliding off the held key releases it; moving never presses a new key.
				if (pressedButton != null) {
					KeyButton button = layout.findKeyAt(x, y);
					if (button != pressedButton) {
						setPressedButton(null);
					}
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_OUTSIDE:
				setPressedButton(null);
				break;
		}
		return super.onTouchEvent(event);
	}

	/**
	 * A press takes effect immediately. A release clears the pressed, typo and enlarged flags 200
	 * ms later on the handler, so the feedback stays visible briefly.
	 */
	private void setPressedButton(KeyButton button) {
		final KeyButton previous = pressedButton;
		if (button != previous) {
			if (previous == null) {
				button.setPressed(true);
				invalidate();
			} else if (button == null) {
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						// If the same key has been pressed again within the 200 ms, it keeps its
						// state and the release is skipped.
						if (previous == pressedButton) {
							return;
						}
						previous.setPressed(false);
						previous.setTypoHighlight(false);
						previous.setEnlarged(false);
						invalidate();
					}
				}, 200);
			}
			pressedButton = button;
		}
	}

	public Point locateKey(String chars) {
		// Key center in this view's coordinates, top band included.
		return layout.locateKey(chars);
	}
}
