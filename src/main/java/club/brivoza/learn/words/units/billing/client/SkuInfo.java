package club.brivoza.learn.words.units.billing.client;

import club.brivoza.architecture.java.utils.Asserts;

import club.brivoza.learn.words.units.billing.client.SkuDetails;

public final class SkuInfo {

    private final SkuDetails details;

    SkuInfo(final SkuDetails details) {
        Asserts.notNull(details);
        this.details = details;
    }

    public String getSku() {
        return details.a();
    }

    public double getPriceAmount() {

        final long amount = details.c();
        Asserts.isTrue(amount > 0, amount, this);

        return amount / 1000000.0;
    }

    public String getPriceString() {
        return details.d();
    }

    public String getCurrencyCode() {
        return details.b();
    }

    public String formatPricePerUnit(final int days) {
        Asserts.isTrue(days > 0, days, this);
        return PriceFormatter.formatPrice(getPriceAmount() / days, getPriceString(), getCurrencyCode());
    }

    public int getFreeTrialDays() {

        final String period = details.e();

        if (period != null) {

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
        return details != null ? String.format("%s, %s(%s), %s, %s, %s", details.a(), details.b(), details.c(), details.d(), details.e(), details) : "null";
    }

}
