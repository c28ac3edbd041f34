// Stand-in for Firebase Realtime Database's DataSnapshot: a copy of the data at one location.
package com.google.firebase.database;

import java.util.Map;

public class DataSnapshot {

    private final String key;
    private final Object value;

    DataSnapshot(String key, Object value) {
        this.key = key;
        this.value = value;
    }

    public DataSnapshot child(String path) {
        Object node = value;
        String name = key;
        for (String segment : FirebaseDatabase.split(path)) {
            node = node instanceof Map ? ((Map) node).get(segment) : null;
            name = segment;
        }
        return new DataSnapshot(name, node);
    }

    public String getKey() {
        return key;
    }

    /** Map for a node with children, else Long, Double, Boolean or String; null where nothing is stored. */
    public Object getValue() {
        return value;
    }

    @Override
    public String toString() {
        return "DataSnapshot { key = " + key + ", value = " + value + " }";
    }
}
