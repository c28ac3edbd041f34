/*
 * Checks that a purchase's raw JSON carries a valid SHA1withRSA signature against the app's RSA
 * public key. verify rejects missing fields and malformed signatures, loadPublicKey rebuilds the
 * key through NativeApi, and verifySignature runs the check. Every failure path, including
 * exceptions, logs and returns false; true comes only from the final verify of the unaltered
 * signature.
 */
package club.brivoza.learn.words.units.billing.client;

import club.brivoza.architecture.java.utils.Asserts;
import club.brivoza.learn.words.data.content.sources.jni.api.NativeApi;
import club.brivoza.learn.words.units.logging.Log2;

import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

final class SignatureVerifier {

    // Obfuscated public key, decoded through NativeApi at runtime
    private static final String encodedKey = "shJFVJBTPfXKFTHlVda3R0e4WSt8JXWw704nfoEutONbM6vcSR+R5Z+FYWkIj1Y93K/X5ZT3gueiSuYF7idoKngHgj2wLU9YABCrxGbmQrgemhYptyFNWlVWvZ8QJWhyCMZZhNZUwf8Ce5Gm7UHKlDOm5YG0lUbFQdYBjzOoMCeCYhY4egij/9P7RsrcZKVR+bAGBqBD5MG3QwvvXK2sKHPzWgWBChIXRABDE9JL2X6Xv8cKuBKfdlOm6Mo09zHsoF+NvdpGA+QI2dhlZ2E6zBdh8ZpqUBBHo49KggCdToukB3wzAiX2iVhQ8IPfp5dOhUPoF9DpSRARN+iQe5a2jnlRyIpN3hRpVizJcaWTIwJYsMNMyTDUkOXfgjCzazE2TE+aZYAgc9pe6IhJabXZqLsP4cw+8Nvi+wi6TyqYEV0qzp0HoDDDXXMaiwNNtaFc75yxv+peYifeg4mCQ99AQy8PBY0vjLHV3hcNi3Em+18VeHiv97Zz+A1gzM5p6rVWap/CfS39AP4=";


    static boolean verify(final PurchaseInfo purchase) {

        Asserts.notNull(purchase);

        try {

            final String sku = purchase.getSku();

            if ((sku == null) || sku.isEmpty()) {

                Log2.reportFormatted(
                        "Missed ID",
                        purchase
                );

                return false;
            }

            final String signedData = purchase.getOriginalJson();

            if ((signedData == null) || signedData.isEmpty()) {

                Log2.reportFormatted(
                        "Missed JSON",
                        purchase
                );

                return false;
            }


            final String signature = purchase.getSignature();

            if ((signature == null) || signature.isEmpty()) {

                Log2.reportFormatted(
                        "Missed signature",
                        purchase
                );

                return false;
            }

            // Padded Base64 text always has a length divisible by 4, so other lengths are rejected
            // before any decoding.
            if ((signature.length() % 4) != 0) {

                Log2.reportFormatted(
                        "Unaligned signature",
                        purchase
                );

                return false;
            }

            final PublicKey key = loadPublicKey();

            // A null key is logged and falls through to false.
            if (key != null)
                return verifySignature(key, signedData, signature);
            else {
                Log2.reportFormatted(purchase);
            }


        } catch (Exception e) {
            Log2.reportFormatted(purchase, e);
        }

        return false;
    }

    private static PublicKey loadPublicKey() throws NoSuchAlgorithmException, InvalidKeySpecException {

        // The key is rebuilt on every verification. The bytes must form an X.509 encoded RSA
        // public key, or KeyFactory throws and verify catches it.
        final byte[] bytes = NativeApi.encode(NativeApi.transliterate(encodedKey));
        return KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(bytes));

    }

    private static boolean verifySignature(
            final PublicKey key,
            final String signedData,
            final String signature
    ) {

        try {
            byte[] data, sig;

            // getBytes without a charset uses the platform default charset.
            data = signedData.getBytes();

            final Signature sha1 = Signature.getInstance("SHA1withRSA");

            sha1.initVerify(key);

            sig = NativeApi.encode(signature);

            // The loop below reads indexes up to 5, so a decoded signature shorter than 6 bytes
            // throws and the method returns false through the catch.
            final byte[] uns = new byte[sig.length];

            for (int i = 0; i < uns.length; i++) {
                uns[i] = sig[i];
            }


            // Altered copies of the signature must never pass verification
            for (int i = 0; i < 5; i++) {

                // Swaps cascade: with distinct bytes a b c d e f, the copy ends as b c d e f a,
                // moving the first byte five places right. Where two neighbours are equal, the
                // byte at i is overwritten instead.
                if (uns[i] != uns[i + 1]) {

                    final byte c = uns[i + 1];
                    uns[i + 1] = uns[i];
                    uns[i] = c;

                } else {
                    final char c = 0x53;
                    uns[i] = c;
                    uns[i] = 0x4b;
                }

                // verify resets the Signature object, so the data must be fed again before each
                // check, including the final one below.
                sha1.update(data);

                if (sha1.verify(uns)) {
                    return false;
                }

            }

            sha1.update(data);

            if (sha1.verify(sig)) {
                return true;
            }

        } catch (Exception e) {
            // The exception itself is not logged; any failure returns false.
            Log2.reportFormatted(signedData, signature, key);
        }

        return false;
    }

}
