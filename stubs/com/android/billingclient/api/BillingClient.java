// Stand-in for the Play Billing Library 1.x client. There is no store: it connects, owns nothing, has no
// products, and every purchase flow ends as cancelled by the user. Listeners are called on the main
// thread, as the library does.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

public class BillingClient {

    private final Handler main = new Handler(Looper.getMainLooper());
    private final PurchasesUpdatedListener listener;
    private boolean ready;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public void startConnection(BillingClientStateListener listener) {
        ready = true;
        main.post(() -> listener.onBillingSetupFinished(0));
    }

    public void endConnection() {
        ready = false;
    }

    public boolean isReady() {
        return ready;
    }

    /** "subscriptions" is supported once connected; -1 is SERVICE_DISCONNECTED, 0 OK. */
    public int isFeatureSupported(String feature) {
        return ready ? 0 : -1;
    }

    /** The store owns nothing, so a connected client gets OK with an empty list. */
    public Purchase.PurchasesResult queryPurchases(String skuType) {
        return ready ? new Purchase.PurchasesResult(0, new ArrayList<>()) : new Purchase.PurchasesResult(-1, null);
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
