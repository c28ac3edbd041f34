/*
 * Lays out and draws one word entry from up to three strings: a target, an optional bracketed
 * script and a native text, each drawn with its own paint. The setters store a string, cache its
 * pixel width and reset layoutMode to -1. onMeasure compares the cached widths with the width left
 * after the left padding and picks one of five layout modes; in the last mode it also wraps
 * strings that are too long. onDraw replays the chosen mode, so it draws nothing until a measure
 * pass follows the latest text change.
 */
package club.brivoza.learn.words.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;

import club.brivoza.architecture.android.storage.resources.Dimens;
import club.brivoza.architecture.java.utils.Asserts;
import club.brivoza.architecture.java.utils.Maths;
import club.brivoza.architecture.java.utils.core.Objects;
import club.brivoza.learn.words.R;
import club.brivoza.learn.words.views.measure.TextMeasure;
import club.brivoza.learn.words.views.system.CallbackView;

/**
 * Displays one word: the target text with optional script and native text,
 * laid out on one or more lines depending on the available width.
 */
public class WordView extends CallbackView {
	/**
	 * Layout modes are chosen in onMeasure, from everything on one line with a dash (1) to every
	 * piece on its own wrapped lines (5); -1 means not yet measured.
	 */
	private static final int DISPLAY_SINGLE_LINE = 5;
	private static final int DISPLAY_PARALLEL = 4;
	private static final int DISPLAY_ALL_ON_SINGLE_LINE = 3;
	private static final int DISPLAY_TARGET_AND_NATIVE_ON_SINGLE_LINE = 2;
	private static final int DISPLAY_TARGET_ON_SINGLE_LINE = 1;
	/**
	 * These paints are static and shared by every instance, and each constructor call sets the
	 * text size of the black, script and native paints to the same font dimension.
	 */
	private static final Paint grayPaint = new Paint(), blackPaint, scriptPaint, nativePaint;

	static {
		grayPaint.setColor(0xff808080);
		grayPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
		blackPaint = new Paint();
		blackPaint.setColor(0xff000000);
		blackPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
		scriptPaint = new Paint();
		scriptPaint.setColor(0xffd2691e);
		scriptPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
		nativePaint = new Paint();
		nativePaint.setColor(0xffa0a0a0);
		nativePaint.setFlags(Paint.ANTI_ALIAS_FLAG);
	}

	private String target;
	private String script;
	private String nativeText;
	private Bitmap image;
	/**
	 * Wrapped lines are set only in mode 5, when a piece is wider than the available width; null
	 * means the piece is drawn whole.
	 */
	private String[] targetLines;
	private String[] scriptLines;
	private String[] nativeLines;
	private int targetWidth;
	private int scriptWidth;
	private int nativeWidth;
	private int spareTop;
	private int verticalOffset;
	private int layoutMode;

	private final String dashText = "\u2013";
	private final Rect bounds = new Rect();

	private float ascent;
	private float lineHeight;
	private float leading;

	private float separatorWidth;
	private int dashWidth;
	private int iconSize;

	public WordView(Context context, AttributeSet attrs) {
		super(context, attrs);

		final float fontSize = Dimens.getDimension(getContext(), R.dimen.font_normal);
		blackPaint.setTextSize(fontSize);
		scriptPaint.setTextSize(fontSize);
		nativePaint.setTextSize(fontSize);
		final Paint.FontMetrics metrics = blackPaint.getFontMetrics();
		// FontMetrics.ascent is negative above the baseline, so it is negated to give the distance
		// from the top to the first baseline; lineHeight then adds the descent below it.
		ascent = -metrics.ascent;
		lineHeight = ascent + metrics.descent;
		leading = metrics.leading;

		separatorWidth = Dimens.getDimension(getContext(), R.dimen.separator);
		dashWidth = TextMeasure.measureWidth(dashText, blackPaint);

		iconSize = Dimens.getSize(getContext(), R.dimen.list_item_icon);
	}

	public String getTarget() {
		return target;
	}

	public void setTarget(String text) {
		Asserts.notNull(text);
		if (Objects.nonEqual(target, text)) {
			target = text;
			targetWidth = TextMeasure.measureWidth(target, blackPaint);
			targetLines = null;
			// Resetting the mode makes onDraw skip drawing until onMeasure runs again for the new
			// text.
			layoutMode = -1;
		}
	}

	public void setScript(String text) {
		// The comparison uses the bracketed form, because that is what script stores; an empty or
		// null text clears the script, and its measured width becomes 0.
		if (Objects.nonEqual(script, text != null && !text.isEmpty() ? "[" + text + "]" : null)) {
			if (text != null && !text.isEmpty()) {
				script =
						new StringBuilder().append('[').append(text).append(']').toString();
			} else {
				script = null;
			}
			scriptWidth = TextMeasure.measureWidth(script, scriptPaint);
			scriptLines = null;
			layoutMode = -1;
		}
	}

	public void setNative(String text) {
		Asserts.notNull(text);
		if (Objects.nonEqual(nativeText, text)) {
			nativeText = text;
			nativeWidth = TextMeasure.measureWidth(nativeText, nativePaint);
			nativeLines = null;
			layoutMode = -1;
		}
	}

	public void setImage(Bitmap bitmap) {
		image = bitmap;
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		final int availableWidth = MeasureSpec.getSize(widthMeasureSpec);
		int availableHeight = MeasureSpec.getSize(heightMeasureSpec);
		final int mode = MeasureSpec.getMode(widthMeasureSpec);

		// Candidate widths are built from the cached widths. For example, target 100, script 60,
		// native 80, separator 8 and dash 10 give 100+8+60+10+8+8+80 = 274 for the one-line form
		// with the dash.
		if (mode != MeasureSpec.UNSPECIFIED) {
			final int widthTarget = availableWidth - getPaddingLeft();
			float calculatedWidth = (float) targetWidth;
			float calculatedHeight;

			if (script != null) {
				calculatedWidth += separatorWidth + scriptWidth;
			}
			if (nativeText != null) {
				calculatedWidth += dashWidth + separatorWidth + separatorWidth + nativeWidth;
			}

			// pick the most compact layout that fits the available width
			if (calculatedWidth <= widthTarget) {
				layoutMode = DISPLAY_TARGET_ON_SINGLE_LINE;
				calculatedHeight = lineHeight;
			} else if (calculatedWidth - (dashWidth + separatorWidth) <= widthTarget) {
				layoutMode = DISPLAY_TARGET_AND_NATIVE_ON_SINGLE_LINE;
				calculatedWidth = calculatedWidth - (dashWidth + separatorWidth);
				calculatedHeight = lineHeight;
			} else if (targetWidth + separatorWidth + dashWidth + separatorWidth + nativeWidth <= widthTarget) {
				layoutMode = DISPLAY_ALL_ON_SINGLE_LINE;
				calculatedWidth = targetWidth + separatorWidth + dashWidth + separatorWidth + nativeWidth;
				calculatedHeight = leading + lineHeight + lineHeight;
			} else if (targetWidth + separatorWidth + nativeWidth <= widthTarget) {
				layoutMode = DISPLAY_PARALLEL;
				calculatedWidth = targetWidth + separatorWidth + nativeWidth;
				calculatedHeight = leading + lineHeight + lineHeight;
			} else {
				layoutMode = DISPLAY_SINGLE_LINE;
				// A piece wider than the space is wrapped by TextMeasure, which writes the widest
				// line's width into bounds.right; otherwise the piece stays a single line.
				if (targetWidth > widthTarget) {
					targetLines = TextMeasure.wrapText(target, blackPaint, widthTarget, bounds);
					calculatedWidth = (float) bounds.right;
					calculatedHeight = (lineHeight + leading) * targetLines.length - leading;
				} else {
					targetLines = null;
					calculatedWidth = (float) targetWidth;
					calculatedHeight = lineHeight;
				}
				if (script != null) {
					if (scriptWidth > widthTarget) {
						scriptLines = TextMeasure.wrapText(script, scriptPaint, widthTarget, bounds);
						calculatedWidth = Math.max(calculatedWidth, bounds.right);
						calculatedHeight += (float) scriptLines.length * (leading + lineHeight);
					} else {
						scriptLines = null;
						calculatedWidth = Math.max(calculatedWidth, scriptWidth);
						calculatedHeight += leading + lineHeight;
					}
				}
				if (nativeText != null) {
					if (nativeWidth > widthTarget) {
						nativeLines = TextMeasure.wrapText(nativeText, nativePaint, widthTarget, bounds);
						calculatedWidth = Math.max(calculatedWidth, bounds.right);
						calculatedHeight += (float) nativeLines.length * (lineHeight + leading);
					} else {
						nativeLines = null;
						calculatedWidth = Math.max(calculatedWidth, nativeWidth);
						calculatedHeight += leading + lineHeight;
					}
				}
			}

			// Only the left padding is added to the width, matching widthTarget above, while the
			// height adds both top and bottom padding.
			int width = Math.round(calculatedWidth) + getPaddingLeft();
			int height = Math.round(calculatedHeight) + (getPaddingTop() + getPaddingBottom());
			// With diff set to the negated height, any positive height gives verticalOffset 0 and
			// spareTop half the height; for example, height 60 gives spareTop 30.
			final int diff = -height;
			spareTop = diff > 0 ? 0 : -diff / 2;
			verticalOffset = diff < 0 ? 0 : diff / 2;

			// The text height is passed with 0 and iconSize to Maths.max, and the result becomes
			// an EXACTLY height spec for the super call.
			availableHeight = Maths.max(0, height, iconSize);

			final int exactWidthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
			availableHeight = MeasureSpec.makeMeasureSpec(availableHeight, MeasureSpec.EXACTLY);
			if (mode != MeasureSpec.EXACTLY) {
				widthMeasureSpec = exactWidthSpec;
			}
		} else {
			// unspecified width: the plain sizes are passed on
			widthMeasureSpec = availableWidth;
		}

		// The UNSPECIFIED branch leaves layoutMode as it was, so after a text change nothing is
		// drawn until a measure pass picks a mode.
		super.onMeasure(widthMeasureSpec, availableHeight);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (target == null) {
			return;
		}

		float x = (float) getPaddingLeft();
		float y;

		y = (float) getPaddingTop();
		y += verticalOffset;
		y += ascent;

		// An unmeasured mode of -1 matches no case, so nothing is drawn.
		switch (layoutMode) {
			case DISPLAY_SINGLE_LINE: {
				if (targetLines != null) {
					for (int i = 0; i < targetLines.length; ++i) {
						canvas.drawText(targetLines[i], x, y, blackPaint);
						y += lineHeight + leading;
					}
				} else {
					canvas.drawText(target, x, y, blackPaint);
					y += lineHeight + leading;
				}
				if (script != null) {
					if (scriptLines != null) {
						for (int i = 0; i < scriptLines.length; ++i) {
							canvas.drawText(scriptLines[i], x, y, scriptPaint);
							y += lineHeight + leading;
						}
					} else {
						canvas.drawText(script, x, y, scriptPaint);
						y += lineHeight + leading;
					}
				}
				if (nativeText != null) {
					if (nativeLines != null) {
						for (int i = 0; i < nativeLines.length; ++i) {
							canvas.drawText(nativeLines[i], x, y, nativePaint);
							y += lineHeight + leading;
						}
					} else {
						canvas.drawText(nativeText, x, y, nativePaint);
					}
				}
			}
			break;
			case DISPLAY_PARALLEL: {
				canvas.drawText(target, x, y, blackPaint);
				x += targetWidth + separatorWidth;
				// The move to a second line happens only when native text exists; without it, the
				// script is drawn on the first line right after the target.
				if (nativeText != null) {
					canvas.drawText(nativeText, x, y, nativePaint);
					y = y + lineHeight + leading;
					x = (float) getPaddingLeft();
				}
				if (script != null) {
					canvas.drawText(script, x, y, scriptPaint);
				}
			}
			break;
			case DISPLAY_ALL_ON_SINGLE_LINE: {
				canvas.drawText(target, x, y, blackPaint);
				x += targetWidth + separatorWidth;
				if (nativeText != null) {
					canvas.drawText(dashText, x, y, nativePaint);
					x += dashWidth + separatorWidth;
					canvas.drawText(nativeText, x, y, nativePaint);
					y = y + lineHeight + leading;
					x = (float) getPaddingLeft();
				}
				if (script != null) {
					canvas.drawText(script, x, y, scriptPaint);
				}
			}
			break;
			case DISPLAY_TARGET_AND_NATIVE_ON_SINGLE_LINE: {
				canvas.drawText(target, x, y, blackPaint);
				x += targetWidth + separatorWidth;
				if (script != null) {
					canvas.drawText(script, x, y, scriptPaint);
					x += scriptWidth + separatorWidth;
				}
				if (nativeText != null) {
					canvas.drawText(nativeText, x, y, nativePaint);
				}
			}
			break;
			case DISPLAY_TARGET_ON_SINGLE_LINE: {
				canvas.drawText(target, x, y, blackPaint);
				x += targetWidth + separatorWidth;
				if (script != null) {
					canvas.drawText(script, x, y, scriptPaint);
					x += scriptWidth + separatorWidth;
				}
				if (nativeText != null) {
					// Mode 1 draws every piece on one baseline in the order target, script, dash,
					// native, and each step advances x by the piece's width plus one separator.
					canvas.drawText(dashText, x, y, nativePaint);
					x += dashWidth + separatorWidth;
					canvas.drawText(nativeText, x, y, nativePaint);
				}
			}
			break;
		}
	}
}
