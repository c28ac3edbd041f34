/*
 * Looks a word up in an external dictionary app when it is installed, otherwise on its web page.
 * isAvailable is always true because the web fallback needs no app. The app path sends a search
 * intent to one explicit activity with the query as the search extra and ignores the languages.
 * The web path puts the source and target codes into the URL path.
 */
package club.brivoza.learn.words.units.content.embedded.dictionaries.menu.word.translate.translators;

import android.app.SearchManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import club.brivoza.architecture.android.utils.Launcher;
import club.brivoza.architecture.java.utils.Strings;
import club.brivoza.core.Language;
import club.brivoza.learn.words.R;
import club.brivoza.learn.words.units.logging.Log2;

public class LingvoTranslator extends Translator {

    @Override
    protected String getKey() {
        return "lingvo";
    }

    @Override public boolean isAvailable(Context context) {
        return true;
    }

    @Override public void translate(Context context, String query, Language source, Language target) {
        try {
            if (isInstalled(context, "com.abbyy.mobile.lingvo.market")) {
                Intent intent = new Intent(Intent.ACTION_SEARCH);
                // The component names both the package and the activity, so only that activity can
                // receive the search.
                intent.setComponent(new ComponentName("com.abbyy.mobile.lingvo.market", "com.abbyy.mobile.lingvo.wordlist.WordListActivity"));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra(SearchManager.QUERY, query);
                Launcher.startActivity(context, intent);
            } else {
                // No app installed: fall back to the web page
                query = Strings.webSafe(query);
                // With codes en and ru and the query cat, the path ends in en-ru/ followed by the
                // webSafe form of cat.
                String url = String.format("https://www.lingvolive.com/translate/%s-%s/%s", source.getCode(), target.getCode(), query);
                Launcher.viewURL(context.getApplicationContext(), url);
            }
        } catch (Exception exception) {
            // Exceptions are only logged; nothing is shown to the user.
            Log2.logException(exception);
        }
    }

    @Override
    public int getIconRes() {
        return R.drawable.ic_translator_lingvo;
    }

    @Override
    public int getLabelRes() {
        return R.string.translator_lingvo;
    }


}
