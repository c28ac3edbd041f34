// Stand-in for the Firebase Realtime Database client: an in-memory tree of values, first read from
// the JSON file named by the system property brivoza.database.file; listeners get their data on the main thread.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class FirebaseDatabase {

    private static FirebaseDatabase instance;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final TreeMap<String, Object> root = new TreeMap<>();
    private DatabaseError loadError;
    private boolean persistenceEnabled;

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            instance = new FirebaseDatabase();
            String file = System.getProperty("brivoza.database.file");
            if (file != null) {
                try (Reader reader = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
                    Object data = normalize(fromJson(new JsonParser().parse(reader)));
                    if (data instanceof Map) {
                        instance.root.putAll((Map<String, Object>) data);
                    }
                } catch (Exception e) {
                    instance.loadError = new DatabaseError("Cannot read " + file + ": " + e);
                }
            }
        }
        return instance;
    }

    /** Only kept: this tree lives in memory either way. */
    public void setPersistenceEnabled(boolean enabled) {
        persistenceEnabled = enabled;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, new ArrayList<>());
    }

    /**
     * Firebase rejects paths holding '.', '#', '$', '[' or ']' with an exception; here any text is
     * taken, and empty segments from repeated or edge slashes are dropped, so "/a//b/" gives [a,
     * b].
     */
    static List<String> split(String path) {
        List<String> segments = new ArrayList<>(Arrays.asList(path.split("/")));
        segments.removeIf(String::isEmpty);
        return segments;
    }

    /** The tree is only read, so a continuous listener hears the current value once, as a single one does. */
    synchronized void listen(Query query, ValueEventListener listener) {
        deliver(query, listener, read(query));
    }

    private void deliver(Query query, ValueEventListener listener, Object value) {
        // A database file that failed to load makes every listener's onCancelled run instead of
        // onDataChange, and the value read is then unused.
        DatabaseError error = loadError;
        String key = query.path.isEmpty() ? null : query.path.get(query.path.size() - 1);
        main.post(() -> {
            if (error != null) {
                listener.onCancelled(error);
            } else {
                listener.onDataChange(new DataSnapshot(key, value));
            }
        });
    }

    /** A copy of the data at the query's location, keeping only the children that match its filter. */
    private Object read(Query query) {
        Object node = copy(root);
        for (String segment : query.path) {
            node = node instanceof Map ? ((Map) node).get(segment) : null;
        }
        if (query.orderBy != null && query.equalTo != null) {
            if (!(node instanceof Map)) {
                return null;
            }
            Iterator<Object> children = ((Map<String, Object>) node).values().iterator();
            while (children.hasNext()) {
                Object field = new DataSnapshot(null, children.next()).child(query.orderBy).getValue();
                if (!matches(field, query.equalTo)) {
                    children.remove();
                }
            }
            return ((Map) node).isEmpty() ? null : node;
        }
        return node;
    }

    private static boolean matches(Object field, Object wanted) {
        if (field instanceof Number && wanted instanceof Number) {
            return ((Number) field).doubleValue() == ((Number) wanted).doubleValue();
        }
        return wanted.equals(field);
    }

    private static Object copy(Object node) {
        if (node instanceof Map) {
            TreeMap<String, Object> copy = new TreeMap<>();
            for (Map.Entry<String, Object> entry : ((Map<String, Object>) node).entrySet()) {
                copy.put(entry.getKey(), copy(entry.getValue()));
            }
            return copy;
        }
        return node;
    }

    /** Stores as Firebase does: maps and lists become nodes, whole numbers Long; nulls and empty nodes vanish. */
    private static Object normalize(Object value) {
        if (value instanceof Map || value instanceof List) {
            TreeMap<String, Object> node = new TreeMap<>();
            if (value instanceof List) {
                List<?> list = (List<?>) value;
                for (int i = 0; i < list.size(); i++) {
                    Object child = normalize(list.get(i));
                    if (child != null) node.put(String.valueOf(i), child);
                }
            } else {
                for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                    Object child = normalize(entry.getValue());
                    if (child != null) node.put(String.valueOf(entry.getKey()), child);
                }
            }
            return node.isEmpty() ? null : node;
        }
        if (value instanceof Double || value instanceof Float) {
            double number = ((Number) value).doubleValue();
            return number == Math.rint(number) && Math.abs(number) < 9.2e18 ? (Object) (long) number : (Object) number;
        }
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        return value;
    }

    private static Object fromJson(JsonElement json) {
        if (json.isJsonObject()) {
            TreeMap<String, Object> map = new TreeMap<>();
            for (Map.Entry<String, JsonElement> entry : json.getAsJsonObject().entrySet()) {
                map.put(entry.getKey(), fromJson(entry.getValue()));
            }
            return map;
        }
        if (json.isJsonArray()) {
            List<Object> list = new ArrayList<>();
            for (JsonElement element : json.getAsJsonArray()) {
                list.add(fromJson(element));
            }
            return list;
        }
        if (json.isJsonNull()) {
            return null;
        }
        if (json.getAsJsonPrimitive().isBoolean()) {
            return json.getAsBoolean();
        }
        if (json.getAsJsonPrimitive().isNumber()) {
            String number = json.getAsString();
            return number.matches("-?\\d+") ? (Object) Long.parseLong(number) : (Object) Double.parseDouble(number);
        }
        return json.getAsString();
    }
}
