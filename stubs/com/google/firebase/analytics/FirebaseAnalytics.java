// Stand-in for Firebase Analytics: writes each logged event, with the user properties set so far, to the log.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.util.HashMap;

public final class FirebaseAnalytics {

    private static FirebaseAnalytics instance;

    private final HashMap<String, String> userProperties = new HashMap<>();

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    public synchronized void logEvent(String name, Bundle params) {
        String event = name + " " + params + " " + userProperties;
        Log.v("FA", "Logging event: " + event);
    }

    /** A null value clears the property. */
    public synchronized void setUserProperty(String name, String value) {
        if (value == null) {
            userProperties.remove(name);
        } else {
            userProperties.put(name, value);
        }
        Log.v("FA", "Setting user property: " + name + "=" + value);
    }
}
