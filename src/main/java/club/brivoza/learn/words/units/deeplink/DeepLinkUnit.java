/*
 * Reads Firebase Dynamic Link data carried by an incoming Intent and passes it to a callback. On
 * success the link data goes through unchanged, so the callback may receive null when the task
 * succeeds without data. On failure the intent, its data, extras and exception are logged, and the
 * callback gets null.
 */
package club.brivoza.learn.words.units.deeplink;

import android.content.Intent;

import club.brivoza.architecture.core.units.Controller;
import club.brivoza.architecture.java.tools.codeflow.callback.Callback;
import club.brivoza.architecture.java.utils.Asserts;
import club.brivoza.learn.words.units.base.BaseScreenController;
import club.brivoza.learn.words.units.logging.Log2;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.PendingDynamicLinkData;

public class DeepLinkUnit extends BaseScreenController<Void> {


    public DeepLinkUnit(final Controller controller) {
        super(controller, null);
    }


    public void fetchLink(final Intent intent, final Callback<PendingDynamicLinkData> callback) {

        // The callback is not checked for null and is invoked on whichever outcome the task
        // reaches.
        Asserts.notNull(intent);

        FirebaseDynamicLinks.getInstance().getDynamicLink(intent)
                .addOnSuccessListener(this, new OnSuccessListener<PendingDynamicLinkData>() {

                    @Override
                    public void onSuccess(final PendingDynamicLinkData linkData) {
                        deliverLink(linkData);
                    }

                    public void deliverLink(final PendingDynamicLinkData linkData) {
                        callback.call(linkData);
                    }

                })
                .addOnFailureListener(this, new OnFailureListener() {

                    @Override
                    public void onFailure(final Exception e) {
                        Log2.reportFormatted(intent, intent.getData(), intent.getExtras(), e);
                        callback.call(null);
                    }

                });

    }

}
