package club.brivoza.json;

import club.brivoza.architecture.debug.Debugger;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * Utilitary methods for JSON values parsing.
 */
public class JsonUtils {

	/**
	 * Tries to parse json object from string.
	 * @return
	 *      Can return null if failed.
	 */
	public static JsonObject parse(String string) {
		if (string != null) {
			try {
				// getAsJsonObject throws when the text is a JSON array or primitive, so that case
				// is also reported and returns null.
				return new JsonParser().parse(string).getAsJsonObject();
			} catch (Exception error) {
				Debugger.reportError(string, error);
			}
		}
		return null;
	}

	/**
	 * Tries to read string value from given key.
	 * Returns default value otherwise.
	 */
	public static String getString(JsonObject object, String key, String defaultValue) {
		if (object != null) {
			JsonElement element = object.get(key);
			if (element != null) {
				// Only a missing key gives the default. A key holding JSON null comes back as
				// JsonNull rather than null, so this call throws instead.
				return element.getAsString();
			}
		}
		return defaultValue;
	}

	/**
	 * Tries to read int value from given key.
	 * Returns default value otherwise.
	 */
	public static int getInt(JsonObject object, String key, int defaultValue) {
		if (object != null) {
			JsonElement element = object.get(key);
			if (element != null) {
				// Numbers are narrowed, so 3.7 reads as 3. A string that is not numeric throws.
				return element.getAsInt();
			}
		}
		return defaultValue;
	}

	/**
	 * Tries to read long value from given key.
	 * Returns default value otherwise.
	 */
	public static long getLong(JsonObject object, String key, long defaultValue) {
		if (object != null) {
			JsonElement element = object.get(key);
			if (element != null) {
				return element.getAsLong();
			}
		}
		return defaultValue;
	}

	/**
	 * Tries to read double value from given key.
	 * Returns default value otherwise.
	 */
	public static double getDouble(JsonObject object, String key, double defaultValue) {
		if (object != null) {
			JsonElement element = object.get(key);
			if (element != null) {
				return element.getAsDouble();
			}
		}
		return defaultValue;
	}

	/**
	 * Tries to read array from given key.
	 * @return
	 *      Returns null if not found.
	 */
	public static JsonArray getArray(JsonObject object, String key) {
		if (object != null) {
			JsonElement element = object.get(key);
			if (element != null) {
				// A key that holds something other than an array throws rather than returning
				// null.
				return element.getAsJsonArray();
			}
		}
		return null;
	}

	/**
	 * Checks if there is given key inside the object.
	 */
	public static boolean hasKey(JsonObject object, String key) {
		if (object != null) {
			// This is true even when the key maps to JSON null.
			return object.has(key);
		}
		return false;
	}
}
