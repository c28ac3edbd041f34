package club.brivoza.architecture.android.storage;

import java.util.Map;

/**
 * A row of SQLiteStorage. Implementations also need a constructor taking the row as a
 * HashMap&lt;String, Object&gt;, through which SQLiteStorage.get builds them.
 */
public interface StorageItem {

    Map<String, Object> toMap();
}
