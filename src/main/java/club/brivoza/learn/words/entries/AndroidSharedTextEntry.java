/*
 * Takes text shared from another app, trims it, and checks that it is non-empty and at most 250
 * characters. Text that passes is wrapped in an "add" deep link and handed to Navigator. Empty or
 * overlong text shows a toast. The activity finishes itself only when nothing was forwarded.
 */
package club.brivoza.learn.words.entries;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import club.brivoza.learn.words.Navigator;
import club.brivoza.learn.words.R;
import club.brivoza.learn.words.units.links.DeepLink;

public class AndroidSharedTextEntry extends Activity {

    @Override
    final protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Set only on the accepted path; every other path leaves it false so the activity closes
        // below.
        boolean processed = false;

        Intent i = this.getIntent();
        if (i != null) {
            CharSequence text = i.getCharSequenceExtra(Intent.EXTRA_TEXT);
            String token = text != null ? text.toString() : null;
            if (token != null) {
                // Trimming comes before the checks, so "   " counts as empty rather than as three
                // characters.
                token = token.trim();
                if (token.length() == 0) {
                    Toast.makeText(this, R.string.word_add_error_empty, Toast.LENGTH_LONG).show();
                } else if (token.length() > 250) {
                    Toast.makeText(this, R.string.word_add_error_too_long, Toast.LENGTH_LONG).show();
                } else {
                    processed = true;
                    DeepLink l = new DeepLink();
                    l.setScheme("brivoza");
                    l.setAuthority("club.brivoza.learn.words");
                    l.setPath("/add");
                    l.setText(token);
                    Navigator.open(this, l);
                }
            }
        }

        // Covers a missing intent, a missing extra, and rejected text alike.
        if (!processed) {
            finish();
        }
    }
}
