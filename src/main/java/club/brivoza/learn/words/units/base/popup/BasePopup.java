/*
 * Base activity for popups. It hides the action bar and makes a tap on the content root act like
 * the back key, which subclasses can change by overriding onBackgroundClicked.
 */
package club.brivoza.learn.words.units.base.popup;

import android.os.Bundle;
import android.view.View;

import club.brivoza.learn.words.units.base.activity.ActionbarActivity;

/**
 * Declares common popup properties
 */

public abstract class BasePopup extends ActionbarActivity {

    private final View.OnClickListener backgroundClickListener = new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
            onBackgroundClicked();
        }
    };

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        actionbar.hide();

        findViewById(android.R.id.content).setOnClickListener(backgroundClickListener);
    }

    /**
     * Default dismissal path, shared with the back key.
     */
    protected void onBackgroundClicked() {
        onBackPressed();
    }
}
