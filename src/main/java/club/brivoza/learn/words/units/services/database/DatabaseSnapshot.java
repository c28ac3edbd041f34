/*
 * Wraps a Firebase DataSnapshot and adds typed readers. A node with no value yields the caller's
 * default or null. A value stored as a different type throws ClassCastException, with the key and
 * value in the message.
 */
package club.brivoza.learn.words.units.services.database;

import club.brivoza.architecture.java.tools.formatter.StringFormatter;
import club.brivoza.architecture.java.utils.Asserts;

import com.google.firebase.database.DataSnapshot;

/**
 * Class for incapsulating Firebase database query responce.
 */
public class DatabaseSnapshot {

    private DataSnapshot snapshot;

    public DatabaseSnapshot(DataSnapshot snapshot) {
        Asserts.notNull(snapshot);
        this.snapshot = snapshot;
    }

    /**
     * Returnes subbranch of current snapshot.
     *
     * @param key Subpath
     * @return Child snapshot
     */
    public DatabaseSnapshot child(String key) {
        // Firebase returns a snapshot for any key, even one that is absent, so this never returns
        // null. An absent child simply reads as a null value.
        DataSnapshot data = this.snapshot.child(key);
        return new DatabaseSnapshot(data);
    }

    public String getKey() {
        return this.snapshot.getKey();
    }

    public Object getValue() {
        return this.snapshot.getValue();
    }

    /**
     * Narrows the long with a plain cast, so values outside the int range wrap: 4294967297 becomes
     * 1.
     */
    public int getInt(int after) {
        return (int) getLong(after);
    }

    /**
     * Firebase hands back whole numbers as Long, so only those are accepted and a stored 2.5
     * throws. A missing node returns the fallback: getLong(7) on an empty node gives 7.
     */
    public long getLong(long after) {
        Object quite = getValue();
        if (quite != null) {
            if (quite instanceof Long) {
                return (Long) quite;
            } else {
                String message = StringFormatter.format("key=%s, value=%s", getKey(), quite);
                throw new ClassCastException(message);
            }
        }
        return after;
    }

    /**
     * Returns null for a missing node. A number stored here throws instead of being converted to
     * text.
     */
    public String getString() {
        Object quite = getValue();
        if (quite != null) {
            if (quite instanceof String) {
                return (String) quite;
            } else {
                String message = StringFormatter.format("key=%s, value=%s", getKey(), quite);
                throw new ClassCastException(message);
            }
        }
        return null;
    }

    @Override
    public String toString() {
        return this.snapshot.toString();
    }
}
