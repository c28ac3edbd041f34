/*
 * Static helpers that launch screens and system actions from a Context: starting activities,
 * opening a URL, showing the app's settings page, offering an email chooser and pinning a
 * home-screen shortcut. viewURL, openAppSettings and mailTo each build an Intent and pass it to
 * startActivity. startActivity adds the new-task flag where needed and reports a failed launch
 * through Debugger instead of throwing it. The boolean helpers return false only when an exception
 * reaches their own catch block, so a launch that startActivity already swallowed still yields
 * true.
 */
package club.brivoza.architecture.android.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.graphics.drawable.Icon;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import club.brivoza.architecture.debug.Debugger;
import club.brivoza.architecture.java.utils.Asserts;
import club.brivoza.architecture.java.utils.Randoms;

@SuppressWarnings({"WeakerAccess"})
public class Launcher {

    public static void startActivity(Context context, Intent intent){
        Asserts.notNull(context);
        Asserts.notNull(intent);
        // A context that is not an Activity has no task of its own, so the intent gets
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)){
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // On an Activity that is already destroyed the problem is reported, but the launch is
        // still attempted. isDestroyed exists from API 17, hence the version check.
        if (context instanceof Activity && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1){
            if (((Activity)context).isDestroyed()){
                Debugger.reportError(context, intent, intent.getExtras());
            }
        }
        // Launch failures, such as no activity being able to handle the intent, are reported with
        // the context, intent and extras instead of reaching the caller.
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            Debugger.reportError("Debug it!", context, intent, intent.getExtras(), e);
        }
    }

    public static void startActivityForResult(Activity activity, Intent intent, int requestCode){
        Asserts.notNull(activity);
        // requestCode must be below 0xFFFF, that is at most 65534. For example, 70000 fails the
        // assert before the Activity sees it.
        Asserts.isTrue(requestCode < 0xFFFF, "TODO: add error description", requestCode);
        activity.startActivityForResult(intent, requestCode);
    }

    public static boolean viewURL(Context context, String url){
        Asserts.notNull(context);
        Asserts.notEmpty(url);
        try {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(uri);
            startActivity(context, intent);
            return true;
        } catch (Exception e) {
            Debugger.reportError(e, url);
            return false;
        }
    }

    public static void openAppSettings(Context context) {
        Asserts.notNull(context, "TODO: add error description");
        String packageName = context.getPackageName();
        Asserts.notEmpty(packageName, "TODO: add error description");
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The data URI has the form package:<packageName>, which selects this app in the details
        // settings screen.
        Uri uri = Uri.fromParts("package", packageName, null);
        intent.setData(uri);
        startActivity(context, intent);
    }

    public static boolean mailTo(Context context, String[] emails, String subject, String text, String title){
        try {
            Asserts.notNull(context, "TODO: add error description");
            Asserts.notNull(emails, "TODO: add error description");

            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/text");
            // An empty address array, or a null subject or text, simply leaves that extra off the
            // intent.
            if (emails.length > 0) {
                intent.putExtra(Intent.EXTRA_EMAIL, emails);
            }
            if (subject != null) {
                intent.putExtra(Intent.EXTRA_SUBJECT, subject);
            }
            if (text != null) {
                intent.putExtra(Intent.EXTRA_TEXT, text);
            }
            // The send intent is wrapped in a chooser with the given title, so the user picks the
            // app that sends it.
            Intent send = Intent.createChooser(intent, title);
            startActivity(context, send);

            return true;

        } catch (Exception e){
            Debugger.reportError(e, subject);
            return false;
        }
    }

    public static boolean createShortcut(Application application, String name, int image, Intent launcher){
        try {
            Asserts.notNull(application);
            Asserts.notNull(name);
            Asserts.isTrue(image > 0);
            Asserts.notNull(launcher);
            // From API 26 the pin request goes through ShortcutManager and its boolean result is
            // returned as is. SystemServices.shortcuts is non-null here, since it only returns
            // null below API 25.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
                Icon icon = Icon.createWithResource(application, image);
                // The shortcut id is "id" followed by the value of Randoms.get(10000).
                ShortcutInfo shortcutInfo = new ShortcutInfo.Builder(application, "id" + Randoms.get(10000))
                        .setIcon(icon).setShortLabel(name).setIntent(launcher)
                        .build();
                return SystemServices.shortcuts(application).requestPinShortcut(shortcutInfo, null);
            } else {
                // Below API 26 a launcher broadcast carrying the name, icon resource, target
                // intent and duplicate=false is sent. True is returned once it is sent, whatever
                // any receiver does with it.
                Intent.ShortcutIconResource iconRes = Intent.ShortcutIconResource.fromContext(application, image);
                Intent intent = new Intent();
                intent.setAction("com.android.launcher.action.INSTALL_SHORTCUT");
                intent.putExtra(Intent.EXTRA_SHORTCUT_NAME, name);
                intent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, iconRes);
                intent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, launcher);
                intent.putExtra("duplicate", false);
                application.sendBroadcast(intent);
                return true;
            }
        } catch (Exception e){
            Debugger.reportError(e, name, launcher);
            return false;
        }
    }

}
