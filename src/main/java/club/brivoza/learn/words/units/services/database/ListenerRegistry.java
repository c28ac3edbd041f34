/*
 * Attaches Firebase value listeners for the database service. One-shot reads are not tracked;
 * continuous observers are kept in a map keyed by path so they can be detached later. Both kinds
 * wrap each snapshot in DatabaseSnapshot before handing it to onValue. Both turn a cancellation
 * into a DatabaseFailure, which goes to onError or is logged when onError is null. At most one
 * observer per path is kept here, because registering again replaces the old one.
 */
package club.brivoza.learn.words.units.services.database;

import club.brivoza.architecture.core.units.Controller;
import club.brivoza.architecture.java.tools.codeflow.callback.Callback;
import club.brivoza.architecture.java.utils.Asserts;
import club.brivoza.learn.words.units.logging.Log2;
import club.brivoza.learn.words.units.base.BaseScreenController;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.HashMap;

/**
 * Class takes care about Firebase Database listeners registration
 * and unregistration.
 *
 * @see ValueEventListener
 */
class ListenerRegistry extends BaseScreenController<Void> {

    /**
     * Maps each path to its one observer. Only addListener writes entries and only removeListener
     * deletes them.
     */
    private final HashMap<String, ValueEventListener> listeners;

    ListenerRegistry(Controller parent) {
        super(parent, null);
        listeners = new HashMap<>();
    }

    /**
     * With child null, value is ignored and the whole path is read. Otherwise results are ordered
     * by child and filtered to value; for example, child "level" with value 3 reads the entries
     * whose level equals 3.0.
     */
    void addListenerWithValue(final String path, final String child, final Object value, final Callback<DatabaseSnapshot> onValue, final Callback<DatabaseFailure> onError) {
        Asserts.notNull(onValue);
        DatabaseNode node = new DatabaseNode(path);
        if (child != null) {
            node.child(child);
            node.setValue(value);
        }
        // A single-value listener fires once and then detaches itself, so it is not stored in the
        // map.
        node.getReference().addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                if (dataSnapshot != null) {
                    DatabaseSnapshot snapshot = new DatabaseSnapshot(dataSnapshot);
                    onValue.call(snapshot);
                } else {
                    Log2.reportFormatted("Unexpected", path);
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                // child and value are passed as format arguments so the failure text shows which
                // filter was in use.
                DatabaseFailure failure = new DatabaseFailure(path, databaseError, child, value);
                if (onError != null) {
                    onError.call(failure);
                } else {
                    Log2.reportFormatted(failure);
                }
            }
        });
    }

    void addListener(final String path, final Callback<DatabaseSnapshot> onValue, final Callback<DatabaseFailure> onError) {
        Asserts.notEmpty(path);
        Asserts.notNull(onValue);
        ValueEventListener listener = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                if (dataSnapshot != null) {
                    DatabaseSnapshot snapshot = new DatabaseSnapshot(dataSnapshot);
                    onValue.call(snapshot);
                } else {
                    Log2.reportFormatted("Unexpected", path);
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                DatabaseFailure failure = new DatabaseFailure(path, databaseError);
                if (onError != null) {
                    onError.call(failure);
                } else {
                    Log2.reportFormatted(failure);
                }
            }
        };
        // put returns the observer already registered at this path. That observer is detached
        // first, so no path ever has two live observers through this registry.
        ValueEventListener previous = listeners.put(path, listener);
        if (previous != null) {
            FirebaseDatabase.getInstance().getReference().child(path).removeEventListener(previous);
        }
        // A fresh reference to the same path points at the same location, which is why removal
        // later works through a newly built reference too.
        FirebaseDatabase.getInstance().getReference().child(path).addValueEventListener(listener);
    }

    /**
     * A path with no registered observer is reported rather than thrown. The map entry is dropped
     * only after its listener has been detached.
     */
    void removeListener(String path) {
        ValueEventListener listener = listeners.get(path);
        if (listener != null) {
            FirebaseDatabase.getInstance().getReference().child(path).removeEventListener(listener);
            listeners.remove(path);
        } else {
            Log2.reportFormatted("Unexpected", path);
        }
    }
}
