package club.brivoza.learn.words.units.billing.client;

import club.brivoza.architecture.java.utils.Asserts;

import club.brivoza.learn.words.units.billing.client.Purchase;

public final class PurchaseInfo {

    private final Purchase details;

    public PurchaseInfo(final Purchase details) {
        Asserts.notNull(details);
        this.details = details;
    }

    public boolean isVerified() {
        return SignatureVerifier.verify(this);
    }

    public String getSku() {
        return details.b();
    }

    public String getOrderId() {
        return details.a();
    }

    public String getOriginalJson() {
        return details.d();
    }


    public String getSignature() {
        return details.e();
    }

    @Override
    public String toString() {
        return String.format("#%s,  %s, %s, %s", getSku(), getOrderId(), getSignature(), details.d());
    }

}
