/*
 * Forwards the launching intent, as a DeepLink, directly to Navigator and does no checks of its
 * own.
 */
package club.brivoza.learn.words.entries;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import club.brivoza.learn.words.Navigator;
import club.brivoza.learn.words.units.links.DeepLink;

public class ContentEntry extends Activity {

    @Override
    final protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = this.getIntent();

        // A null intent is not filtered here and goes to the DeepLink constructor as is.
        Navigator.open(this, new DeepLink(intent));
    }
}
