/*
 * Gates each ad entry point on the premium flag. For non-premium users, init starts the ads
 * service, show asks it to display an interstitial and getAd returns its presenter.
 */
package club.brivoza.learn.words.units.app.ads;

import android.app.Application;

import club.brivoza.learn.words.units.app.ads.presenter.AdPresenter;
import club.brivoza.learn.words.units.billing.BillingFacade;

public class Ads {

    public static void init(Application application) {
        if (!BillingFacade.isPremium())
            AdsController.start(application);
    }

    public static void show() {
        if (!BillingFacade.isPremium())
            AdsController.current().showAd();
    }

    public static AdPresenter getAd() {
        if (!BillingFacade.isPremium())
            return AdsController.current().getAd();

        // Premium users get null here, so callers must handle a missing presenter.
        return null;
    }

}
