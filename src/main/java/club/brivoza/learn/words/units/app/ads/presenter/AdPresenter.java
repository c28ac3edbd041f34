/*
 * Base for ad presenters that holds two optional listeners as weak references. In the interstitial
 * subclass, the main callback fires when the ad closes and the fallback fires when it opens.
 * Subclasses implement show and call the notify methods from their ad events.
 */
package club.brivoza.learn.words.units.app.ads.presenter;

import club.brivoza.architecture.java.tools.codeflow.callback.Callback;

import java.lang.ref.WeakReference;

public abstract class AdPresenter {

    /**
     * Weak references mean the presenter never keeps a listener alive. The caller must hold its
     * own strong reference, or the notification is silently skipped.
     */
    private WeakReference<Callback<Void>> callback;
    private WeakReference<Callback<Void>> fallbackCallback;

    public void setCallback(Callback<Void> callback) {
        this.callback = new WeakReference<>(callback);
    }

    private Callback<Void> getCallback() {
        return callback != null ? callback.get() : null;
    }

    public void setFallbackCallback(Callback<Void> fallbackCallback) {
        this.fallbackCallback = new WeakReference<>(fallbackCallback);
    }

    /**
     * Does nothing when no callback was set or it has already been collected.
     */
    protected void notifyCallback() {
        Callback<Void> callback = getCallback();

        if (callback != null)
            callback.call(null);
    }

    /**
     * Tells the fallback callback that the ad is on screen.
     */
    protected void notifyFallbackCallback() {
        Callback<Void> fallbackCallback = this.fallbackCallback != null ? this.fallbackCallback.get() : null;

        if (fallbackCallback != null)
            fallbackCallback.call(null);
    }

    public abstract boolean show();

}
