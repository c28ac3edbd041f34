/*
 * Opens a word in a web translator, preferring the installed app and falling back to the browser.
 * isAvailable is always true because the web path needs no app, so the menu shows this translator
 * whenever its enabled flag is set. Both paths carry the query together with the source and target
 * language codes.
 */
package club.brivoza.learn.words.units.content.embedded.dictionaries.menu.word.translate.translators;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import club.brivoza.architecture.android.utils.Launcher;
import club.brivoza.architecture.java.utils.Strings;
import club.brivoza.core.Language;
import club.brivoza.learn.words.R;
import club.brivoza.learn.words.units.logging.Log2;

public class GoogleTranslator extends Translator {

    @Override
    protected String getKey() {
        return "google";
    }

    @Override public boolean isAvailable(Context context) {
        return true;
    }

    @Override public void translate(Context context, String query, Language source, Language target) {
        try {
            // The app path keeps the raw query because Uri.Builder.appendQueryParameter encodes
            // it. With codes en and de, the URI carries sl=en and tl=de.
            if (isInstalled(context, "com.google.android.apps.translate")) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setPackage("com.google.android.apps.translate");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setData(new Uri.Builder()
                        .scheme("http")
                        .authority("translate.google.com")
                        .path("/m/translate")
                        .appendQueryParameter("q", query)
                        .appendQueryParameter("sl", source.getCode())
                        .appendQueryParameter("tl", target.getCode())
                        .build());
                Launcher.startActivity(context, intent);
            } else {
                // No app installed: fall back to the web page
                query = Strings.webSafe(query);
                // String.format inserts text verbatim, so the query goes through Strings.webSafe
                // first; only this branch reassigns it.
                String url = String.format("http://translate.google.com/translate_t?sl=%s&tl=%s&js=n&text=%s", source.getCode(), target.getCode(), query);
                Launcher.viewURL(context.getApplicationContext(), url);
            }
        } catch (Exception exception) {
            // Failures on either path are only logged and the user sees no message, unlike the
            // dictionary-app translators.
            Log2.logException(exception);
        }
    }

    @Override
    public int getIconRes() {
        return R.drawable.ic_translator_google;
    }

    @Override
    public int getLabelRes() {
        return R.string.translator_google;
    }

}
