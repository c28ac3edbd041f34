// Stand-in for Crashlytics: keeps log lines and reported exceptions on the device log instead of sending them.
package com.crashlytics.android;

import android.util.Log;

import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit<Void> {

    public static void log(String message) {
        Log.d("CrashlyticsCore", message);
    }

    public static void logException(Throwable throwable) {
        Log.e("CrashlyticsCore", "Non-fatal exception", throwable);
    }
}
