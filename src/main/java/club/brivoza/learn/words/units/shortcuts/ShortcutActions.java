/*
 * Creates home-screen shortcuts through Launcher.createShortcut: one that opens the app's launch
 * intent, and one per content page that opens a brivoza deep link through AppLauncher.
 * addItemShortcut resolves the page's header route from the current UsefulWords data. It builds
 * the shortcut only when a route is found, labels it with the route's target name, and then shows
 * a confirmation toast.
 */
package club.brivoza.learn.words.units.shortcuts;

import android.app.Application;
import android.content.Intent;
import android.widget.Toast;

import club.brivoza.architecture.android.storage.resources.Strings;
import club.brivoza.architecture.android.utils.Launcher;
import club.brivoza.architecture.core.units.Controller;
import club.brivoza.learn.words.AppLauncher;
import club.brivoza.learn.words.R;
import club.brivoza.learn.words.data.content.ContentData;
import club.brivoza.learn.words.units.base.BaseScreenController;
import club.brivoza.learn.words.units.links.DeepLink;
import club.brivoza.learn.words.units.useful.UsefulWords;
import club.brivoza.model.Route;

public class ShortcutActions extends BaseScreenController<Void> {

    public ShortcutActions(Controller activity) {
        super(activity, null);
    }

    public void addAppShortcut() {
        // Setup intent for the 1st screen
        Application app = getAppContext();
        // getLaunchIntentForPackage returns null when the package has no launcher activity, and
        // that null is then passed to the shortcut.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage("club.brivoza.learn.words");
        // Create shortcut
        Launcher.createShortcut(app, Strings.get(app, R.string.app_name), R.drawable.app_icon, intent);
    }

    public void addItemShortcut(long pageId) {
        ContentData currentWords = UsefulWords.currentWords();
        // The page id is mapped to its header id and then to that header's Route. A missing route
        // means no shortcut and no toast.
        Route route = currentWords.findHeader(currentWords.getHeaderId(pageId));

        if (route != null) {
            createShortcut(route.getTargetName(), pageId);
        }
    }

    private void createShortcut(String routeName, long id) {
        DeepLink dl = new DeepLink();
        dl.setScheme("brivoza");
        dl.setAuthority("club.brivoza.learn.words");

        // The link carries the base controller's primary and secondary store values as its target
        // and native parameters.
        dl.setTarget(getPrimaryStore());
        dl.setNative(getSecondaryStore());

        dl.setPath("/view");
        // The page id is sent as the link's dictionary parameter.
        dl.setDictionary(id);

        Intent intent = new Intent(getAppContext(), AppLauncher.class);
        // ACTION_VIEW with the link as data makes AppLauncher receive the deep link when the
        // shortcut is tapped.
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(dl.toUri());

        Launcher.createShortcut(getAppContext(), routeName, R.drawable.app_icon, intent);
        // The toast uses the UI context, while the shortcut itself is created with the application
        // context.
        Toast.makeText(getUIContext(), R.string.menu_context_shortcut_created, Toast.LENGTH_SHORT).show();
    }
}
