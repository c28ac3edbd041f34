/*
 * Initializes the Mobile Ads SDK and creates one interstitial presenter at construction. It then
 * turns each show request into a load call plus an analytics event. The app ID here, and the ad
 * unit ID in the presenter, are kept as stored strings and passed through NativeApi.transliterate
 * before use.
 */
package club.brivoza.learn.words.units.app.ads.interstitial;

import android.app.Application;

import club.brivoza.architecture.core.units.Controller;
import club.brivoza.learn.words.data.analytics.AnalyticsEvents;
import club.brivoza.learn.words.data.content.sources.jni.api.NativeApi;
import club.brivoza.learn.words.units.app.ads.presenter.AdPresenter;
import club.brivoza.learn.words.units.app.events.Events;
import club.brivoza.learn.words.units.logging.Log2;
import club.brivoza.learn.words.units.base.BaseScreenController;

import com.google.android.gms.ads.MobileAds;

public class InterstitialController extends BaseScreenController<Void> {

    private static final String appId = "relO+B8+/vH2ifJKc9lyghdltzGhatmuJvKIoWlgHz36SuUVeHfI1Q==";

    private InterstitialPresenter ad;

    public InterstitialController(Controller parent) {
        super(parent, null);
        Application application = getAppContext();
        // The SDK is initialized before the presenter is created, so any ad the presenter builds
        // later comes after this call.
        MobileAds.initialize(application, NativeApi.transliterate(appId));
        ad = new InterstitialPresenter(application);
    }

    public void showInterstitial() {
        if (ad != null) {
            // Nothing is displayed here. The presenter is only asked to load, and the AdLoad event
            // records that request with the presenter's ad type.
            ad.loadAd();
            Events.send(new AnalyticsEvents.AdLoad(ad.getAdType()));
        } else
            Log2.reportFormatted("Not expected");
    }

    public AdPresenter getAd() {
        return ad;
    }

}
