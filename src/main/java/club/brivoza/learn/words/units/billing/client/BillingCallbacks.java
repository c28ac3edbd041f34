/*
 * Bridges billing library results to the owning controller. BillingClientWrapper calls the
 * package-private dispatch methods, and each one wraps the matching abstract handler in a Runnable
 * handed to Controller.execute. Subclasses such as the one in BillingUnit therefore handle results
 * wherever that controller runs its tasks, not inside the library's callback.
 */
package club.brivoza.learn.words.units.billing.client;

import club.brivoza.architecture.core.units.Controller;
import club.brivoza.architecture.java.utils.Asserts;

import java.util.HashMap;

public abstract class BillingCallbacks {

    private final Controller controller;


    public BillingCallbacks(final Controller controller) {
        Asserts.notNull(controller);
        this.controller = controller;
    }


    void dispatchReady() {

        controller.execute(new Runnable() {
            @Override
            public void run() {
                onReady();
            }
        });

    }

    void dispatchSkuDetails(final String skuType, final HashMap<String, SkuInfo> details) {

        controller.execute(new Runnable() {
            @Override
            public void run() {
                onSkuDetailsLoaded(skuType, details);
            }
        });

    }


    /**
     * The map is captured by reference, so the handler sees it as it is when the task runs.
     */
    void dispatchPurchases(final int code, final HashMap<String, PurchaseInfo> purchases) {

        controller.execute(new Runnable() {
            @Override
            public void run() {
                onPurchasesUpdated(code, purchases);
            }
        });
    }


    void dispatchError(final int code) {

        controller.execute(new Runnable() {
            @Override
            public void run() {
                onError(code);
            }
        });
    }


    protected abstract void onReady();

    protected abstract void onError(int code);

    protected abstract void onPurchasesUpdated(int code, HashMap<String, PurchaseInfo> purchases);

    protected abstract void onSkuDetailsLoaded(String skuType, HashMap<String, SkuInfo> details);
}
