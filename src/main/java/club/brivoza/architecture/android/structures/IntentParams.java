package club.brivoza.architecture.android.structures;

import android.content.Intent;
import android.os.Bundle;

/**
 * Read access to an intent's extras; an intent without extras has no keys.
 */
public class IntentParams {

    private final Bundle extras;

    public IntentParams(Intent intent) {
        Bundle bundle = (intent != null) ? intent.getExtras() : null;
        extras = (bundle != null) ? bundle : new Bundle();
    }

    public boolean containsKey(String key) {
        return extras.containsKey(key);
    }

    public int getInt(String key) {
        return extras.getInt(key);
    }

    public int get(String key, int defaultValue) {
        return extras.getInt(key, defaultValue);
    }
}
