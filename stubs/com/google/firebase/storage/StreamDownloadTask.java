// Stand-in for Firebase Storage's StreamDownloadTask: a Task whose result holds the opened stream.
package com.google.firebase.storage;

import android.app.Activity;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

import java.io.InputStream;
import java.util.concurrent.Executor;

public class StreamDownloadTask extends Task<StreamDownloadTask.TaskSnapshot> {

    public static class TaskSnapshot {

        private final InputStream stream;

        TaskSnapshot(InputStream stream) {
            this.stream = stream;
        }

        public InputStream getStream() {
            return stream;
        }
    }

    private final Task<TaskSnapshot> task;

    StreamDownloadTask(Task<TaskSnapshot> task) {
        this.task = task;
    }

    @Override public boolean isComplete() { return task.isComplete(); }
    @Override public boolean isSuccessful() { return task.isSuccessful(); }
    @Override public boolean isCanceled() { return task.isCanceled(); }
    @Override public TaskSnapshot getResult() { return task.getResult(); }
    @Override public <X extends Throwable> TaskSnapshot getResult(Class<X> type) throws X { return task.getResult(type); }
    @Override public Exception getException() { return task.getException(); }
    /**
     * Like the other listener methods, this returns the wrapped task rather than this object,
     * which Firebase's StorageTask returns; pause, resume, cancel and progress listeners are not
     * offered.
     */
    @Override public Task<TaskSnapshot> addOnSuccessListener(OnSuccessListener<? super TaskSnapshot> listener) { return task.addOnSuccessListener(listener); }
    @Override public Task<TaskSnapshot> addOnSuccessListener(Executor executor, OnSuccessListener<? super TaskSnapshot> listener) { return task.addOnSuccessListener(executor, listener); }
    @Override public Task<TaskSnapshot> addOnSuccessListener(Activity activity, OnSuccessListener<? super TaskSnapshot> listener) { return task.addOnSuccessListener(activity, listener); }
    @Override public Task<TaskSnapshot> addOnFailureListener(OnFailureListener listener) { return task.addOnFailureListener(listener); }
    @Override public Task<TaskSnapshot> addOnFailureListener(Executor executor, OnFailureListener listener) { return task.addOnFailureListener(executor, listener); }
    @Override public Task<TaskSnapshot> addOnFailureListener(Activity activity, OnFailureListener listener) { return task.addOnFailureListener(activity, listener); }
}
