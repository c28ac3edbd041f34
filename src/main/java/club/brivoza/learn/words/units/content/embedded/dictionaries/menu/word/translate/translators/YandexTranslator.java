/*
 * Opens a word in a web translator, in its app when installed and in the browser otherwise.
 * isAvailable is always true because the browser path needs no app. Unlike GoogleTranslator, a
 * single URL built up front serves both paths.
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

public class YandexTranslator extends Translator {

    @Override
    protected String getKey() {
        return "yandex";
    }

    @Override public boolean isAvailable(Context context) {
        return true;
    }

    @Override public void translate(Context context, String query, Language source, Language target) {
        try {
            // The query goes through Strings.webSafe before String.format because format inserts
            // it verbatim. With codes en and de, the lang parameter reads en-de.
            query = Strings.webSafe(query);
            String url = String.format("https://translate.yandex.ru/?lang=%s-%s&text=%s", source.getCode(), target.getCode(), query);
            // The same URL is handed to the app if installed, else to the browser
            if(isInstalled(context, "ru.yandex.translate")) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // setPackage keeps the view intent inside that app instead of letting any browser
                // claim the URL.
                intent.setPackage("ru.yandex.translate");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setData(Uri.parse(url));
                Launcher.startActivity(context, intent);
            } else {
                Launcher.viewURL(context.getApplicationContext(), url);
            }
        } catch (Exception exception) {
            // Failures are only logged, with no message to the user.
            Log2.logException(exception);
        }
    }

    @Override
    public int getIconRes() {
        return R.drawable.ic_translator_yandex;
    }

    @Override
    public int getLabelRes() {
        return R.string.translator_yandex;
    }


}
