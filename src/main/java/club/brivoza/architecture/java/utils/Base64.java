package club.brivoza.architecture.java.utils;

import java.nio.charset.StandardCharsets;

/**
 * Text to Base64 and back, UTF-8, URL-safe alphabet, no line breaks.
 */
public class Base64 {

    private static final int FLAGS = android.util.Base64.URL_SAFE | android.util.Base64.NO_WRAP;

    private Base64() {}

    public static String encode(String text) {
        return android.util.Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), FLAGS);
    }

    /**
     * Throws on null or malformed input.
     */
    public static String decodeString(String encoded) {
        return new String(android.util.Base64.decode(encoded, FLAGS), StandardCharsets.UTF_8);
    }

    /**
     * Null instead of throwing.
     */
    public static String decodeStringSafe(String encoded) {
        try {
            return decodeString(encoded);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
