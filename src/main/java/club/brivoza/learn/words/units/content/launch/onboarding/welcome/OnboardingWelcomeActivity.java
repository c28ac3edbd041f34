/*
 * Shows the onboarding welcome screen with a single continue button; pressing it dispatches an
 * ActionClick with id 1. The screen takes no dynamic content, so onDisplayContent only delegates
 * to the superclass.
 */
package club.brivoza.learn.words.units.content.launch.onboarding.welcome;

import android.os.Bundle;
import android.view.View;

import club.brivoza.architecture.core.actions.types.ActionClick;
import club.brivoza.architecture.java.tools.codeflow.callback.Callback;
import club.brivoza.learn.words.R;
import club.brivoza.learn.words.units.base.activity.ActionbarActivity;
import club.brivoza.learn.words.views.system.CustButton;

public class OnboardingWelcomeActivity extends ActionbarActivity {
    private CustButton continueButton;

    @Override
    protected void onCreate(Bundle instance) {
        super.onCreate(instance);

        setContentView(R.layout.activity_onboarding_welcome);

        continueButton = (CustButton) findViewById(R.id.welcome_continue_button);
        // The callback field is already initialized at this point, because field initializers
        // complete during construction, before onCreate.
        continueButton.setOnClickListener(continueCallback);
    }

    @Override
    public void onDisplayContent(int view, Object value) {
        super.onDisplayContent(view, value);
    }

    /**
     * No owner is given, and the second argument is 1000L.
     */
    private final Callback<View> continueCallback = new Callback<View>(null, 1000L) {
        @Override
        protected void handle(View result) {
            ActionClick action = new ActionClick(1);
            dispatchAction(action);
        }
    };
}
