package club.brivoza.learn.words.data.content.sources.jni.api;

import android.content.Context;

import club.brivoza.architecture.java.utils.Asserts;

// Method names are bound by the native library and must not change.
class Bridge {

    Bridge(Context context) {
        Asserts.notNull(context);

        // Runs before the constructor returns, so every Bridge has made this call once; its return
        // value is ignored.
        this.a(context);
    }

    native int a(Context context);

    native String b(String source);

    native String c(String source);

    native String d(byte[] source);

    native byte[] e(String source);

    native long[][] f();

    native long[][] g();

    native String[] h(String source);

}
