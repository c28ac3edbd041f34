/*
 * A single on-screen key: it holds the characters it types and the label it shows, tracks whether
 * it is matched, pressed, typo-highlighted or enlarged, and draws itself from that state. Four
 * nine-patch backgrounds, three text paints and the font metrics are static and shared by every
 * key; the first constructor call loads them from the Context. setSize must run before draw,
 * because width and height stay 0 until then and the key height comes from the shared text height.
 */
package club.brivoza.learn.words.views.keyboard;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.NinePatchDrawable;

import club.brivoza.architecture.android.storage.resources.Dimens;
import club.brivoza.architecture.android.storage.resources.Images;
import club.brivoza.architecture.java.utils.Asserts;
import club.brivoza.learn.words.R;
import club.brivoza.learn.words.views.measure.TextMeasure;

final class KeyButton {
	private static final Paint textPaint;
	private static final Paint highlightTextPaint;
	private static final Paint inactiveTextPaint;

	/**
	 * normalBg doubles as the "already loaded" flag; all four backgrounds are assigned together in
	 * the constructor.
	 */
	private static NinePatchDrawable normalBg;
	private static NinePatchDrawable highlightBg;
	private static NinePatchDrawable typoBg;
	private static NinePatchDrawable inactiveBg;

	private static float textHeight;
	private static float ascent;

	private final String chars;
	private final String label;
	private final int labelWidth;

	private boolean pressed;

	private boolean matched;
	private boolean typoHighlight;
	private boolean enlarged;

	private float width;
	private float height;

	KeyButton(Context context, String chars, String label) {
		if (normalBg == null) {
			normalBg = Images.get9path(context, R.drawable.img_keyboard_cell_active);
			highlightBg = Images.get9path(context, R.drawable.img_keyboard_cell_active_highlight);
			typoBg = Images.get9path(context, R.drawable.img_keyboard_cell_active_typo);
			inactiveBg = Images.get9path(context, R.drawable.img_keyboard_cell_inactive);

			float fontSize = Dimens.getDimension(context, R.dimen.font_keyboard);
			textPaint.setTextSize(fontSize);
			highlightTextPaint.setTextSize(fontSize);
			inactiveTextPaint.setTextSize(fontSize);

			// Font metrics are measured once and shared by all keys
			Paint.FontMetrics metrics = textPaint.getFontMetrics();
			// FontMetrics.ascent is negative (above the baseline), so it is negated to get a
			// positive distance; textHeight is then the full ascent-to-descent span.
			ascent = -metrics.ascent;
			textHeight = ascent + metrics.descent;
		}
		Asserts.notEmpty(chars);
		this.chars = chars;
		Asserts.notNull(label);
		this.label = label;
		// Measured once with textPaint; all three paints get the same text size, so this width
		// centers the label whichever paint draws it.
		this.labelWidth = TextMeasure.measureWidth(this.label, textPaint);
	}

	String getChars() {
		return chars;
	}

	boolean containsChar(String chars) {
		Asserts.notEmpty(chars);
		return this.chars.contains(chars);
	}

	/**
	 * Matched if any character of keyMask appears in chars, e.g. chars "eé" with mask "abe"
	 * matches; an empty mask leaves the key unmatched.
	 */
	void updateMatch(String keyMask) {
		matched = false;
		for (int j = 0; j < keyMask.length(); j++) {
			char c = keyMask.charAt(j);
			if (chars.indexOf(c) >= 0) {
				matched = true;
			}
		}
	}

	boolean isMatched() {
		return matched;
	}

	void setPressed(boolean pressed) {
		this.pressed = pressed;
	}

	void setTypoHighlight(boolean typoHighlight) {
		this.typoHighlight = typoHighlight;
	}

	void setEnlarged(boolean enlarged) {
		this.enlarged = enlarged;
	}

	/**
	 * Height does not depend on width: with textHeight 20 the key is 36.4 tall. Only the key whose
	 * chars are exactly " \t\n\r" takes four units of width, which KeyRow then counts into the row
	 * width.
	 */
	void setSize(float width) {
		Asserts.isTrue(width > 0);
		this.width = width;
		this.height = textHeight * 1.82f;
		if (" \t\n\r".equals(chars)) {
			// This is a space. It is longer.
			this.width *= 4;
		}
	}

	float getWidth() {
		return width;
	}

	float getHeight() {
		return height;
	}

	void draw(Canvas canvas) {
		// A key with these chars draws nothing but still takes its width in KeyRow, so it leaves a
		// gap.
		if ("\u2750".equals(chars)) {
			return;
		}
		drawButton(canvas);
		if (enlarged) {
			// The translation happens before the scale, so it is in unscaled units: the 1.7× copy
			// spans -0.35w to 1.35w, centered on the key, and from -h to 0.7h, rising one key
			// height above it. The canvas is left transformed; KeyRow.draw restores it.
			canvas.translate(-0.70000005f * getWidth() / 2, -getHeight());
			canvas.scale(1.7f, 1.7f);
			drawButton(canvas);
		}
	}

	private void drawButton(Canvas canvas) {
		Asserts.notNull(canvas);
		Paint paint;
		NinePatchDrawable bg;
		// The typo look applies only to matched keys; a pressed key shows highlightBg with black
		// text even when unmatched, and an unmatched idle key is drawn grey.
		if (matched) {
			if (typoHighlight) {
				paint = highlightTextPaint;
				bg = typoBg;
			} else if (pressed) {
				paint = textPaint;
				bg = highlightBg;
			} else {
				paint = textPaint;
				bg = normalBg;
			}
		} else {
			if (pressed) {
				paint = textPaint;
				bg = highlightBg;
			} else {
				paint = inactiveTextPaint;
				bg = inactiveBg;
			}
		}
		bg.setBounds(0, 0, (int) width, (int) height);
		bg.draw(canvas);
		// Baseline = vertical slack / 2 + ascent, e.g. height 36.4, textHeight 20, ascent 16 gives
		// 8.2 + 16 = 24.2.
		canvas.drawText(label, (width - labelWidth) / 2, (height - textHeight) / 2 + ascent, paint);
	}

	static {
		// Only colors and anti-aliasing are set here; the text size is set by the first
		// constructor call.
		textPaint = new Paint();
		textPaint.setColor(0xff000000);
		textPaint.setFlags(Paint.ANTI_ALIAS_FLAG);

		highlightTextPaint = new Paint();
		highlightTextPaint.setColor(0xffffffff);
		highlightTextPaint.setFlags(Paint.ANTI_ALIAS_FLAG);

		inactiveTextPaint = new Paint();
		inactiveTextPaint.setColor(0xff909090);
		inactiveTextPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
	}
}
