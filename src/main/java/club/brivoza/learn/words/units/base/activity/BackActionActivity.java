/*
 * Turns the system back press into an ActionClick with id 1006. The listener then decides what
 * back does, and no super call runs the platform's default handling.
 */
package club.brivoza.learn.words.units.base.activity;

import android.os.Bundle;

import club.brivoza.architecture.core.actions.types.ActionClick;

abstract class BackActionActivity extends ActionActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onBackPressed() {
        dispatchAction(new ActionClick(1006));
    }
}
