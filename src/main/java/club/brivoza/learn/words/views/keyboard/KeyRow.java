/*
 * A horizontal row of KeyButtons placed edge to edge from x = 0. layout gives every key the same
 * unit width and then sums their widths into the row width, taking the tallest key as the row
 * height. draw, findKeyAt and locateKey all walk the keys while adding up widths, so they agree on
 * each key's position; all of them work in row-local coordinates and rely on layout having run.
 */
package club.brivoza.learn.words.views.keyboard;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Point;

import club.brivoza.architecture.java.utils.Asserts;

import java.util.ArrayList;

class KeyRow {
	private final ArrayList<KeyButton> keys = new ArrayList<>();

	private float width;
	private float height;

	KeyRow(Context context, String[] keys, String[] labels) {
		Asserts.notNull(keys);
		Asserts.notNull(labels);
		// keys and labels are parallel arrays: labels[i] is shown on the key that types keys[i].
		Asserts.equal(keys.length, labels.length);
		for (int i = 0, keysLength = keys.length; i < keysLength; i++) {
			this.keys.add(new KeyButton(context, keys[i], labels[i]));
		}
	}

	public void setKeyMask(String keyMask) {
		for (KeyButton button : keys) {
			button.updateMatch(keyMask);
		}
	}

	public int getKeyCount() {
		return keys.size();
	}

	void layout(float unit) {
		this.width = 0;
		this.height = 0;
		for (int i = 0, keysCount = getKeyCount(); i < keysCount; i++) {
			KeyButton key = keys.get(i);
			key.setSize(unit);
			this.width += key.getWidth();
			this.height = Math.max(height, key.getHeight());
		}
	}

	float getWidth() {
		return width;
	}

	float getHeight() {
		return height;
	}

	void draw(Canvas canvas) {
		Asserts.notNull(canvas);
		float offset = 0;
		for (int i = 0; i < getKeyCount(); i++) {
			canvas.save();
			canvas.translate(offset, 0);
			KeyButton key = keys.get(i);
			key.draw(canvas);
			canvas.restore();
			offset += key.getWidth();
		}
	}

	KeyButton findKeyAt(float pointX, float pointY) {
		// Only x is bounded on both sides. The loop compares x with each key's right edge, e.g.
		// widths 10, 10, 40 and x = 25 give the third key.
		if (pointX >= 0 && pointX < width && pointY < height) {
			float offset = 0;
			for (int i = 0; i < getKeyCount(); i++) {
				KeyButton key = keys.get(i);
				offset += key.getWidth();
				if (pointX < offset) {
					return key;
				}
			}
		}
		return null;
	}

	Point locateKey(String chars) {
		float keyOffsetX = 0;
		for (KeyButton key : keys) {
			if (key.containsChar(chars)) {
				// Center of the first key containing chars, truncated to int; null when no key in
				// the row contains them.
				int keyCenterX = (int) (keyOffsetX + (key.getWidth() / 2));
				int keyCenterY = (int) (key.getHeight() / 2);
				return new Point(keyCenterX, keyCenterY);
			}
			keyOffsetX += key.getWidth();
		}
		return null;
	}
}
