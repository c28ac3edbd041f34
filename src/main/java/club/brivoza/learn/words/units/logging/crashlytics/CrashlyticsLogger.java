/*
 * Thin wrapper that starts Fabric with a Crashlytics kit when constructed, then hands non-null
 * messages and exceptions straight to the Crashlytics static API.
 */
package club.brivoza.learn.words.units.logging.crashlytics;

import io.fabric.sdk.android.Fabric;

import club.brivoza.architecture.core.units.Controller;
import club.brivoza.architecture.java.utils.Asserts;
import club.brivoza.learn.words.units.base.BaseScreenController;
import com.crashlytics.android.Crashlytics;

public class CrashlyticsLogger extends BaseScreenController<Void> {
    public CrashlyticsLogger(Controller parentController) {
        // Passes null for the second argument, matching the Void type parameter.
        super(parentController, null);
        Fabric.with(getAppContext(), new Crashlytics());
    }

    public void logMessage(String message) {
        Asserts.notNull(message);
        Crashlytics.log(message);
    }

    public void logException(Exception exception) {
        Asserts.notNull(exception);
        Crashlytics.logException(exception);
    }
}
