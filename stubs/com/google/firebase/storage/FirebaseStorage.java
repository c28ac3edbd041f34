// Stand-in for Firebase Storage: files served as streams from the folder named by the system property brivoza.storage.dir.
package com.google.firebase.storage;

public class FirebaseStorage {

    private static final FirebaseStorage instance = new FirebaseStorage();

    private long maxDownloadRetryTimeMillis = 600000L;

    public static FirebaseStorage getInstance() {
        return instance;
    }

    /** Only kept: reading a local file is never retried. */
    public void setMaxDownloadRetryTimeMillis(long millis) {
        maxDownloadRetryTimeMillis = millis;
    }

    public StorageReference getReference() {
        return new StorageReference("");
    }
}
