/*
 * Shows the training-modes help popup. After the layout is set, it fills the limit text with a
 * formatted string and wires two click callbacks. Each callback turns its click into an
 * ActionClick with a numeric id, 1 for the premium text and 2 for the close button, and hands it
 * to dispatchAction. Whatever controller receives the action decides the response, for example
 * TrainingModesHelpUnit.
 */
package club.brivoza.learn.words.units.content.help.training_modes;

import android.os.Bundle;
import android.view.View;

import club.brivoza.architecture.android.storage.resources.Strings;
import club.brivoza.architecture.core.actions.types.ActionClick;
import club.brivoza.architecture.java.tools.codeflow.callback.Callback;
import club.brivoza.learn.words.R;
import club.brivoza.learn.words.units.base.popup.BasePopup;
import club.brivoza.learn.words.views.system.CustButton;
import club.brivoza.learn.words.views.system.CustTextView;

public class TrainingModesHelpPopup extends BasePopup {

    // Action 1: premium link clicked
    private final Callback<View> premiumCallback = new Callback<View>(null, 1000L) {
        @Override
        protected void handle(View v) {
            ActionClick action = new ActionClick(1);
            TrainingModesHelpPopup.this.dispatchAction(action);
        }
    };

    // Action 2: close button clicked
    private final Callback<View> buttonCallback = new Callback<View>(null, 1000L) {
        @Override
        protected void handle(View v) {
            ActionClick action = new ActionClick(2);
            TrainingModesHelpPopup.this.dispatchAction(action);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView has to run before the findViewById calls below; otherwise they return
        // null and the setText and setOnClickListener calls fail.
        setContentView(R.layout.popup_help_training_modes);
        // The help message resource is formatted with the integer 10 as its argument before being
        // placed in the limit view.
        final String text = Strings.get(this, R.string.help_training_mode_message_2, Integer.valueOf(10));
        CustTextView view = (CustTextView) findViewById(R.id.help_training_modes_limit);
        view.setText(text);
        view = (CustTextView) findViewById(R.id.help_training_modes_premium);
        view.setOnClickListener(premiumCallback);
        CustButton button = (CustButton) findViewById(R.id.help_training_modes_button);
        button.setOnClickListener(buttonCallback);
    }
}
