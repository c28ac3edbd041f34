// Stand-in for the Play Billing Library 1.x client. There is no store: it connects, owns nothing, has no
// products, and every purchase flow ends as cancelled by the user. Only grantTestPurchase, a hook for
// tests, makes a purchase. Listeners are called on the main thread, as the library does.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class BillingClient {

    private static final Object lock = new Object();
    /** What the store reports as owned, and the clients that hear of new purchases: both end with the app's process. */
    private static HashMap<String, List<Purchase>> owned;
    private static List<BillingClient> connected;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final PurchasesUpdatedListener listener;
    private boolean ready;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    /** Test hook: the store now reports this purchase as owned, and every connected client hears of it. */
    public static void grantTestPurchase(String skuType, Purchase purchase) {
        synchronized (lock) {
            open();
            owned.computeIfAbsent(skuType, type -> new ArrayList<>()).add(purchase);
            for (BillingClient client : connected) {
                client.main.post(() -> client.listener.onPurchasesUpdated(0, Collections.singletonList(purchase)));
            }
        }
    }

    public void startConnection(BillingClientStateListener listener) {
        synchronized (lock) {
            open();
            ready = true;
            connected.add(this);
        }
        main.post(() -> listener.onBillingSetupFinished(0));
    }

    public void endConnection() {
        synchronized (lock) {
            open();
            ready = false;
            connected.remove(this);
        }
    }

    public boolean isReady() {
        return ready;
    }

    /** "subscriptions" is supported once connected; -1 is SERVICE_DISCONNECTED, 0 OK. */
    public int isFeatureSupported(String feature) {
        return ready ? 0 : -1;
    }

    public Purchase.PurchasesResult queryPurchases(String skuType) {
        if (!ready) {
            return new Purchase.PurchasesResult(-1, null);
        }
        synchronized (lock) {
            open();
            List<Purchase> purchases = owned.get(skuType);
            return new Purchase.PurchasesResult(0, purchases != null ? new ArrayList<>(purchases) : new ArrayList<>());
        }
    }

    /** The store knows no products, so a valid query answers OK with an empty list. 5 is DEVELOPER_ERROR. */
    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener listener) {
        int code = !ready ? -1 : (params.getSkuType() == null || params.getSkusList() == null) ? 5 : 0;
        main.post(() -> listener.onSkuDetailsResponse(code, code == 0 ? new ArrayList<>() : null));
    }

    /** The flow "opens" (0) and the purchases listener then hears USER_CANCELED (1). */
    public int launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!ready) {
            return -1;
        }
        if (params.getSku() == null || params.getSkuType() == null) {
            return 5;
        }
        main.post(() -> listener.onPurchasesUpdated(1, null));
        return 0;
    }

    private static void open() {
        if (owned == null) {
            owned = new HashMap<>();
            connected = new ArrayList<>();
        }
    }

    public static class Builder {

        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }
}
