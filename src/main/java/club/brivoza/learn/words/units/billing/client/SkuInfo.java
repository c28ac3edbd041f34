/*
 * Wraps Play SKU details with price helpers. getPriceAmount converts micro-units to a decimal
 * amount, formatPricePerUnit spreads that amount over a day count through PriceFormatter, and
 * getFreeTrialDays maps the trial period string to days.
 */
package club.brivoza.learn.words.units.billing.client;

import club.brivoza.architecture.java.utils.Asserts;

import com.android.billingclient.api.SkuDetails;

public final class SkuInfo {

    private final SkuDetails details;

    SkuInfo(final SkuDetails details) {
        Asserts.notNull(details);
        this.details = details;
    }

    public String getSku() {
        return details.getSku();
    }

    public double getPriceAmount() {

        final long amount = details.getPriceAmountMicros();
        // For example, 2,990,000 micros gives 2.99; zero or negative amounts fail the assertion.
        Asserts.isTrue(amount > 0, amount, this);

        return amount / 1000000.0;
    }

    public String getPriceString() {
        return details.getPrice();
    }

    public String getCurrencyCode() {
        return details.getPriceCurrencyCode();
    }

    public String formatPricePerUnit(final int days) {
        Asserts.isTrue(days > 0, days, this);
        // With 2.99 over 7 days the formatter receives about 0.427, plus the currency code and
        // store price string.
        return PriceFormatter.formatPrice(getPriceAmount() / days, getCurrencyCode(), getPriceString());
    }

    public int getFreeTrialDays() {

        final String period = details.getFreeTrialPeriod();

        if (period != null) {

            // Only the ISO 8601 periods of one week and three days are recognised; any other
            // period, or none, gives 0.
            switch (period) {

                case "P1W":
                    return 7;

                case "P3D":
                    return 3;
            }

        }

        return 0;
    }

    @Override
    public String toString() {
        return details != null ? String.format("%s, %s(%s), %s, %s, %s", details.getSku(), details.getPriceCurrencyCode(), details.getPriceAmountMicros(), details.getPrice(), details.getFreeTrialPeriod(), details) : "null";
    }

}
