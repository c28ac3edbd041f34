// Stand-in for Firebase Storage's StorageReference: a path under the folder named by brivoza.storage.dir.
package com.google.firebase.storage;

import com.google.android.gms.tasks.Tasks;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class StorageReference {

    private static final Executor WORKER = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "firebase-storage");
        thread.setDaemon(true);
        return thread;
    });

    private final String path;

    StorageReference(String path) {
        this.path = path;
    }

    public StorageReference child(String path) {
        return new StorageReference(this.path.isEmpty() ? path : this.path + "/" + path);
    }

    /** A missing file (or no storage folder set) fails the task with FileNotFoundException. */
    public StreamDownloadTask getStream() {
        return new StreamDownloadTask(Tasks.call(WORKER, () -> {
            String folder = System.getProperty("brivoza.storage.dir");
            if (folder == null) {
                throw new FileNotFoundException("brivoza.storage.dir is not set: " + path);
            }
            return new StreamDownloadTask.TaskSnapshot(new FileInputStream(new File(folder, path)));
        }));
    }
}
