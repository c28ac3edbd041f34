// Stand-in for Firebase's FirebaseNetworkException (com.google.firebase:firebase-common).
package com.google.firebase;

public class FirebaseNetworkException extends FirebaseException {

    public FirebaseNetworkException(String message) {
        super(message);
    }
}
