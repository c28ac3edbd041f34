/*
 * Builds a Firebase query in steps. It starts at the root or at a child location; child() then
 * orders the results by a child key, and setValue() narrows them to entries equal to a value. Each
 * call replaces the held query, so callers order first and filter second.
 */
package club.brivoza.learn.words.units.services.database;

import club.brivoza.architecture.java.utils.Asserts;
import club.brivoza.architecture.java.utils.core.Classes;

import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;

final class DatabaseNode {

    private Query reference;

    DatabaseNode() {
        reference = FirebaseDatabase.getInstance().getReference();
    }

    DatabaseNode(String location) {
        Asserts.notNull(location);
        reference = FirebaseDatabase.getInstance().getReference().child(location);
    }

    Query getReference() {
        return reference;
    }

    /**
     * Only Boolean, Integer and Double are handled; any other type goes to Asserts.notImplemented.
     * An Integer unboxes and widens to the double overload of equalTo, so 3 is matched as 3.0.
     */
    void setValue(Object object) {
        if (Classes.isAssignable(Boolean.class, object)) {
            reference = reference.equalTo((Boolean) object);
        } else if (Classes.isAssignable(Integer.class, object)) {
            reference = reference.equalTo((Integer) object);
        } else if (Classes.isAssignable(Double.class, object)) {
            reference = reference.equalTo((Double) object);
        } else {
            Asserts.notImplemented();
        }
    }

    /**
     * In spite of the name, this does not move to a child location; it orders the query by the
     * given child key.
     */
    void child(String path) {
        Asserts.notNull(path);
        reference = reference.orderByChild(path);
    }
}
