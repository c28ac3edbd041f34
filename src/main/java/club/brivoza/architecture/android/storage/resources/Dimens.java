package club.brivoza.architecture.android.storage.resources;

import android.content.Context;
import android.content.res.Resources;

import club.brivoza.architecture.java.utils.Asserts;

/**
 * Dimens helper methods.
 */
public final class Dimens {

	/**
	 * Tries to find dimension resource and returns it's offset value.
	 */
	public static int getOffset(Context context, int resId) {
		Asserts.isTrue(resId > 0);
		Resources resources = resourcesOf(context);
		if (resources != null) {
			// The offset is truncated toward zero.
			return resources.getDimensionPixelOffset(resId);
		}
		// Without resources this returns 0 silently, unlike Colors.get, which asserts.
		return 0;
	}

	/**
	 * Tries to find dimension resource and returns it's size value.
	 */
	public static int getSize(Context context, int resId) {
		Asserts.isTrue(resId > 0);
		Resources resources = resourcesOf(context);
		if (resources != null) {
			// The size is rounded, and any nonzero dimension gives at least one pixel.
			return resources.getDimensionPixelSize(resId);
		}
		return 0;
	}

	/**
	 * Tries to find dimension resource and returns it's normal value.
	 */
	public static float getDimension(Context context, int resId) {
		Asserts.isTrue(resId > 0);
		Resources resources = resourcesOf(context);
		if (resources != null) {
			return resources.getDimension(resId);
		}
		return 0f;
	}

	//********************************//
	//********************************//

	private static Resources resourcesOf(Context context) {
		Asserts.notNull(context);
		return context.getResources();
	}
}
