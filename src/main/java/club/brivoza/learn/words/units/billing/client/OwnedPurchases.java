/*
 * Turns one synchronous purchase query result into a map from SKU to purchase, keeping only
 * purchases that pass signature verification. A null result yields an empty map and counts as
 * unsuccessful. Success means a non-null result with response code 0. getPurchases asserts
 * success, so callers check isSuccessful first, as queryPurchases does.
 */
package club.brivoza.learn.words.units.billing.client;

import club.brivoza.architecture.android.tools.logger.L;
import club.brivoza.architecture.java.utils.Asserts;
import club.brivoza.learn.words.units.logging.Log2;

import com.android.billingclient.api.Purchase;

import java.util.HashMap;
import java.util.List;

final class OwnedPurchases {

    private final Purchase.PurchasesResult queryResult;
    private final HashMap<String, PurchaseInfo> purchases;

    OwnedPurchases(final Purchase.PurchasesResult queryResult) {

        purchases = new HashMap<>();
        this.queryResult = queryResult;

        if (this.queryResult != null) {

            try {

                final List<Purchase> purchases = this.queryResult.getPurchasesList();

                if (purchases != null)
                    for (final Purchase i : purchases) {

                        if (i != null) {
                            final PurchaseInfo purchase = new PurchaseInfo(i);
                            L.v(purchase);
                            if (purchase.isVerified())
                                this.purchases.put(purchase.getSku(), purchase);
                        }

                    }

            } catch (Exception e) {
                // An exception part-way through keeps the purchases added before it.
                Log2.reportFormatted(queryResult, e);
            }

        }

    }


    boolean isSuccessful() {
        return (queryResult != null) && (queryResult.getResponseCode() == 0);
    }

    HashMap<String, PurchaseInfo> getPurchases() {

        Asserts.isTrue(isSuccessful(), this);

        return purchases;
    }

    @Override
    public String toString() {
        return queryResult != null ? String.format("%s, %s", queryResult.getResponseCode(), purchases) : "null";
    }

}
