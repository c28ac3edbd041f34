/*
 * Click hooks for custom views that take the project's Callback<View>. Both default methods fail
 * through Asserts.notImplemented, so implementers must override each one that is used.
 */
package club.brivoza.learn.words.views.system.touch;

import android.view.View;

import club.brivoza.architecture.java.tools.codeflow.callback.Callback;
import club.brivoza.architecture.java.utils.Asserts;

public interface ClickListenable
{
    default void setOnClickListener(final Callback<View> callback) {
        Asserts.notImplemented();
    }

    default void setOnLongClickListener(final Callback<View> callback) {
        Asserts.notImplemented();
    }
}
