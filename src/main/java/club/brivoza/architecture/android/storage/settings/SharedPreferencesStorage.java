package club.brivoza.architecture.android.storage.settings;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import club.brivoza.architecture.debug.Debugger;
import club.brivoza.architecture.java.utils.Asserts;

import java.util.Map;

/**
 * Wrapper for shared preferences.
 * Implementation is thread-safe.
 * Failures while accessing the preferences are caught and reported to the error log.
 */
/* package */ class SharedPreferencesStorage {

	private final SharedPreferences prefs;

	/**
	 * Initializes and opens the storage.
	 * @param storageName
	 * 		  A name of shared preferences storage.
	 */
	/* package */ SharedPreferencesStorage(Application context, String storageName) {
		Asserts.notNull(context, "Null context reference provided");
		Asserts.notEmpty(storageName, "Shared preferences storage name is invalid", storageName);
		// MODE_PRIVATE limits the file to this application.
		prefs = context.getSharedPreferences(storageName, Context.MODE_PRIVATE);
		Asserts.notNull(prefs);
	}

	/**
	 * Checks whether the preferences contains a preference.
	 * @param key
	 * 		  Preference key.
	 * @return
	 * 		  True if the key has some value.
	 */
	boolean contains(String key) {
		// The key is checked outside the try block, so a bad key is never swallowed by the catch
		// below.
		checkKey(key);
		try {
			// All operations lock on the same prefs object, so reads and writes through this
			// instance never interleave.
			synchronized (prefs) {
				return prefs.contains(key);
			}
		} catch (Exception e) {
			Debugger.reportError(key, e);
			return false;
		}
	}

	/**
	 * Retrieves a boolean value from the preferences.
	 * @param key
	 * 		  Preference key.
	 * @param defaultValue
	 * 		  A value to be returned if there is no preference for the given key.
	 * @return The preference value if it exists, or defValue.
	 */
	boolean readBoolean(String key, boolean defaultValue) {
		checkKey(key);
		try {
			synchronized (prefs) {
				// A key stored with another type throws ClassCastException here. That exception is
				// reported, and the default is returned.
				return prefs.getBoolean(key, defaultValue);
			}
		} catch (Exception e) {
			Debugger.reportError(key, defaultValue, e);
			return defaultValue;
		}
	}

	/**
	 * Retrieves an integer value from the preferences.
	 * @param key
	 * 		  Preference key.
	 * @param defaultValue
	 * 		  A value to be returned if there is no preference for the given key.
	 * @return The preference value if it exists, or defValue.
	 */
	int readInt(String key, int defaultValue) {
		checkKey(key);
		try {
			synchronized (prefs) {
				return prefs.getInt(key, defaultValue);
			}
		} catch (Exception e) {
			Debugger.reportError(key, defaultValue, e);
			return defaultValue;
		}
	}

	/**
	 * Retrieves a long value from the preferences.
	 * @param key
	 * 		  Preference key.
	 * @param defaultValue
	 * 		  A value to be returned if there is no preference for the given key.
	 * @return The preference value if it exists, or defValue.
	 */
	long readLong(String key, long defaultValue) {
		checkKey(key);
		try {
			synchronized (prefs) {
				return prefs.getLong(key, defaultValue);
			}
		} catch (Exception e) {
			Debugger.reportError(key, defaultValue, e);
			return defaultValue;
		}
	}

	/**
	 * Retrieves a float value from the preferences.
	 * @param key
	 * 		  Preference key.
	 * @param defaultValue
	 * 		  A value to be returned if there is no preference for the given key.
	 * @return The preference value if it exists, or defValue.
	 */
	float readFloat(String key, float defaultValue) {
		checkKey(key);
		try {
			synchronized (prefs) {
				return prefs.getFloat(key, defaultValue);
			}
		} catch (Exception e) {
			Debugger.reportError(key, defaultValue, e);
			return defaultValue;
		}
	}

	/**
	 * Retrieves a String value from the preferences.
	 * @param key
	 * 		  Preference key.
	 * @param defaultValue
	 * 		  A value to be returned if there is no preference for the given key.
	 * @return The preference value if it exists, or defValue.
	 */
	String readString(String key, String defaultValue) {
		checkKey(key);
		try {
			synchronized (prefs) {
				return prefs.getString(key, defaultValue);
			}
		} catch (Exception e) {
			Debugger.reportError(key, defaultValue, e);
			return defaultValue;
		}
	}

	/**
	 * Retrieves all values from the preferences.
	 * @return The set of all preferences.
	 */
	Map<String, ?> readAll() {
		try {
			synchronized (prefs) {
				// On failure this returns null rather than an empty map, so callers must handle
				// null.
				return prefs.getAll();
			}
		} catch (Exception e) {
			Debugger.reportError(e);
			// Callers cannot tell a read failure from an empty storage except through this null.
			return null;
		}
	}

	/**
	 * Set a boolean value in the preferences. Writing to an {@code SharedPreferences} is asynchronous
	 * @param key
	 * 		  Preference key.
	 * @param value
	 * 		  A value to be written.
	 */
	void writeBoolean(String key, boolean value) {
		checkKey(key, value);
		try {
			synchronized (prefs) {
				// apply updates memory at once and writes to disk in the background, so a disk
				// failure is not caught here. Each call is a separate edit, so consecutive writes
				// are not atomic together.
				prefs.edit().putBoolean(key, value).apply();
			}
		} catch (Exception e) {
			Debugger.reportError(key, value, e);
		}
	}

	/**
	 * Set an integer value in the preferences. Writing to an {@code SharedPreferences} is asynchronous
	 * @param key
	 * 		  Preference key.
	 * @param value
	 * 		  A value to be written.
	 */
	void writeInt(String key, int value) {
		checkKey(key, value);
		try {
			synchronized (prefs) {
				prefs.edit().putInt(key, value).apply();
			}
		} catch (Exception e) {
			Debugger.reportError(key, value, e);
		}
	}

	/**
	 * Set a long value in the preferences. Writing to an {@code SharedPreferences} is asynchronous
	 * @param key
	 * 		  Preference key.
	 * @param value
	 * 		  A value to be written.
	 */
	void writeLong(String key, long value) {
		checkKey(key, value);
		try {
			synchronized (prefs) {
				prefs.edit().putLong(key, value).apply();
			}
		} catch (Exception e) {
			Debugger.reportError(key, value, e);
		}
	}

	/**
	 * Set a float value in the preferences. Writing to an {@code SharedPreferences} is asynchronous
	 * @param key
	 * 		  Preference key.
	 * @param value
	 * 		  A value to be written.
	 */
	void writeFloat(String key, float value) {
		checkKey(key, value);
		try {
			synchronized (prefs) {
				prefs.edit().putFloat(key, value).apply();
			}
		} catch (Exception e) {
			Debugger.reportError(key, value, e);
		}
	}

	/**
	 * Set a String value in the preferences. Writing to an {@code SharedPreferences} is asynchronous
	 * @param key
	 * 		  Preference key.
	 * @param value
	 * 		  A value to be written.
	 */
	void writeString(String key, String value) {
		checkKey(key, value);
		try {
			synchronized (prefs) {
				// Android treats a null value passed to putString the same as removing the key.
				prefs.edit().putString(key, value).apply();
			}
		} catch (Exception e) {
			Debugger.reportError(key, value, e);
		}
	}

	/**
	 * Remove a preference item. Writing to an {@code SharedPreferences} is asynchronous
	 * @param key
	 * 		  Preference key.
	 */
	void remove(String key) {
		checkKey(key);
		try {
			synchronized (prefs) {
				// contains takes the same lock again. Java monitors are reentrant, so this does
				// not deadlock. When the key is absent, no edit is made.
				if (contains(key)) {
					prefs.edit().remove(key).apply();
				}
			}
		} catch (Exception e) {
			Debugger.reportError(key, e);
		}
	}

	/**
	 * Remove all of the preference items. Writing to an {@code SharedPreferences} is asynchronous
	 */
	void clear() {
		try {
			synchronized (prefs) {
				// This removes every key in the file, including those written by other users of
				// the same storage name.
				prefs.edit().clear().apply();
			}
		} catch (Exception e) {
			Debugger.reportError(e);
		}
	}

	//********************************//
	//********************************//

	private void checkKey(String key, Object... data) {
		// data is passed only so that it appears in the failure report. The key alone is
		// validated.
		Asserts.notNull(key, "Shared preferences key can't be null", key, data);
		Asserts.notEmpty(key, "Shared preferences key can't be empty", key, data);
	}
}
