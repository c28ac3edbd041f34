/*
 * Launches an external dictionary app with a lookup action that carries the word as the headword
 * extra. It is listed only when that app's package is installed. The intent names no package, so
 * the action alone selects the receiver, and the languages are not used.
 */
package club.brivoza.learn.words.units.content.embedded.dictionaries.menu.word.translate.translators;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import club.brivoza.architecture.android.utils.Launcher;
import club.brivoza.core.Language;
import club.brivoza.learn.words.R;

public class ForaTranslator extends Translator {

    @Override
    protected String getKey() {
        return "fora";
    }

    @Override public boolean isAvailable(Context context) {
        return isInstalled(context, "com.ngc.fora");
    }

    @Override public void translate(Context context, String query, Language source, Language target) {
        try {
            Intent intent = new Intent("com.ngc.fora.action.LOOKUP");
            intent.putExtra("HEADWORD", query);
            Launcher.startActivity(context, intent);
        } catch (Exception e) {
            // Any exception is turned into a long toast rather than propagating to the menu.
            Toast.makeText(context, "Fora Dictionary launch error", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public int getIconRes() {
        return R.drawable.ic_translator_fora;
    }

    @Override
    public int getLabelRes() {
        return R.string.translator_fora;
    }

}
