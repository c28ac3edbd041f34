/*
 * Service that owns one interstitial controller and passes show and presenter requests to it.
 * start registers the service under its class and the value 3, and current looks it up with the
 * same pair. showAd and getAd only work once onStart has built the interstitial.
 */
package club.brivoza.learn.words.units.app.ads;

import android.app.Application;

import club.brivoza.architecture.core.units.ServiceController;
import club.brivoza.learn.words.units.app.ads.interstitial.InterstitialController;
import club.brivoza.learn.words.units.app.ads.presenter.AdPresenter;
import club.brivoza.learn.words.units.billing.BillingFacade;
import club.brivoza.learn.words.units.logging.Log2;

class AdsController extends ServiceController {

    static void start(Application application) {
        create(application, AdsController.class, 3);
    }

    /**
     * Uses the same class and 3 that start passes to create, so it finds the instance that start
     * registered.
     */
    static AdsController current() {
        return getInstance(AdsController.class, 3);
    }

    private InterstitialController interstitial;

    @Override
    protected void onStart() {
        // Premium is checked again when the service starts. In that case the service finishes
        // itself and interstitial stays null, so showAd only logs and getAd returns null.
        if (BillingFacade.isPremium())
            finish(null);
        else
            interstitial = new InterstitialController(this);
    }

    void showAd() {
        if (interstitial != null)
            interstitial.showInterstitial();
        else
            Log2.reportFormatted("Not ready");
    }

    AdPresenter getAd() {
        if (interstitial != null)
            return interstitial.getAd();
        else
            Log2.reportFormatted("Not expected, but theoretically possible");

        return null;
    }

}
