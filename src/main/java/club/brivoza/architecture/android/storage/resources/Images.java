/*
 * Loads bitmaps and drawables from app resources, with one process-wide cache keyed by resource ID
 * that holds only weak references, so a cached object can be reclaimed once no caller holds it.
 * getBitmap and getDrawable check the cache first, load on a miss and store the result; get9path
 * and getAnimation cast what getDrawable returns. The cache map is locked on itself, and a flag
 * turns caching on or off. The two resize methods scale the other side by the same factor to keep
 * the aspect ratio.
 */
package club.brivoza.architecture.android.storage.resources;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.util.SparseArray;

import club.brivoza.architecture.java.utils.Asserts;

import java.lang.ref.WeakReference;

/**
 * Images loading methods.
 */
public final class Images {

	/**
	 * Bitmaps and drawables share this one map, so each resource ID has at most one entry.
	 */
	private static final SparseArray<WeakReference<Object>> cache;

	static {
		cache = new SparseArray<>();
	}
	/**
	 * When false, getCached always misses and putCached stores nothing, but existing entries stay
	 * until clearCache.
	 */
	private static boolean cacheEnabled = true;

	/**
	 * Tries to load bitmap by it's ID.
	 */
	public static Bitmap getBitmap(Context context, int resId) {
		Asserts.isTrue(resId > 0);
		Bitmap bitmap = (Bitmap) getCached(resId);
		if (bitmap == null) {
			// A null from getCached means either no entry or a collected referent; both lead to a
			// fresh decode.
			bitmap = BitmapFactory.decodeResource(resourcesOf(context), resId);
			putCached(resId, bitmap);
		}
		Asserts.notNull(bitmap);
		return bitmap;
	}

	/**
	 * Tries to load drawable by it's ID.
	 */
	public static Drawable getDrawable(Context context, int resId) {
		Asserts.isTrue(resId > 0);
		Drawable drawable = (Drawable) getCached(resId);
		if (drawable == null) {
			drawable = resourcesOf(context).getDrawable(resId);
			putCached(resId, drawable);
		}
		Asserts.notNull(drawable);
		return drawable;
	}

	public static NinePatchDrawable get9path(Context context, int resId) {
		return (NinePatchDrawable) getDrawable(context, resId);
	}

	public static AnimationDrawable getAnimation(Context context, int resId) {
		return (AnimationDrawable) getDrawable(context, resId);
	}

	/**
	 * Resizes given bitmap to supplied width.
	 * Saves aspect ratio.
	 */
	public static Bitmap resizeToWidth(Bitmap bitmap, float width) {
		// Example: a 200x100 bitmap resized to width 50 gives scale 0.25 and height 25, rounded to
		// whole pixels.
		final float scale = width / bitmap.getWidth();
		final float height = bitmap.getHeight() * scale;
		return Bitmap.createScaledBitmap(bitmap, Math.round(width), Math.round(height), true);
	}


	/**
	 * Resizes given bitmap to supplied height.
	 * Saves aspect ratio.
	 */
	public static Bitmap resizeToHeight(Bitmap bitmap, float height) {
		final float scale = height / bitmap.getHeight();
		return Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale), Math.round(height), true);
	}

	/**
	 * Enables resources caching.
	 */
	public static void enableCache() {
		cacheEnabled = true;
	}

	/**
	 * Disables resources caching.
	 */
	public static void disableCache() {
		cacheEnabled = false;
	}

	/**
	 * Clears the cached images on demand.
	 */
	public static void clearCache() {
		synchronized (cache) {
			cache.clear();
		}
	}

	//********************************//
	//********************************//

	private static Resources resourcesOf(Context context) {
		Asserts.notNull(context);
		return context.getResources();
	}

	private static void putCached(int resId, Object resource) {
		if (cacheEnabled) {
			Asserts.notNull(resource);
			synchronized (cache) {
				cache.put(resId, new WeakReference<>(resource));
			}
		}
	}

	/**
	 * Returns null both when caching is off and when the weak reference has been cleared by the
	 * garbage collector.
	 */
	private static Object getCached(int resId) {
		if (cacheEnabled) {
			synchronized (cache) {
				WeakReference<Object> ref = cache.get(resId);
				if (ref != null) {
					return ref.get();
				}
			}
		}
		return null;
	}
}
