package club.brivoza.learn.words;

import android.app.Activity;
import android.os.Bundle;

import club.brivoza.learn.words.units.links.DeepLink;

/**
 * The launcher activity; pinned shortcuts open it with a view link. It hands its intent to
 * Navigator, which closes it.
 */
public class AppLauncher extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Navigator.open(this, new DeepLink(getIntent()));
    }
}
