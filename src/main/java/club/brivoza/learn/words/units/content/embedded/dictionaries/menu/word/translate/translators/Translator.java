/*
 * Base type for the menu's translators. Each subclass supplies availability, a settings key, a
 * launch method, and icon and label resources. isInstalled serves the subclasses' package checks.
 * The enabled flag is stored in AppSettings under getKey and defaults to isDefaultEnabled.
 */
package club.brivoza.learn.words.units.content.embedded.dictionaries.menu.word.translate.translators;

import android.content.Context;

import club.brivoza.core.Language;
import club.brivoza.learn.words.units.settings.AppSettings;

public abstract class Translator {

    public abstract boolean isAvailable(Context context);
    protected abstract String getKey();
    public abstract void translate(Context context, String query, Language source, Language target);
    public abstract int getIconRes();
    public abstract int getLabelRes();

    /**
     * Despite its name, uri takes a package name. Any exception from the lookup, including a
     * missing package, yields false.
     */
    public final boolean isInstalled(Context context, String uri) {
        try {
            context.getPackageManager().getPackageInfo(uri, 0);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public final boolean isEnabled() {
        // Keys must stay distinct and stable. Two translators with the same key would share one
        // flag, and a renamed key falls back to the default.
        return AppSettings.shared().isNamedFlag(getKey(), isDefaultEnabled());
    }

    protected boolean isDefaultEnabled() {
        return true;
    }

    public final void setEnabled(boolean enabled) {
        AppSettings.shared().setNamedFlag(getKey(), enabled);
    }
}
