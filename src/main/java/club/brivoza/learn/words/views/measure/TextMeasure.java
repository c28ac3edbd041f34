/*
 * Measures and wraps text for the word views. measureWidth returns a string's pixel width from its
 * text bounds, and wrapText breaks a string greedily into lines no wider than a given width. Both
 * methods use static buffers shared by every call, and wrapText reports its widest line through
 * the caller's Rect.
 */
package club.brivoza.learn.words.views.measure;

import android.graphics.Paint;
import android.graphics.Rect;

import club.brivoza.learn.words.units.logging.Log2;

public class TextMeasure {
	/**
	 * These buffers hold per-character widths and each line's start and end index; any text past
	 * 2500 characters is cut off.
	 */
	private static final float[] charWidths = new float[2500];
	private static final int[] wordStarts = new int[2500];
	private static final int[] wordEnds = new int[2500];
	private static final Rect tempBounds = new Rect();

	public static int measureWidth(String text, Paint paint) {
		if (text == null || paint == null) {
			return 0;
		}
		paint.getTextBounds(text, 0, text.length(), tempBounds);
		return tempBounds.right;
	}

	public static String[] wrapText(String text, Paint paint, int availableWidth, Rect maxResultBounds) {
		try {
			int textLen = text.length();
			if (textLen > charWidths.length) {
				text = text.substring(0, charWidths.length);
				textLen = charWidths.length;
			}
			// Each whitespace character becomes one space, which keeps the string's indexes
			// aligned with charWidths.
			text = text.replaceAll("\\s", " ");
			paint.getTextWidths(text, charWidths);

			float width = 0;
			boolean previousWasSeparator = true;
			int words = 0;
			for (int i = 0; i < textLen; i++) {
				final boolean isSeparator = text.charAt(i) == ' ';
				if (width == 0) {
					if (isSeparator) {
						previousWasSeparator = isSeparator;
					} else {
						wordStarts[words] = i;
						wordEnds[words] = i + 1;
						width = charWidths[i];
						previousWasSeparator = isSeparator;
					}
				} else {
					if (isSeparator) {
						if (!previousWasSeparator) {
							wordEnds[words] = i;
						}
						width += charWidths[i];
						previousWasSeparator = isSeparator;
					} else {
						// Before the first space on a line, wordEnds grows with each character, so
						// a long first word breaks mid-word; after that space, the break falls
						// back to the last space. For example, width 50 with 10 pixels per
						// character splits "aa bb cc" into "aa bb" and "cc".
						if (width + charWidths[i] > availableWidth) {
							// line is full: restart right after the last complete word
							width = 0;
							previousWasSeparator = true;
							++words;
							i = wordEnds[words - 1] - 1;
						} else {
							width += charWidths[i];
							if (wordEnds[words] == i) {
								wordEnds[words] = i + 1;
							}
							previousWasSeparator = isSeparator;
						}
					}
				}
			}
			if (width > 0) {
				if (!previousWasSeparator) {
					wordEnds[words] = textLen;
				}
				++words;
			}

			final String[] result = new String[words];
			float maxLineWidth = 0f;
			for (int i = 0; i < words; i++) {
				float lineWidth = 0f;
				for (int j = wordStarts[i]; j < wordEnds[i]; j++) {
					lineWidth += charWidths[j];
				}
				maxLineWidth = Math.max(maxLineWidth, lineWidth);

				result[i] = text.substring(wordStarts[i], wordEnds[i]);
			}

			maxResultBounds.setEmpty();
			maxResultBounds.right = Math.round(maxLineWidth);

			return result;
		} catch (Exception e) {
			Log2.reportFormatted(e, text, availableWidth, paint);
			return null;
		}
	}
}
