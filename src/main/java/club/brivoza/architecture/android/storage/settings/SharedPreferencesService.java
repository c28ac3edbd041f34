/*
 * Exposes a named shared-preferences store to subclasses through typed read and write overloads
 * that delegate to SharedPreferencesStorage. open must run before any other method, because
 * storage stays null until then. Overload choice follows the static type of the default or data
 * argument, and write(String, Object) instead dispatches on the runtime type. toString shows the
 * class signature and file name.
 */
package club.brivoza.architecture.android.storage.settings;

import club.brivoza.architecture.core.units.ServiceController;
import club.brivoza.architecture.java.utils.Asserts;
import club.brivoza.architecture.java.utils.core.Classes;

/**
 * Service controller for shared preferences storage.
 */
public abstract class SharedPreferencesService extends ServiceController {

	/**
	 * Kept only so that toString can report which file backs this service.
	 */
	private String prefsName;
	private SharedPreferencesStorage storage;

	/**
	 * Initializes and opens the storage.
	 */
	protected void open(String prefsName) {
		this.prefsName = prefsName;
		// The storage constructor asserts a non-null context and a non-empty name, so a bad name
		// fails here rather than on first access.
		storage = new SharedPreferencesStorage(getAppContext(), this.prefsName);
	}

	/**
	 * @see SharedPreferencesStorage#contains(String)
	 */
	public boolean contains(String key) {
		return storage.contains(key);
	}

	/**
	 * @see SharedPreferencesStorage#readInt(String, int)
	 */
	public int read(String key, int defaultValue) {
		// A literal default picks the overload: read(k, 0) calls readInt and read(k, 0L) calls
		// readLong, so the default must match the type the key was written with.
		return storage.readInt(key, defaultValue);
	}

	/**
	 * @see SharedPreferencesStorage#readLong(String, long)
	 */
	public long read(String key, long defaultValue) {
		return storage.readLong(key, defaultValue);
	}

	/**
	 * @see SharedPreferencesStorage#readFloat(String, float)
	 */
	public float read(String key, float defaultValue) {
		return storage.readFloat(key, defaultValue);
	}

	/**
	 * @see SharedPreferencesStorage#readBoolean(String, boolean)
	 */
	public boolean read(String key, boolean defaultValue) {
		return storage.readBoolean(key, defaultValue);
	}

	/**
	 * @see SharedPreferencesStorage#readString(String, String)
	 */
	public String read(String key, String defaultValue) {
		return storage.readString(key, defaultValue);
	}

	/**
	 * @see SharedPreferencesStorage#writeBoolean(String, boolean)
	 */
	public void write(String key, boolean data) {
		storage.writeBoolean(key, data);
	}

	/**
	 * @see SharedPreferencesStorage#writeInt(String, int)
	 */
	public void write(String key, int data) {
		storage.writeInt(key, data);
	}

	/**
	 * @see SharedPreferencesStorage#writeLong(String, long)
	 */
	public void write(String key, long data) {
		storage.writeLong(key, data);
	}

	/**
	 * @see SharedPreferencesStorage#writeFloat(String, float)
	 */
	public void write(String key, float data) {
		storage.writeFloat(key, data);
	}

	/**
	 * Writes data if it's type is supported. Otherwise rejects writing.
	 * Null data removes the key.
	 */
	public void write(String key, Object data) {
		// Boxed values are dispatched by runtime type, so a boxed Integer is stored as an int.
		if (data == null) {
			storage.remove(key);
		} else if (data instanceof Boolean) {
			storage.writeBoolean(key, (Boolean) data);
		} else if (data instanceof Integer) {
			storage.writeInt(key, (Integer) data);
		} else if (data instanceof Long) {
			storage.writeLong(key, (Long) data);
		} else if (data instanceof Float) {
			storage.writeFloat(key, (Float) data);
		} else if (data instanceof String) {
			storage.writeString(key, (String) data);
		} else {
			// Example: write(k, 1.5) boxes the double to Double, which matches no branch and ends
			// here.
			Asserts.fail("Unsupported data format", key, data);
		}
	}

	/**
	 * @see SharedPreferencesStorage#remove(String)
	 */
	public void remove(String key) {
		storage.remove(key);
	}

	/**
	 * @see SharedPreferencesStorage#clear()
	 */
	public void clear() {
		storage.clear();
	}

	@Override
	public String toString() {
		return String.format("%s file=%s", Classes.getSignature(this), prefsName);
	}

	//********************************//
	//********************************//

	@Override
	protected void onStart() {

	}
}
