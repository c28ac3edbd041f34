/*
 * Wraps the launching intent in a DeepLink and passes it straight to Navigator, without validating
 * it or calling finish itself.
 */
package club.brivoza.learn.words.entries;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import club.brivoza.learn.words.Navigator;
import club.brivoza.learn.words.units.links.DeepLink;

public class AppIndexingEntry extends Activity {

    @Override
    final protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = this.getIntent();

        // Any parsing of the intent's data is left to the DeepLink constructor.
        Navigator.open(this, new DeepLink(intent));
    }
}
