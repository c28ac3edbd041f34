/*
 * Launches an external dictionary app for a word through its search action, addressed only to that
 * app's package. It counts as available only when that package is installed, so the menu leaves it
 * out otherwise. translate itself does not check installation and ignores the source and target
 * languages.
 */
package club.brivoza.learn.words.units.content.embedded.dictionaries.menu.word.translate.translators;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import club.brivoza.architecture.android.utils.Launcher;
import club.brivoza.core.Language;
import club.brivoza.learn.words.R;

public class ColorDictTranslator extends Translator {

    @Override
    protected String getKey() {
        return "color_dict";
    }

    @Override public boolean isAvailable(Context context) {
        return isInstalled(context, "com.socialnmobile.colordict");
    }

    @Override public void translate(Context context, String query, Language source, Language target) {
        try {
            Intent intent = new Intent("colordict.intent.action.SEARCH");
            intent.setPackage("com.socialnmobile.colordict");
            intent.putExtra("EXTRA_QUERY", query);
            // The extras ask for a view that is not fullscreen, with all four margins at 0.
            intent.putExtra("EXTRA_FULLSCREEN", false);
            intent.putExtra("EXTRA_MARGIN_TOP", 0);
            intent.putExtra("EXTRA_MARGIN_BOTTOM", 0);
            intent.putExtra("EXTRA_MARGIN_LEFT", 0);
            intent.putExtra("EXTRA_MARGIN_RIGHT", 0);
            Launcher.startActivity(context, intent);
        } catch (Exception e) {
            Toast.makeText(context, "ColorDict Dictionary launch error", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public int getIconRes() {
        return R.drawable.ic_translator_colordict;
    }

    @Override
    public int getLabelRes() {
        return R.string.translator_color_dict;
    }

}
