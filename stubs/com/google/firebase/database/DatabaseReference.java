// Stand-in for Firebase Realtime Database's DatabaseReference: a location in the in-memory tree.
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.List;

public class DatabaseReference extends Query {

    DatabaseReference(FirebaseDatabase database, List<String> path) {
        super(database, path, null, null);
    }

    public DatabaseReference child(String path) {
        List<String> child = new ArrayList<>(this.path);
        child.addAll(FirebaseDatabase.split(path));
        return new DatabaseReference(database, child);
    }

    /** Writes (null removes) and tells the continuous listeners whose data changed. */
    public Task<Void> setValue(Object value) {
        database.write(path, value);
        return Tasks.forResult(null);
    }
}
