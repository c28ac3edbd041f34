// Stand-in for Firebase Realtime Database's Query: a location, optionally filtered by a child's value.
package com.google.firebase.database;

import java.util.List;

public class Query {

    final FirebaseDatabase database;
    final List<String> path;
    final String orderBy;
    final Object equalTo;

    Query(FirebaseDatabase database, List<String> path, String orderBy, Object equalTo) {
        this.database = database;
        this.path = path;
        this.orderBy = orderBy;
        this.equalTo = equalTo;
    }

    public Query orderByChild(String path) {
        return new Query(database, this.path, path, null);
    }

    public Query equalTo(boolean value) {
        return new Query(database, path, orderBy, value);
    }

    public Query equalTo(double value) {
        return new Query(database, path, orderBy, value);
    }

    /** Delivers the current value; the tree never changes, so nothing follows. */
    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        database.listen(this, listener);
        return listener;
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        database.listen(this, listener);
    }

    /** Nothing is delivered after the first value, so there is nothing to stop. */
    public void removeEventListener(ValueEventListener listener) {
    }
}
