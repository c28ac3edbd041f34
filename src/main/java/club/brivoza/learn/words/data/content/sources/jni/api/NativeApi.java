/*
 * Static front door to the native bridge: init builds the single Bridge instance from a Context,
 * and every other method forwards to it. Calls made before init fail, because each method
 * dereferences the shared field. Methods that take a String return null for null input without
 * calling native code; splitWords is the exception.
 */
package club.brivoza.learn.words.data.content.sources.jni.api;

import android.content.Context;

import club.brivoza.architecture.java.utils.Asserts;

public class NativeApi {

    /**
     * Stays null until init runs and is shared by every caller in the process.
     */
    private static Bridge bridge;

    public static void init(Context context) {
        // Checks that no bridge has been created yet before building one.
        Asserts.isNull(bridge);
        bridge = new Bridge(context);
    }

    public static String translate(String source) {
        // A null source short-circuits to null, so the native method never receives null.
        return source != null ? NativeApi.bridge.b(source) : null;
    }

    public static String transliterate(String source) {
        return source != null ? NativeApi.bridge.c(source) : null;
    }

    public static byte[] encode(String source) {
        return source != null ? NativeApi.bridge.e(source) : null;
    }

    public static long[][] getTables() {
        return NativeApi.bridge.f();
    }

    public static long[][] getOffsets() {
        return NativeApi.bridge.g();
    }

    public static String[] splitWords(String source){
        // Unlike translate, transliterate and encode, there is no null check here, so source
        // reaches native code as given.
        return NativeApi.bridge.h(source);
    }

}
