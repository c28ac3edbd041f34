/*
 * Reads and writes StorageItem objects in named tables through SQLiteHelper. Items become maps
 * through toMap on the way in. Each result row is turned back into an instance of the requested
 * class by Reflection. updateOrAdd chains an update with an insert fallback.
 */
package club.brivoza.architecture.android.storage.sqlite;

import android.content.Context;

import club.brivoza.architecture.android.storage.StorageItem;
import club.brivoza.architecture.java.utils.Asserts;
import club.brivoza.architecture.java.utils.core.Classes;
import club.brivoza.architecture.java.utils.core.Reflection;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public abstract class SQLiteStorage extends SQLiteHelper {
    public SQLiteStorage(Context context, String dbName, int dbVersion) {
        super(context, dbName, dbVersion);
    }

    public long add(final String tableName, final StorageItem item) {
        Asserts.notNull(item);
        return insertRow(tableName, item.toMap());
    }


    public <T extends StorageItem> ArrayList<T> get(final Class<T> type, final String tableName, String where, String... args) {
        Asserts.notNull(type);
        // A non-static inner class needs an enclosing instance, so it can't be built from a row
        // alone; such types are rejected before any query runs.
        Asserts.isTrue(! type.isMemberClass() || Classes.isStatic(type),
                "Incorrect definition of class %s, it can't be instantiated. Declare it as static or move outside of parent class",
                type);

        final ArrayList<HashMap<String, Object>> rows = queryRows(tableName, where, args);
        Asserts.notNull(rows);

        final int count = rows.size();
        final ArrayList<T> result = new ArrayList<T>();

        for (int i = 0; i < count; ++i) {
            // Each row map is handed to Reflection.newInstance together with the target type,
            // building one item per row in query order.
            result.add(Reflection.newInstance(type, false, rows.get(i)));
        }

        return result;
    }

    public int updateIfExists(final String tableName, final StorageItem item, String where, String... args) {
        Asserts.notNull(item);
        return updateRows(tableName, item.toMap(), where, args);
    }

    /**
     * Tries an update first and inserts the same data only when no row matched. Example: no row
     * matches and the insert yields id 5, so 1 is returned; if the insert returns -1, 0 is
     * returned. The update and the insert each take the lock separately.
     */
    public int updateOrAdd(final String tableName, final StorageItem item, String where, String... args) {
        Asserts.notNull(item);

        final Map<String, Object> data = item.toMap();
        final int affected = updateRows(tableName, data, where, args);

        if (affected == 0) {
            final long rowId = insertRow(tableName, data);

            if (rowId >= 0) {
                return 1;
            } else {
                return 0;
            }
        }

        return affected;
    }

    /**
     * Overridden only to make the inherited package-private delete public for callers outside the
     * package.
     */
    @Override
    public int delete(final String tableName, final String where, final String... args) {
        return super.delete(tableName, where, args);
    }
}
