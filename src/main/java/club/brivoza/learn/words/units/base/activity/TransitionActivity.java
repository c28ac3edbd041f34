/*
 * Replaces the window animations with animation_activity_none both when the activity opens and
 * when it finishes. overridePendingTransition is called right after super each time, so it applies
 * to that transition.
 */
package club.brivoza.learn.words.units.base.activity;

import android.os.Bundle;

import club.brivoza.learn.words.R;

abstract class TransitionActivity extends TimedActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.animation_activity_none, R.anim.animation_activity_none);
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.animation_activity_none, R.anim.animation_activity_none);
    }
}
