/*
 * Shows one onboarding feature page with an image, a title, promo text and a next button, all
 * filled in through onDisplayContent. The views are bound in onCreate, and a press on the button
 * is passed on as an ActionClick with id 1.
 */
package club.brivoza.learn.words.units.content.launch.onboarding.features;

import android.os.Bundle;
import android.view.View;

import club.brivoza.architecture.core.actions.types.ActionClick;
import club.brivoza.architecture.java.tools.codeflow.callback.Callback;
import club.brivoza.learn.words.R;
import club.brivoza.learn.words.units.base.activity.ActionbarActivity;
import club.brivoza.learn.words.views.system.CustButton;
import club.brivoza.learn.words.views.system.CustImageView;
import club.brivoza.learn.words.views.system.CustTextView;

/**
 * An activity to show an application feature during onboarding.
 *
 */
public class OnboardingFeatureActivity extends ActionbarActivity {

    private CustImageView imageView;
    private CustTextView promoView;
    private CustTextView titleView;

    private CustButton nextButton;

    @Override
    protected void onCreate(Bundle instance) {
        super.onCreate(instance);

        setContentView(R.layout.activity_onboarding_features);


        // The casts expect these ids to resolve to the custom view types declared in the layout.
        imageView = (CustImageView) findViewById(R.id.onboarding_feature_img);
        titleView = (CustTextView) findViewById(R.id.onboarding_feature_title);
        promoView = (CustTextView) findViewById(R.id.onboarding_feature_promo);

        nextButton = (CustButton) findViewById(R.id.onboarding_feature_next_button);
        // The listener is the callback field, which already exists here because field initializers
        // run during construction, before onCreate.
        nextButton.setOnClickListener(clickCallback);
    }

    /**
     * No owner is passed here, unlike the units' callbacks, and the second argument is 250L.
     */
    private final Callback<View> clickCallback = new Callback<View>(null, 250L) {
        @Override
        protected void handle(View result) {
            ActionClick action = new ActionClick(1);
            dispatchAction(action);
        }
    };

    @Override
    public void onDisplayContent(int view, Object value) {
        super.onDisplayContent(view, value);
        // Each slot carries an Integer resource id: 1 sets the image, 2 the title, 3 the promo
        // text and 4 the button label. Any other id is ignored after the superclass has handled
        // it.
        switch (view) {
        case 1: {
            // A value that is not an Integer fails with ClassCastException, and null fails on
            // unboxing.
            int value1 = (Integer) value;
            imageView.setImageResource(value1);
            break;
            }
        case 2: {
            int value1 = (Integer) value;
            titleView.setText(value1);
            break;
            }
        case 3: {
            int value1 = (Integer) value;
            promoView.setText(value1);
            break;
            }
        case 4: {
            int value1 = (Integer) value;
            nextButton.setLabel(value1);
            break;
            }
        }
    }
}
