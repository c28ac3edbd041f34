/*
 * Wraps a Play Purchase and exposes the fields used for verification and logging. isVerified runs
 * the whole signature check again on every call and caches nothing.
 */
package club.brivoza.learn.words.units.billing.client;

import club.brivoza.architecture.java.utils.Asserts;

import com.android.billingclient.api.Purchase;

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
        return details.getSku();
    }

    public String getOrderId() {
        return details.getOrderId();
    }

    public String getOriginalJson() {
        return details.getOriginalJson();
    }


    public String getSignature() {
        return details.getSignature();
    }

    @Override
    public String toString() {
        // Includes the signature and raw JSON, so anything that logs this object logs both.
        return String.format("#%s,  %s, %s, %s", getSku(), getOrderId(), getSignature(), details.getOriginalJson());
    }

}
