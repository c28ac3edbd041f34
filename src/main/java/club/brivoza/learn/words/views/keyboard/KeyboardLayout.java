/*
 * Stacks KeyRows vertically and centers each one horizontally. Above the rows sits a top band as
 * tall as the first row. layout(width) turns the view width into a per-key unit, lays out every
 * row and sums their heights plus the band. draw, findKeyAt and locateKey all use the same row
 * offsets to convert between view and row coordinates. definition[0] holds the key strings and
 * definition[1] the labels, both grouped by row.
 */
package club.brivoza.learn.words.views.keyboard;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;

import club.brivoza.architecture.java.utils.Asserts;

import java.util.ArrayList;

final class KeyboardLayout {
	private static final Paint linePaint;
	private static final Paint backgroundPaint;

	private final ArrayList<KeyRow> rows = new ArrayList<>();
	/**
	 * Divisor that turns the view width into one key unit; it is the value returned by
	 * KeyboardLayouts.maxRowLength for the definition.
	 */
	private final int totalWeight;

	private int topOffset;

	private int width;
	private int height;

	KeyboardLayout(Context context, String[][][] definition) {
		Asserts.notNull(definition);
		this.totalWeight = KeyboardLayouts.maxRowLength(definition);
		String[][] keys = definition[0];
		String[][] labels = definition[1];
		Asserts.equal(keys.length, labels.length);
		for (int i = 0; i < keys.length; i++) {
			rows.add(new KeyRow(context, keys[i], labels[i]));
		}
	}

	public void setKeyMask(String keyMask) {
		for (int i = 0; i < rows.size(); i++) {
			KeyRow row = rows.get(i);
			row.setKeyMask(keyMask);
		}
	}

	KeyButton findKeyAt(float pointX, float pointY) {
		if (pointX < width && pointY < height) {
			float offsetY = topOffset;
			for (int i = 0; i < rows.size(); i++) {
				KeyRow row = rows.get(i);
				// offsetY is now this row's bottom edge, so the y passed on is zero or negative;
				// KeyRow only checks it against the row height. Points inside the top band also
				// fall into the first row here, and KeyboardView filters those out.
				offsetY += row.getHeight();
				if (pointY < offsetY) {
					float offsetX = (getWidth() - row.getWidth()) / 2;
					return row.findKeyAt(pointX - offsetX, pointY - offsetY);
				}
			}
		}
		return null;
	}

	void layout(int width) {
		Asserts.isTrue(width > 0);
		this.width = width;
		this.height = 0;
		// E.g. width 1080 and totalWeight 10 give a unit of 108, so the widest row fills the view
		// and shorter rows are centered.
		float unit = width * 1.0f / totalWeight;
		for (int i = 0; i < rows.size(); i++) {
			KeyRow row = rows.get(i);
			row.layout(unit);
			// Row heights are truncated to int before they are summed.
			this.height += (int) row.getHeight();
		}
		if (rows.size() > 0) {
			KeyRow firstRow = rows.get(0);
			// The band is one first-row height tall, so a first-row key's enlarged copy, drawn one
			// key height above the key, still starts at y = 0 inside the view.
			topOffset = (int) firstRow.getHeight();
			height += topOffset;
		}
	}

	int getWidth() {
		return width;
	}

	int getHeight() {
		return height;
	}

	int getTopOffset() {
		return topOffset;
	}

	void draw(Canvas canvas) {
		int width = getWidth();
		int height = getHeight();

		float offsetY = topOffset;

		// The background and the separator line start at the band's lower edge, so the band itself
		// stays unpainted.
		canvas.drawRect(0, offsetY, width, height, backgroundPaint);
		canvas.drawLine(0, offsetY, width, offsetY, linePaint);

		for (int i = 0; i < rows.size(); i++) {
			KeyRow row = rows.get(i);
			float offsetX = rowOffset(row);
			canvas.save();
			canvas.translate(offsetX, offsetY);
			row.draw(canvas);
			canvas.restore();
			offsetY += row.getHeight();
		}
	}

	private float rowOffset(KeyRow row) {
		return (getWidth() - row.getWidth()) / 2;
	}

	Point locateKey(String chars) {
		float offsetY = getTopOffset();
		for (KeyRow row : rows) {
			float offsetX = rowOffset(row);
			Point point = row.locateKey(chars);
			if (point != null) {
				point.x = (int) (point.x + offsetX);
				point.y = (int) (point.y + offsetY);
				return point;
			}
			offsetY += row.getHeight();
		}
		// Reached only when no row has a key containing chars.
		Asserts.fail(chars);
		return null;
	}

	static {
		// The background color has alpha 0xaa, so the content behind the keys shows through.
		linePaint = new Paint();
		linePaint.setColor(0xffaa917c);

		backgroundPaint = new Paint();
		backgroundPaint.setColor(0xaaf4eadf);
		backgroundPaint.setStyle(Paint.Style.FILL);
	}
}
