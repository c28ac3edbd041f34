/*
 * Base for screen controllers that run one sign-in method, typed by the activity they drive and
 * the result they finish with.
 */
package club.brivoza.learn.words.units.content.auth.providers.base;

import club.brivoza.architecture.core.units.Controller;
import club.brivoza.architecture.java.tools.codeflow.callback.Callback;
import club.brivoza.architecture.java.utils.Asserts;
import club.brivoza.learn.words.units.base.ScreenController;
import club.brivoza.learn.words.units.base.activity.ActionbarActivity;
import club.brivoza.learn.words.units.services.Services;
import club.brivoza.learn.words.units.services.auth.AuthService;

import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.FirebaseUser;

public abstract class BaseAuthProvider<T extends ActionbarActivity, R> extends ScreenController<T, R> {
	public BaseAuthProvider(Controller parent, Callback<R> callback) {
		super(parent, callback);
	}
	
	
	/**
	 * Forwards a Firebase credential to the auth service; the outcome arrives later, on success
	 * with the signed-in user or on error with the exception, not as a return value.
	 */
	protected void signIn(AuthCredential credential, Callback<FirebaseUser> success, Callback<Exception> error) {
		Asserts.notNull(credential);
		final AuthService services = Services.getAuth();
		services.signInWithCredential(credential, success, error);
	}
}
