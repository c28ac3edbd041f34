/*
 * Narrows a possibly null Context to its Application or to an Activity with static helpers. Each
 * returns null instead of throwing when the context is null or of another kind.
 */
package club.brivoza.architecture.android.system;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import club.brivoza.architecture.java.utils.core.Classes;

public final class Contexts {
    /**
     * Looks at the application context, not the given one, so an Activity or Service context still
     * yields its Application.
     */
    public static Application getApplication(final Context context) {
        if (context != null && Classes.isAssignable(Application.class, context.getApplicationContext())) {
            return (Application) context.getApplicationContext();
        } else {
            return null;
        }
    }

    public static Activity getActivity(final Context context) {
        if (context != null && Classes.isAssignable(Activity.class, context)) {
            return (Activity) context;
        } else {
            return null;
        }
    }
}
