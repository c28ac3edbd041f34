/*
 * Keeps the app's billing state. onStart creates and connects a BillingClientWrapper, whose
 * results come back through clientCallbacks and fill the purchases and skuDetails maps. Once setup
 * succeeds, onReady loads owned purchases and then requests subscription details, and each later
 * purchase update is merged into the same purchases map. hasPremium reads that map and latches a
 * premium flag, while launchPurchase remembers one weak listener for the results that follow.
 * onFinish undoes onStart by disconnecting and unregistering the broadcast receiver.
 */
package club.brivoza.learn.words.units.billing;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import club.brivoza.architecture.java.utils.Arrays;
import club.brivoza.architecture.java.utils.Asserts;
import club.brivoza.learn.words.data.content.sources.jni.api.NativeApi;
import club.brivoza.learn.words.units.base.BaseServiceController;
import club.brivoza.learn.words.units.billing.client.BillingCallbacks;
import club.brivoza.learn.words.units.billing.client.BillingClientWrapper;
import club.brivoza.learn.words.units.billing.client.PurchaseInfo;
import club.brivoza.learn.words.units.billing.client.SkuInfo;
import club.brivoza.learn.words.units.logging.Log2;
import club.brivoza.learn.words.units.stats.StatsProvider;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

public final class BillingUnit extends BaseServiceController {

    public static final String SKU_ONE = NativeApi.transliterate("");
    public static final String SKU_TWO = NativeApi.transliterate("");
    public static final String SKU_THREE= NativeApi.transliterate("");
    public static final String SKU_FOUR = NativeApi.transliterate("");


    private BillingClientWrapper client;
    private HashMap<String, SkuInfo> skuDetails;
    private HashMap<String, PurchaseInfo> purchases;
    private boolean premium;

    /**
     * Held weakly so the listener can be garbage collected; notifyListener skips it once it is
     * gone.
     */
    private WeakReference<PurchaseListener> listener;


    private final BillingCallbacks clientCallbacks = new BillingCallbacks(this) {

        @Override
        protected void onReady() {

            // Replaces the map wholesale with the synchronous query result, which holds only
            // purchases that passed signature verification.
            purchases = client.queryPurchases();
            StatsProvider.getStats().reportPremium(hasPremium());

            // SKU_FOUR is counted by hasPremium but not requested here, so no details are
            // requested for it.
            final ArrayList<String> skuList = Arrays.create(SKU_ONE, SKU_TWO, SKU_THREE);

            client.querySkuDetails("subs", skuList);


        }

        @Override
        protected void onSkuDetailsLoaded(final String skuType, final HashMap<String, SkuInfo> details) {
            // In-app detail results are dropped; only subscription details are kept, and each load
            // replaces the previous map.
            if (skuType.equals("subs")) skuDetails = details;
        }

        @Override
        protected void onPurchasesUpdated(final int code, final HashMap<String, PurchaseInfo> purchases) {
            // Entries from this callback are merged without signature checks, and the listener is
            // notified once per SKU, so an update whose purchase list was null or empty reaches no
            // listener.
            for (final String sku : purchases.keySet()) {

                final PurchaseInfo purchase = purchases.get(sku);

                if (purchase != null) {
                    BillingUnit.this.purchases.put(sku, purchase);
                }

                notifyListener(code, purchase);
            }

            StatsProvider.getStats().reportPremium(hasPremium());

        }

        @Override
        protected void onError(final int code) {
            // Errors carry no purchase, so the listener receives onPurchaseFailed with null.
            notifyListener(code, null);
        }
    };


    private final BroadcastReceiver purchaseReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, final Intent intent) {

            Log2.reportFormatted(
                    "Debug: yes, it's called",
                    premium,
                    purchases,
                    hasPremium()
            );

            // The result is unused; the call only refreshes the latched premium flag from the
            // current purchases map.
            hasPremium();
        }
    };

    static void init(final Application app) {
        create(app, BillingUnit.class, 3);
    }

    static BillingUnit current() {
        return getInstance(BillingUnit.class, 3);
    }

    @Override
    protected void onStart() {

        final Application app = getAppContext();

        client = new BillingClientWrapper(app, clientCallbacks);
        client.connect();

        final IntentFilter filter = new IntentFilter("com.android.vending.billing.PURCHASES_UPDATED");
        app.registerReceiver(purchaseReceiver, filter);
    }

    SkuInfo getSkuDetails(final String sku) {
        Asserts.notEmpty(sku);
        return skuDetails != null ? skuDetails.get(sku) : null;
    }

    PurchaseInfo getPurchase(final String sku) {
        Asserts.notEmpty(sku);
        return purchases != null ? purchases.get(sku) : null;
    }

    /**
     * Each launch replaces the previous listener, so only the latest caller hears about results,
     * which arrive later through clientCallbacks.
     */
    void launchPurchase(final Activity activity, final String sku, final String type, final PurchaseListener listener) {
        Asserts.notNull(listener);
        this.listener = new WeakReference<>(listener);
        client.launchBillingFlow(activity, sku, type);
    }


    private void notifyListener(final int code, final PurchaseInfo purchase) {

        if (listener != null) {

            final PurchaseListener listener = BillingUnit.this.listener.get();

            if (listener != null) {
                // Code 0 is the billing library's success response. Any other code is reported as
                // a failure with whatever purchase came with it, possibly null.
                if (code == 0) {
                    listener.onPurchased(purchase);
                } else {
                    listener.onPurchaseFailed(code, purchase);
                }
            }

        }


    }

    /**
     * Once any listed SKU has a verified purchase, premium stays true for the life of this unit,
     * even if the purchase later leaves the map. Checks run in the order SKU_FOUR, SKU_ONE,
     * SKU_TWO, SKU_THREE. Each check runs a full signature verification, so a user without premium
     * pays for up to four verifications on every call.
     */
    boolean hasPremium() {

        if (premium) return true;
        if (purchases == null) return false;

        PurchaseInfo purchase;



        purchase = purchases.get(SKU_FOUR);

        if (purchase != null) {
            if (purchase.isVerified()) {
                premium = true;
                return true;
            }

        }


        purchase = purchases.get(SKU_ONE);

        if (purchase != null) {
            if (purchase.isVerified()) {
                premium = true;
                return true;
            }

        }

        purchase = purchases.get(SKU_TWO);

        if (purchase != null) {
            if (purchase.isVerified()) {
                premium = true;
                return true;
            }

        }

        purchase = purchases.get(SKU_THREE);

        if (purchase != null) {
            if (purchase.isVerified()) {
                premium = true;
                return true;
            }

        }


        return false;
    }


    @Override
    protected void onFinish() {
        super.onFinish();

        // Ends the connection opened in onStart and drops the receiver registered there; both
        // steps assume onStart ran.
        client.disconnect();

        getAppContext().unregisterReceiver(purchaseReceiver);
    }


    public interface PurchaseListener {

        void onPurchaseFailed(int code, PurchaseInfo purchase);

        void onPurchased(PurchaseInfo purchase);
    }


}
