// Stand-in for the Mobile Ads SDK entry point: notes that ads were started.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class MobileAds {

    public static void initialize(Context context, String applicationCode) {
        Log.i("Ads", "Mobile Ads initialized");
    }
}
