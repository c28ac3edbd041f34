// Stand-in for Play Billing Library 1.x's Purchase: a purchase as the store reports it (JSON and signature).
// The stand-in store owns nothing, so it makes none: only the members the app reads are here.
package com.android.billingclient.api;

import org.json.JSONObject;

import java.util.List;

public class Purchase {

    private String originalJson;
    private String signature;
    private JSONObject parsedJson;

    public String getOrderId() {
        return parsedJson.optString("orderId");
    }

    public String getSku() {
        return parsedJson.optString("productId");
    }

    public String getOriginalJson() {
        return originalJson;
    }

    public String getSignature() {
        return signature;
    }

    @Override
    public String toString() {
        return "Purchase. Json: " + originalJson;
    }

    public static class PurchasesResult {

        private final int responseCode;
        private final List<Purchase> purchaseList;

        PurchasesResult(int responseCode, List<Purchase> purchasesList) {
            this.responseCode = responseCode;
            this.purchaseList = purchasesList;
        }

        public int getResponseCode() {
            return responseCode;
        }

        public List<Purchase> getPurchasesList() {
            return purchaseList;
        }
    }
}
