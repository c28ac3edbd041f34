package club.brivoza.learn.words.units.services.database;

import club.brivoza.architecture.core.units.Controller;
import club.brivoza.architecture.java.tools.codeflow.callback.Callback;
import club.brivoza.learn.words.units.base.BaseScreenController;

import com.google.firebase.database.FirebaseDatabase;

/**
 * Service provides interface for Firebase Database.
 */
public class DatabaseService extends BaseScreenController<Void> {

    private final ListenerRegistry listeners;

    private final DatabaseSupport support;

    public DatabaseService(Controller parent) {
        super(parent, null);
        // Runs once per service instance, before any listener is created.
        FirebaseDatabase.getInstance().setPersistenceEnabled(true);
        listeners = new ListenerRegistry(this);
        support = new DatabaseSupport(this);
    }

    /**
     * Fetches data from specified DB location.
     *
     * @param path DB location
     * @param onValue Receives the fetched data
     * @param onError Fetch operation failure handler
     */
    public void listen(String path, Callback<DatabaseSnapshot> onValue, Callback<DatabaseFailure> onError) {
        // This listener is not stored in the registry, so stopListening cannot remove it. No child
        // or value is applied.
        listeners.addListenerWithValue(path, null, null, onValue, onError);
    }

    /**
     * Listens for data at specified DB location. Data changes are reported using
     * provided callback.
     * Make sure to call stopListening() method to prevent leaks.
     *
     * @param path DB location
     * @param onValue Receives the data
     * @param onError Fetch operation failure handler
     */
    public void observe(String path, Callback<DatabaseSnapshot> onValue, Callback<DatabaseFailure> onError) {
        // onValue must be non-null and path non-empty. A null onError sends failures to Log2
        // instead.
        listeners.addListener(path, onValue, onError);
    }

    /**
     * Stops listening for changes at path specified. Reports an error if no
     * listener is registered for the path provided.
     *
     * @param path DB location
     */
    public void stopListening(String path) {
        // Only listeners added through observe can be removed here.
        listeners.removeListener(path);
    }
}
