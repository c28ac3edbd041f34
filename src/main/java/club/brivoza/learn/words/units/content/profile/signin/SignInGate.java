/*
 * Resolves to whether the user is signed in. An existing login finishes the gate at once with
 * true. Otherwise an AuthScreen is opened, and the Boolean it reports becomes this gate's result
 * through signInCallback.
 */
package club.brivoza.learn.words.units.content.profile.signin;

import club.brivoza.architecture.core.units.Controller;
import club.brivoza.architecture.java.tools.codeflow.callback.Callback;
import club.brivoza.learn.words.units.base.BaseScreenController;
import club.brivoza.learn.words.units.content.auth.AuthScreen;
import club.brivoza.learn.words.units.stats.StatsProvider;

public class SignInGate extends BaseScreenController<Boolean> {

    private final Callback<Boolean> signInCallback = new Callback<Boolean>(this) {

        @Override
        protected void handle(Boolean event) {
            finishWith(event);
        }

        protected void finishWith(Boolean authenticated) {
            SignInGate.this.finish(authenticated);
        }

    };

    public SignInGate(Controller parent, Callback<Boolean> callback) {
        super(parent, callback);
        if (StatsProvider.getStats().isLoggedIn()) {
            finish(true);
            // Returning here keeps the auth screen from opening after the gate has already
            // finished with true.
            return;
        }
        new AuthScreen(mController, "Google", signInCallback);
    }

}
