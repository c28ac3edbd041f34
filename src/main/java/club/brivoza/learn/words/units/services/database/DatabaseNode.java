package club.brivoza.learn.words.units.services.database;

import club.brivoza.architecture.java.utils.Asserts;
import club.brivoza.architecture.java.utils.core.Classes;

import com.google.firebase.a.e;
import com.google.firebase.a.g;

/**
 * Wraps a reference that child and setValue replace rather than modify.
 */
final class DatabaseNode {

    private g reference;

    DatabaseNode() {
        reference = e.a().b();
    }

    DatabaseNode(String location) {
        Asserts.notNull(location);
        reference = e.a().b().a(location);
    }

    g getReference() {
        return reference;
    }

    /**
     * Only Boolean, Integer and Double are handled; any other type hits notImplemented.
     */
    void setValue(Object object) {
        if (Classes.isAssignable(Boolean.class, object)) {
            reference = reference.c((Boolean) object);
        } else if (Classes.isAssignable(Integer.class, object)) {
            reference = reference.c((Integer) object);
        } else if (Classes.isAssignable(Double.class, object)) {
            reference = reference.c((Double) object);
        } else {
            Asserts.notImplemented();
        }
    }

    /**
     * Must run before setValue when both are used, as addListenerWithValue does.
     */
    void child(String path) {
        Asserts.notNull(path);
        reference = reference.b(path);
    }
}
