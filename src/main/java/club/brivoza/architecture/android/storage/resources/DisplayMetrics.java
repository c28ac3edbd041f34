package club.brivoza.architecture.android.storage.resources;

import android.content.Context;
import android.content.res.Resources;

import club.brivoza.architecture.java.utils.Asserts;

/**
 * Display metrics helper methods.
 */
public final class DisplayMetrics {

	/** Mobile watch type. */
	public static final int TYPE_WEAR = 1;

	/** Mobile phone type. */
	public static final int TYPE_PHONE = 2;

	/** Large phone type. */
	public static final int TYPE_PHABLET = 3;

	/** Mobile tablet type. */
	public static final int TYPE_TABLET = 4;

	/** TV. */
	public static final int TYPE_TV = 5;

	/**
	 * Display width in pixels.
	 */
	public static int getWidth(Context context) {
		return metricsOf(context).widthPixels;
	}

	/**
	 * Display height in pixels.
	 */
	public static int getHeight(Context context) {
		return metricsOf(context).heightPixels;
	}

	/**
	 * Display density.
	 * E.g. 160, 213, 240, 320, 480
	 * @see android.util.DisplayMetrics
	 */
	public static int getDensity(Context context) {
		return metricsOf(context).densityDpi;
	}

	/**
	 * Physical inches width of the display screen.
	 */
	public static double getPhWidth(Context context) {
		// densityDpi is a bucketed density, so the inch value is approximate. For example, 1080 px
		// at 480 dpi gives 2.25 in.
		return getWidth(context)/(double) getDensity(context);
	}

	/**
	 * Physical inches height of the display screen.
	 */
	public static double getPhHeight(Context context) {
		return getHeight(context)/(double) getDensity(context);
	}

	/**
	 * Display diagonal in inches.
	 */
	public static double getDiagonal(Context context) {
		final double phWidth = getPhWidth(context);
		final double phHeight = getPhHeight(context);
		// For example, 2.25 in by 4 in gives a diagonal of about 4.59 in.
		return Math.sqrt(
			phWidth*phWidth +
			phHeight*phHeight
		);
	}

	/**
	 * Display type that was guessed by physical size.
	 */
	public static int getType(Context context) {
		final double diagonal = getDiagonal(context);
		// Only PHONE, PHABLET or TABLET is ever returned here. Diagonals up to 6 in count as
		// phones, and diagonals above 8 in count as tablets.
		if (diagonal > 8.0d) {
			return TYPE_TABLET;
		} else if (diagonal > 6.0d) {
			return TYPE_PHABLET;
		} else {
			return TYPE_PHONE;
		}
	}

	/**
	 * Checks if device is in portrait mode.
	 */
	public static boolean isPortrait(Context context) {
		// A square screen counts as portrait.
		return getWidth(context) <= getHeight(context);
	}

	/**
	 * Checks if device is in landscape mode.
	 */
	public static boolean isLandscape(Context context) {
		return !isPortrait(context);
	}

	/**
	 * Tries to convert dp metrics to physical pixels.
	 */
	public static int dp2px(Context context, float dp) {
		// 160 dpi is the baseline where 1 dp equals 1 px. For example, 16 dp at 480 dpi gives 48
		// px.
		return Math.round(dp * getDensity(context) / 160f);
	}

	//********************************//
	//********************************//

	private static android.util.DisplayMetrics metricsOf(Context context) {
		Asserts.notNull(context);
		Resources resources = context.getResources();
		Asserts.notNull(resources);
		return resources.getDisplayMetrics();
	}

	public static void invalidate() {
	}
}
