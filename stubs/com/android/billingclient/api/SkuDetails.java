// Stand-in for Play Billing Library 1.x's SkuDetails: a product as the store describes it in JSON.
// The stand-in store knows no products, so it makes none: only the members the app reads are here.
package com.android.billingclient.api;

import org.json.JSONObject;

public class SkuDetails {

    private String originalJson;
    private JSONObject parsedJson;

    public String getSku() {
        return parsedJson.optString("productId");
    }

    public String getPrice() {
        return parsedJson.optString("price");
    }

    public long getPriceAmountMicros() {
        return parsedJson.optLong("price_amount_micros");
    }

    public String getPriceCurrencyCode() {
        return parsedJson.optString("price_currency_code");
    }

    public String getFreeTrialPeriod() {
        return parsedJson.optString("freeTrialPeriod");
    }

    @Override
    public String toString() {
        return "SkuDetails: " + originalJson;
    }
}
