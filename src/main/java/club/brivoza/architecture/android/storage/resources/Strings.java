package club.brivoza.architecture.android.storage.resources;

import android.content.Context;

import club.brivoza.architecture.debug.Debugger;
import club.brivoza.architecture.java.utils.Asserts;

/**
 * Strings operations methods.
 */
public final class Strings {

	/**
	 * Tries to get string by it's ID.
	 */
	public static String get(Context context, int resId) {
		Asserts.notNull(context);
		Asserts.isTrue(resId > 0);
		return context.getString(resId);
	}

	/**
	 * Tries to get string by it's ID.
	 * Applies format(...) on the result.
	 */
	public static String get(Context context, int resId, Object... formatArgs) {
		Asserts.notNull(context);
		Asserts.isTrue(resId > 0);
		return context.getString(resId, formatArgs);
	}

	/**
	 * Returns the string that respects different plural rules.
	 * For example `0 сообщений`, `1 сообщение`, `13 сообщений`, `21 сообщение`.
	 * @param pluralId
	 *          Plurals.xml resource ID.
	 * @param zeroId
	 *          String resource ID for specifying special case where
	 *          count of objects is zero.
	 * @param count
	 *          Objects count or their quantity.
	 * @param formatArgs
	 *          Additional arguments for formatting.
	 */
	public static String getQuantityString(Context context, int pluralId, int zeroId, int count, Object... formatArgs) {
		Asserts.notNull(context);
		Asserts.isTrue(pluralId > 0, pluralId, count);
		// A negative count is rejected before any plural rule is applied.
		Asserts.isTrue(count >= 0, pluralId, count);
		String result;
		try {
			// A zeroId of 0 or less means there is no special zero string, so the plural rules
			// handle zero.
			if (count == 0 && zeroId > 0) {
				result = get(context, zeroId, formatArgs);
			} else {
				// count only selects the plural form. It is inserted into the text only if it is
				// also passed in formatArgs.
				result = context.getResources().getQuantityString(pluralId, count, formatArgs);
			}
		} catch (Exception e) {
			Debugger.reportError(count, pluralId, zeroId, formatArgs, context, e);
			// Any failure, such as a missing resource or a format mismatch, yields an empty string
			// instead of an exception.
			result = "";
		}
		return result;
	}
}
