/*
 * Static entry points for billing: each call forwards to the BillingUnit instance that init
 * creates, reached through BillingUnit.current(), so premium status, price details and purchase
 * launches all share that one unit's state.
 */
package club.brivoza.learn.words.units.billing;

import android.app.Activity;
import android.app.Application;

import club.brivoza.learn.words.units.billing.client.SkuInfo;

public final class BillingFacade {



    public static void init(final Application app) {
        BillingUnit.init(app);
    }

    public static boolean isPremium() {
        return BillingUnit.current().hasPremium();
    }


    public static SkuInfo getSkuDetails(final String sku) {
        return BillingUnit.current().getSkuDetails(sku);
    }

    public static void launchPurchase(final Activity activity, final String sku, final String type, final BillingUnit.PurchaseListener listener) {
        BillingUnit.current().launchPurchase(activity, sku, type, listener);
    }

    // Sums a weight for each subscription that has a purchase
    public static int getPurchaseMask() {

        final BillingUnit billing = BillingUnit.current();
        int result = 0;

        // Weights 1, 3 and 12 give a distinct total for each combination: SKU_ONE plus SKU_THREE
        // yields 13, and all three yield 16. Only presence in the purchase map counts here;
        // isVerified is not called.
        if (billing.getPurchase(BillingUnit.SKU_ONE) != null) result += 1;
        if (billing.getPurchase(BillingUnit.SKU_TWO) != null) result += 3;
        if (billing.getPurchase(BillingUnit.SKU_THREE) != null) result += 12;

        return result;
    }



}
