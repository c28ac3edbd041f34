/*
 * Handles text chosen from the system text-selection menu, following the same trim, empty and
 * 250-character rules as the share entry. The only differences are that it reads
 * EXTRA_PROCESS_TEXT and runs only on API 23 and above. Accepted text becomes an "add" deep link
 * passed to Navigator. Every other case finishes the activity.
 */
package club.brivoza.learn.words.entries;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.widget.Toast;

import club.brivoza.learn.words.Navigator;
import club.brivoza.learn.words.R;
import club.brivoza.learn.words.units.links.DeepLink;
import club.brivoza.learn.words.units.logging.Log2;

public class AndroidTextMenuEntry extends Activity {

    @Override
    final protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        boolean processed = false;

        // EXTRA_PROCESS_TEXT and the process-text menu action were added in API 23, so older
        // devices should never launch this activity.
        if (Build.VERSION.SDK_INT >= 23) {
            Intent i = this.getIntent();
            if (i != null) {
                CharSequence text = i.getCharSequenceExtra(Intent.EXTRA_PROCESS_TEXT);
                String token = text != null ? text.toString() : null;
                if (token != null) {
                    // A whitespace-only selection trims to length 0 and gets the empty-text toast.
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
        } else {
            // Reaching this branch means an older device delivered an intent this entry was not
            // built for, so it is logged and the activity finishes.
            Log2.reportFormatted("Unexpected", this.getIntent());
        }

        if (!processed) {
            finish();
        }
    }
}
