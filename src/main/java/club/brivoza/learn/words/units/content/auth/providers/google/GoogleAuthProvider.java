/*
 * Signs the user in with a Google account and then with Firebase, finishing true on success and
 * false on cancel, on dismissal of an error popup, or on action 1006. Entering view state 1
 * launches the Google sign-in intent with request code 23049. BaseProviderActivity returns the
 * result as action 1, and handleActivityResult turns the account's ID token into a Firebase
 * credential for signIn. The success callback finishes true, while errors go through handleError,
 * which either finishes or opens a popup whose dismissal finishes false.
 */
package club.brivoza.learn.words.units.content.auth.providers.google;

import android.content.Intent;

import club.brivoza.architecture.android.storage.resources.Strings;
import club.brivoza.architecture.android.utils.Launcher;
import club.brivoza.architecture.core.actions.Action;
import club.brivoza.architecture.core.units.Controller;
import club.brivoza.architecture.java.tools.codeflow.callback.Callback;
import club.brivoza.architecture.java.utils.Asserts;
import club.brivoza.learn.words.R;
import club.brivoza.learn.words.units.content.auth.providers.base.BaseAuthProvider;
import club.brivoza.learn.words.units.content.auth.providers.base.BaseProviderActivity;
import club.brivoza.learn.words.units.content.auth.providers.base.error.OfflineErrorPopup;
import club.brivoza.learn.words.units.content.auth.providers.base.error.UnknownErrorPopup;
import club.brivoza.learn.words.units.content.auth.providers.google.outdated.PlayServicesOutdatedPopup;
import club.brivoza.learn.words.units.logging.Log2;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.FirebaseNetworkException;

public class GoogleAuthProvider extends BaseAuthProvider<BaseProviderActivity, Boolean> {
	
	public GoogleAuthProvider(Controller parent, Callback<Boolean> callback) {
		super(parent, callback);
	}
	
	private final Callback<FirebaseUser> signInSuccessCallback = new Callback<FirebaseUser>(this) {
		@Override
		protected void handle(FirebaseUser content) {
			onSignInSuccess(content);
		}
		
		protected void onSignInSuccess(FirebaseUser content) {
			GoogleAuthProvider.this.finish(true);
		}
	};
	
	private final Callback<Exception> signInErrorCallback = new Callback<Exception>(this) {
		@Override
		protected void handle(Exception content) {
			onSignInError(content);
		}
		
		protected void onSignInError(Exception content) {
			handleError(content);
		}
	};
	
	/**
	 * Shared by all three error popups; whatever they return, sign-in finishes false.
	 */
	private final Callback<Boolean> dismissCallback = new Callback<Boolean>(this) {
		@Override
		protected void handle(Boolean content) {
			onDismiss(content);
		}
		
		protected void onDismiss(Boolean content) {
			GoogleAuthProvider.this.finish(false);
		}
	};
	
	
	@Override
	protected void onViewStateChanged(int toViewState) {
		super.onViewStateChanged(toViewState);
		// Runs on every transition into state 1, so each transition launches a fresh sign-in
		// intent.
		if (toViewState == 1) {
			// The ID token is requested for this web client id so that Firebase can accept it as a
			// Google credential.
			String token = Strings.get(getAppContext(), R.string.default_web_client_id);
			GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
					.requestIdToken(token)
					.requestEmail()
					.build();
			GoogleSignInClient mClient = GoogleSignIn.getClient(getAppContext(), gso);
			Intent signInIntent = mClient.getSignInIntent();
			Launcher.startActivityForResult(getUIContext(), signInIntent, 23049);
		}
	}
	
	
	@Override
	protected void onUserAction(Action action) {
		super.onUserAction(action);
		switch (action.getId()) {
			case 1: {
				// Unpacks the array in the order BaseProviderActivity built it, and the casts
				// unbox the Integer entries.
				Object[] payload = (Object[]) action.getData(null);
				int requestCode = (int) payload[0];
				int resultCode = (int) payload[1];
				Intent data = (Intent) payload[2];
				handleActivityResult(requestCode, resultCode, data);
				break;
			}
			case 1006: {
				finish(false);
				break;
			}
		}
	}
	
	private void handleActivityResult(int requestCode, int resultCode, Intent data) {
		// Other request codes are only reported and do not finish the provider.
		if (requestCode == 23049) {
			try {
				Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
				// getResult throws ApiException when sign-in failed, for example with status
				// 12501, which handleError turns into finish(false).
				GoogleSignInAccount account = task.getResult(ApiException.class);
				signInWithAccount(account);
			} catch (ApiException e) {
				handleError(e);
			}
		} else {
			Log2.reportFormatted("Unexpected", requestCode, resultCode, data);
		}
	}
	
	private void signInWithAccount(GoogleSignInAccount account) {
		Asserts.notNull(account);
		// Fully qualified because this class shares the simple name; the access token argument is
		// null because only the ID token is used.
		AuthCredential credential = com.google.firebase.auth.GoogleAuthProvider.getCredential(account.getIdToken(), null);
		signIn(credential, signInSuccessCallback, signInErrorCallback);
	}
	
	private void handleError(Exception ex) {
		// A null exception fails every instanceof test and so lands in the last branch, where it
		// is reported and the unknown error popup is shown.
		if (ex != null && ex instanceof ApiException
				&& ((ApiException) ex).getStatusCode() == 12501) {
			// User canceled
			finish(false);
		} else if (ex != null && ex instanceof ApiException
				&& ((ApiException) ex).getStatusCode() == 12500) {
			// The Google Play services version is too old
			new PlayServicesOutdatedPopup(this, dismissCallback);
		} else if (ex != null && ex instanceof FirebaseNetworkException) {
			// The app is offline
			new OfflineErrorPopup(mController, dismissCallback);
		} else {
			Log2.reportFormatted("Unknown error", ex);
			new UnknownErrorPopup(this, dismissCallback);
		}
	}
	
	
}
