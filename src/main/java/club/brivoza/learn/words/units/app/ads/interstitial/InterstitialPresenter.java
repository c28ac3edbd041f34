/*
 * Wraps one lazily created InterstitialAd. loadAd creates it on the UI thread and requests an ad
 * unless one is already loaded. show displays a loaded ad or else starts a load. A shared listener
 * turns SDK callbacks into analytics events and presenter callbacks: opening records a usage count
 * and notifies the fallback callback, and closing notifies the main callback.
 */
package club.brivoza.learn.words.units.app.ads.interstitial;

import android.content.Context;

import club.brivoza.architecture.android.system.Threads;
import club.brivoza.learn.words.data.analytics.AnalyticsEvents;
import club.brivoza.learn.words.data.content.sources.jni.api.NativeApi;
import club.brivoza.learn.words.units.app.ads.presenter.AdPresenter;
import club.brivoza.learn.words.units.app.events.Events;
import club.brivoza.learn.words.units.logging.Log2;
import club.brivoza.learn.words.units.usage.UsageCounters;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;

class InterstitialPresenter extends AdPresenter {

    private final static String adUnitId = "relO+B8+/vH2ifJKc9lyghdltzGhatmuVF1kRpPGl3wEgCuUEUHGzA==";

    /**
     * One listener instance is attached in ensureAd, so every event for the single ad arrives
     * here.
     */
    private final AdListener listener = new AdListener() {

        @Override
        public void onAdLoaded() {
            super.onAdLoaded();
            Events.send(new AnalyticsEvents.AdLoaded("interstitial"));
        }

        @Override
        public void onAdOpened() {
            super.onAdOpened();
            Events.send(new AnalyticsEvents.AdShown("interstitial"));
            // Counts one use under the counter key as given, each time an ad opens.
            UsageCounters.recordUse("V0Y");
            notifyFallbackCallback();
        }

        @Override
        public void onAdFailedToLoad(int errorCode) {
            super.onAdFailedToLoad(errorCode);
            Events.send(new AnalyticsEvents.AdFailed("interstitial"));
        }

        // This is the only listener event that notifies the presenter's closed callback.
        @Override
        public void onAdClosed() {
            super.onAdClosed();
            notifyCallback();
        }
    };

    private Context context;
    private InterstitialAd ad;

    InterstitialPresenter(Context context) {
        this.context = context;
    }

    void loadAd() {
        // Creating and loading the ad is posted to the UI thread. show calls loadAd again whenever
        // nothing is loaded, which posts another run.
        Threads.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // A request is built and loaded only when ad.isLoaded() returns false. Otherwise the
                    // existing ad is left alone.
                    if (!ensureAd().isLoaded()) {
                        AdRequest request = AdRequests.buildRequest();
                        ad.loadAd(request);
                    }
                } catch (Exception e) {
                    Log2.reportFormatted(e, ad);
                }
            }
        });

    }

    /**
     * The ad is created on first use, and its unit ID and listener are set only then. Later calls
     * return the same instance, so ad is non-null after this returns.
     */
    private InterstitialAd ensureAd() {
        if (ad == null) {
            ad = new InterstitialAd(context);
            ad.setAdUnitId(NativeApi.transliterate(adUnitId));
            ad.setAdListener(listener);
        }

        return ad;
    }

    /**
     * Returns true only when a loaded ad was shown. If ad is null or not loaded, a load starts and
     * false is returned. For example, the first show on a new presenter finds ad null and returns
     * false, and a later call after onAdLoaded can succeed.
     */
    @Override
    public boolean show() {
        try {
            if (ad != null && ad.isLoaded()) {
                ad.show();
                return true;
            } else {
                loadAd();
                return false;
            }
        } catch (Exception e) {
            Log2.reportFormatted(e, ad);
            return false;
        }
    }

    /**
     * The same label the listener uses in its analytics events.
     */
    public String getAdType() {
        return "interstitial";
    }
}
