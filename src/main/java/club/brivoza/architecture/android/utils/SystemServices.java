/*
 * Typed accessors for Android system services; most cast the result of Context.getSystemService
 * for a fixed service name, obtained through the shared getService helper. widgets instead goes
 * through AppWidgetManager.getInstance. A failed lookup is passed to Asserts.fail and yields null
 * if that call returns.
 */
package club.brivoza.architecture.android.utils;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.pm.ShortcutManager;
import android.os.Build;
import android.os.Vibrator;
import android.view.LayoutInflater;
import android.view.inputmethod.InputMethodManager;

import club.brivoza.architecture.java.utils.Asserts;

@SuppressWarnings("WeakerAccess")
public class SystemServices {

    public static ActivityManager activity(Context context){
        return (ActivityManager)getService(context, Context.ACTIVITY_SERVICE);
    }

    public static LayoutInflater inflater(Context context){
        return (LayoutInflater)getService(context, Context.LAYOUT_INFLATER_SERVICE);
    }

    public static InputMethodManager imm(Context context){
        return (InputMethodManager)getService(context, Context.INPUT_METHOD_SERVICE);
    }

    public static Vibrator vibrator(Context context){
        return (Vibrator)getService(context, Context.VIBRATOR_SERVICE);
    }

    public static AppWidgetManager widgets(Context context){
        Asserts.notNull(context);
        return AppWidgetManager.getInstance(context);
    }

    @TargetApi(Build.VERSION_CODES.N_MR1)
    public static ShortcutManager shortcuts(Context context){
        // ShortcutManager exists only from API 25, so older devices get null.
        // Launcher.createShortcut calls this only on API 26 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1){
            return (ShortcutManager)getService(context, Context.SHORTCUT_SERVICE);
        } else {
            return null;
        }
    }

    private static Object getService(Context context, String name){
        Asserts.notNull(context);
        Asserts.notNull(name);
        // Any exception from getSystemService goes to Asserts.fail together with the service name
        // and context. If that returns normally, null is the result.
        try {
            return context.getSystemService(name);
        } catch (Exception e){
            Asserts.fail(name, context, e);
            return null;
        }
    }

}
