package club.brivoza.architecture.android.storage.resources;

import android.content.Context;
import android.content.res.Resources;

import club.brivoza.architecture.java.utils.Asserts;
import club.brivoza.architecture.java.utils.Randoms;

/**
 * Colors helper methods.
 */
public final class Colors {

	/** Fully opaque black color. */
	public static final int BLACK = 0xff000000;

	/** Fully opaque white color. */
	public static final int WHITE = 0xffffffff;

	/** Fully transparent color. */
	public static final int TRANSPARENT = 0x00ffffff;

	/** Medium gray color. */
	public static final int GRAY = 0xff808080;

	/**
	 * Tries to find the resource by it's ID.
	 * @return The integer RGB value of the color.
	 */
	public static int get(Context context, int resId) {
		// Resource IDs are positive, so zero or a negative value means the caller never resolved
		// one.
		Asserts.isTrue(resId > 0);
		Resources resources = resourcesOf(context);
		if (resources != null) {
			return resources.getColor(resId);
		}
		// If the assertion does not throw, the caller gets 0, which is fully transparent black.
		Asserts.fail(resId, context, resources);
		return 0;
	}

	/**
	 * Takes some freaking random color.
	 */
	public static int random() {
		// OR-ing in 0xa0000000 sets the alpha bits to 0xa0 (160 of 255), so the color is partly
		// opaque. This holds while the random value fits in 24 bits.
		return Randoms.get(0xffffff) | 0xa0000000;
	}

	/**
	 * Color filtration.
	 * @param color1
	 *      Base color.
	 * @param color2
	 *      The color from which the filter is to take.
	 * @param fraction
	 *      The magnitude of the contribution of the color2 to a new color.
	 *      If 0, then the new color takes the value of the base color, and
	 *      if 1 - then the result is equal to color2, and with intermediate
	 *      values will be mixed in proportion to the specified coefficient.
	 * @return The new color.
	 */
	public static int filter(int color1, int color2, float fraction) {
		Asserts.isTrue(fraction >= 0.0f && fraction <= 1.0f);
		// The end points return the inputs exactly, without any float rounding.
		if (fraction == 0.0f) {
			return color1;
		} else if (fraction == 1.0f) {
			return color2;
		}
		final float nfraction = 1.0f - fraction;
		// Each channel is blended linearly and then truncated. For example, red 0xff with 0x00 at
		// fraction 0.25 gives 255*0.75 = 191.25, which becomes 191. The channels never overlap, so
		// adding them equals OR-ing them.
		int a = (int) (((color1 >> 24) & 0xff)*nfraction + ((color2 >> 24) & 0xff)*fraction) << 24;
		int r = (int) (((color1 >> 16) & 0xff)*nfraction + ((color2 >> 16) & 0xff)*fraction) << 16;
		int g = (int) (((color1 >> 8) & 0xff)*nfraction + ((color2 >> 8) & 0xff)*fraction) << 8;
		int b = (int) ((color1 & 0xff)*nfraction + (color2 & 0xff)*fraction);
		return (a + r + g + b);
	}

	//********************************//
	//********************************//

	private static Resources resourcesOf(Context context) {
		Asserts.notNull(context);
		return context.getResources();
	}
}
