/*
 * Starts the app by running onboarding first. Only when onboarding reports success does it hand
 * the optional deep link to LinkRouter. The unit finishes with null either when onboarding reports
 * failure or when the router calls finishCallback.
 */
package club.brivoza.learn.words.units.content.launch;

import club.brivoza.architecture.core.units.Controller;
import club.brivoza.architecture.java.tools.codeflow.callback.Callback;
import club.brivoza.learn.words.units.base.BaseScreenController;
import club.brivoza.learn.words.units.content.launch.onboarding.OnboardingUnit;
import club.brivoza.learn.words.units.links.DeepLink;
import club.brivoza.learn.words.units.links.LinkRouter;

public class LaunchUnit extends BaseScreenController<Void> {
    private final Callback<Boolean> onboardingCallback = new Callback<Boolean>(this) {
        @Override
        protected void handle(Boolean result) {
            // True means the languages are set up, so the deep link (which may be null) is routed
            // with finishCallback as the router's completion.
            if (result) {
                new LinkRouter(mController, setup, finishCallback);
            } else {
                LaunchUnit.this.finish(null);
            }
        }
    };

    private final DeepLink setup;

    private final Callback<Void> finishCallback = new Callback<Void>(this) {
        @Override
        protected void handle(Void result) {
            LaunchUnit.this.finish(null);
        }
    };

    public LaunchUnit(Controller controller, DeepLink setup, Callback<Void> callback) {
        super(controller, callback);
        // Assigned before the onboarding unit is created, so onboardingCallback sees the deep link
        // whenever onboarding reports back.
        this.setup = setup;
        new OnboardingUnit(this, setup, onboardingCallback);
    }
}
