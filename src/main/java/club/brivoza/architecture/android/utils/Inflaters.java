/*
 * Inflates layout resources through the context's layout inflater.
 */
package club.brivoza.architecture.android.utils;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class Inflaters {

    private Inflaters() {}

    public static View inflate(Context context, int layout) {
        // With no parent, the root view's layout attributes from XML are not applied.
        return SystemServices.inflater(context).inflate(layout, null);
    }

    public static View inflate(Context context, int layout, ViewGroup parent, boolean attach) {
        return SystemServices.inflater(context).inflate(layout, parent, attach);
    }
}
