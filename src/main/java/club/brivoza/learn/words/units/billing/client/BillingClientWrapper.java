/*
 * Wraps the Play BillingClient behind a callback object. The constructor builds the client with
 * purchaseListener, connect starts setup, and each asynchronous result is turned into PurchaseInfo
 * or SkuInfo maps and passed to BillingCallbacks. queryPurchases is the one synchronous path and
 * returns its map directly. Library exceptions are caught and logged throughout, so callers get a
 * dispatched result, an error code, or nothing.
 */
package club.brivoza.learn.words.units.billing.client;

import android.app.Activity;
import android.app.Application;

import club.brivoza.architecture.android.tools.logger.L;
import club.brivoza.architecture.java.utils.Asserts;
import club.brivoza.learn.words.units.logging.Log2;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.HashMap;
import java.util.List;

public final class BillingClientWrapper {

    private final BillingClient billingClient;
    private final BillingCallbacks callbacks;


    private final BillingClientStateListener setupListener = new BillingClientStateListener() {

        @Override
        public void onBillingSetupFinished(final int code) {
            L.v("onBillingSetupFinished", code);

            // Only a zero setup code triggers onReady. On any other code nothing is dispatched, so
            // BillingUnit never queries purchases for that connection.
            if (code == 0) {

                callbacks.dispatchReady();

            } else {
                Log2.reportFormatted(code, billingClient.isReady(), billingClient.isFeatureSupported("subscriptions"));
            }

        }

        @Override
        public void onBillingServiceDisconnected() {
            L.v("onBillingServiceDisconnected");
        }
    };

    private final SkuDetailsResponseListener inAppSkuListener = new SkuDetailsResponseListener() {
        @Override
        public void onSkuDetailsResponse(final int code, final List<SkuDetails> products) {

            final ProductMap map = new ProductMap(code, products);
            L.v("mOnIapSkuLoaded", map);

            try {
                if (map.isSuccessful()) {

                    // Delivered under "inapp", a type BillingUnit ignores, so these details are
                    // not stored there.
                    callbacks.dispatchSkuDetails(
                            "inapp",
                            map.getProducts()
                    );

                } else {
                    Log2.reportFormatted(map, billingClient.isReady());
                }
            } catch (final Exception e) {
                Log2.reportFormatted(map, e);
            }

        }
    };

    private final SkuDetailsResponseListener subscriptionSkuListener = new SkuDetailsResponseListener() {
        @Override
        public void onSkuDetailsResponse(final int code, final List<SkuDetails> products) {

            final ProductMap map = new ProductMap(code, products);
            L.v("mOnSubscriptionSkuLoaded", map);

            try {
                if (map.isSuccessful()) {

                    callbacks.dispatchSkuDetails(
                            "subs",
                            map.getProducts()
                    );

                } else if (map.getCode() != 6) {
                    // Failures with code 6 are not logged for subscriptions; other non-success
                    // codes are logged with readiness and subscription support.
                    Log2.reportFormatted(map, billingClient.isReady(), billingClient.isFeatureSupported("subscriptions"));
                }
            } catch (final Exception e) {
                Log2.reportFormatted(map, e);
            }

        }
    };

    private final PurchasesUpdatedListener purchaseListener = new PurchasesUpdatedListener() {

        @Override
        public void onPurchasesUpdated(final int code, final List<Purchase> purchases) {

            // Keyed by SKU, so a later purchase of the same SKU in the list replaces an earlier
            // one; a null list gives an empty map.
            final HashMap<String, PurchaseInfo> map = new HashMap<>();

            try {
                if (purchases != null)
                    for (final Purchase i : purchases) {

                        if (i != null) {
                            final PurchaseInfo purchase = new PurchaseInfo(i);
                            map.put(purchase.getSku(), purchase);
                        }

                    }

                L.v("mOnPurchaseUpdate", code, purchases);

                // Dispatched for every code, success or not, and without signature checks; the
                // code travels with the map so the handler decides.
                callbacks.dispatchPurchases(code, map);

            } catch (final Exception e) {
                Log2.reportFormatted(code, purchases, map, e);
            }

        }
    };


    public BillingClientWrapper(final Application app, final BillingCallbacks callbacks) {

        Asserts.notNull(callbacks);
        this.callbacks = callbacks;

        Asserts.notNull(app);

        this.billingClient = BillingClient.newBuilder(app).setListener(purchaseListener).build();
    }


    public void connect() {
        billingClient.startConnection(setupListener);

    }

    /**
     * Runs the in-app query, then the subscription query, and merges both into one map, where a
     * subscription entry overwrites an in-app entry with the same SKU. A failed query adds
     * nothing, and an exception keeps whatever was merged so far. The result is never null but may
     * be partial or empty.
     */
    public HashMap<String, PurchaseInfo> queryPurchases() {


        final HashMap<String, PurchaseInfo> result = new HashMap<>();

        try {
            final Purchase.PurchasesResult iapResult = billingClient.queryPurchases("inapp");
            final OwnedPurchases iapPurchases = new OwnedPurchases(iapResult);

            if (iapPurchases.isSuccessful()) {
                result.putAll(iapPurchases.getPurchases());
            } else {
                Log2.reportFormatted(iapPurchases);
            }

            final Purchase.PurchasesResult subsResult = billingClient.queryPurchases("subs");
            final OwnedPurchases subsPurchases = new OwnedPurchases(subsResult);

            if (subsPurchases.isSuccessful()) {
                result.putAll(subsPurchases.getPurchases());
            } else {
                Log2.reportFormatted(subsPurchases);
            }

        } catch (final Exception e) {
            Log2.reportFormatted(result, e);
        }


        return result;
    }

    public void querySkuDetails(final String skuType, final List<String> skuList) {
        try {

            final SkuDetailsParams params = SkuDetailsParams.newBuilder()
                    .setType(skuType)
                    .setSkusList(skuList)
                    .build();

            // Types other than "inapp" and "subs" build the params but start no query, so no
            // callback follows.
            if (skuType.equals("inapp")) {
                billingClient.querySkuDetailsAsync(params, inAppSkuListener);
            } else if (skuType.equals("subs")) {
                billingClient.querySkuDetailsAsync(params, subscriptionSkuListener);
            }

        } catch (final Exception e) {
            Log2.reportFormatted(skuType, skuList, e);
        }

    }


    /**
     * Only an immediate launch failure is dispatched here; the purchase result itself arrives
     * later through purchaseListener.
     */
    public void launchBillingFlow(final Activity activity, final String sku, final String skuType) {

        Asserts.notNull(activity);
        Asserts.notEmpty(sku);
        Asserts.notEmpty(skuType);

        try {
            final BillingFlowParams params = BillingFlowParams.newBuilder()
                    .setType(skuType)
                    .setSku(sku)
                    .build();

            final int code = billingClient.launchBillingFlow(activity, params);

            if (code != 0)
                callbacks.dispatchError(code);

        } catch (final Exception e) {
            Log2.reportFormatted(sku, skuType, activity, e);
            // An exception is reported as code 6, so the listener still hears of the failure.
            callbacks.dispatchError(6);
        }

    }

    public void disconnect() {
        billingClient.endConnection();
    }


}
