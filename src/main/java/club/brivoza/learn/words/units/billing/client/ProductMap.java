/*
 * Builds a lookup from SKU string to SkuInfo out of a billing-library SkuDetails list and keeps
 * the result code beside it. Null lists and null items are skipped, and if building fails the
 * error is reported while the entries added so far are kept.
 */
package club.brivoza.learn.words.units.billing.client;

import club.brivoza.architecture.java.utils.Asserts;
import club.brivoza.learn.words.units.logging.Log2;

import com.android.billingclient.api.SkuDetails;

import java.util.HashMap;
import java.util.List;

final class ProductMap {

    private final int code;
    private final HashMap<String, SkuInfo> products;


    ProductMap(int code, List<SkuDetails> skuDetailsList) {
        this.products = new HashMap<>();
        this.code = code;
        try {
            if (skuDetailsList != null) {
                for (SkuDetails item : skuDetailsList) {
                    if (item != null) {
                        SkuInfo skuInfo = new SkuInfo(item);
                        // A later item with the same SKU replaces the earlier one.
                        products.put(skuInfo.getSku(), skuInfo);
                    }
                }
            }
        } catch (Exception e) {
            Log2.reportFormatted(code, skuDetailsList, e);
        }
    }

    boolean isSuccessful() {
        return code == 0;
    }

    int getCode() {
        return code;
    }

    HashMap<String, SkuInfo> getProducts() {
        // Products are handed out only after checking that code is 0, the value isSuccessful
        // treats as success.
        Asserts.isTrue(isSuccessful(), this);
        return products;
    }

    @Override
    public String toString() {
        return String.format("%s, %s", code, products);
    }
}
