/*
 * Builds a default AdRequest with no extra options, used for each interstitial load.
 */
package club.brivoza.learn.words.units.app.ads.interstitial;

import com.google.android.gms.ads.AdRequest;

class AdRequests {

    static AdRequest buildRequest() {
        AdRequest.Builder adRequest = new AdRequest.Builder();
        return adRequest.build();
    }
}
