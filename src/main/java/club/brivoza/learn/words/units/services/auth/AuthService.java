/*
 * Wraps Firebase Authentication: it signs in with a credential or anonymously, fetches ID tokens,
 * and signs out, reporting outcomes through callbacks instead of return values. Successful
 * sign-ins fire the global signedIn trigger and every signOut fires signedOut, so other code can
 * react without holding a callback. ensureToken chains the pieces together: it reuses the current
 * user, or signs in anonymously first, then asks for a fresh token.
 */
package club.brivoza.learn.words.units.services.auth;

import club.brivoza.architecture.core.units.Controller;
import club.brivoza.architecture.java.tools.codeflow.callback.Callback;
import club.brivoza.architecture.java.utils.Asserts;
import club.brivoza.learn.words.data.events.Triggers;
import club.brivoza.learn.words.units.base.BaseScreenController;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GetTokenResult;

/**
 * Provides authentication mechanism.
 */
public class AuthService extends BaseScreenController<Void> {

    private final FirebaseAuth auth;

    public AuthService(Controller parent) {
        super(parent, null);
        auth = FirebaseAuth.getInstance();
        // Makes Firebase use the app's current locale for user-facing auth messages such as
        // verification emails.
        auth.useAppLanguage();
    }

    /**
     * Returns null when nobody is signed in. The sign-in listeners read this right after a task
     * succeeds, when Firebase has already set the user.
     */
    public FirebaseUser currentUser() {
        return auth.getCurrentUser();
    }

    /**
     * Returns at once. Later, the completion listener calls exactly one of onSuccess or onError.
     * All three arguments must be non-null.
     */
    public void signInWithCredential(AuthCredential credential, final Callback<FirebaseUser> onSuccess, final Callback<Exception> onError) {
        Asserts.notNull(credential);
        Asserts.notNull(onSuccess);
        Asserts.notNull(onError);
        auth
            .signInWithCredential(credential)
            .addOnCompleteListener(this, new OnCompleteListener<AuthResult>() {
                @Override
                public void onComplete(Task<AuthResult> task) {
                    // The user passed on is read from currentUser(), not from the task result.
                    // onSuccess runs before signedIn fires.
                    if (task.isSuccessful()) {
                        FirebaseUser user = currentUser();
                        onSuccess.call(user);
                        Triggers.signedIn.fire(null);
                    } else {
                        onError.call(task.getException());
                    }
                }
            });
    }

    /**
     * Same flow and same ordering as signInWithCredential: onSuccess runs first, then the signedIn
     * trigger fires.
     */
    public void signInAnonymously(final Callback<FirebaseUser> onSuccess, final Callback<Exception> onError) {
        Asserts.notNull(onSuccess);
        Asserts.notNull(onError);
        auth
            .signInAnonymously()
            .addOnCompleteListener(this, new OnCompleteListener<AuthResult>() {
                @Override
                public void onComplete(Task<AuthResult> task) {
                    if (task.isSuccessful()) {
                        FirebaseUser user = currentUser();
                        onSuccess.call(user);
                        Triggers.signedIn.fire(null);
                    } else {
                        onError.call(task.getException());
                    }
                }
            });
    }

    /**
     * Passing true forces a refresh from the server rather than reusing a cached token, so every
     * call makes a network request before onToken runs.
     */
    public void fetchToken(FirebaseUser user, final Callback<String> onToken, final Callback<Exception> onError) {
        Asserts.notNull(user);
        Asserts.notNull(onToken);
        Asserts.notNull(onError);
        user
            .getIdToken(true)
            .addOnCompleteListener(this, new OnCompleteListener<GetTokenResult>() {
                @Override
                public void onComplete(Task<GetTokenResult> task) {
                    if (task.isSuccessful()) {
                        // getResult() is only read on the success branch; on failure the task's
                        // exception goes to onError instead.
                        String token = task.getResult().getToken();
                        onToken.call(token);
                    } else {
                        onError.call(task.getException());
                    }
                }
            });
    }

    /**
     * Example: with no user signed in, this starts signInAnonymously, whose success callback calls
     * fetchToken on the new user. The token request is therefore already started when signedIn
     * fires, and onToken runs only after the second async step. A failure in either step reaches
     * the same onError.
     */
    public void ensureToken(final Callback<String> onToken, final Callback<Exception> onError) {
        Asserts.notNull(onToken);
        Asserts.notNull(onError);
        FirebaseUser user = currentUser();
        if (user != null) {
            fetchToken(user, onToken, onError);
            return;
        }
        signInAnonymously(
            new Callback<FirebaseUser>(this) {
                @Override
                protected void handle(FirebaseUser result) {
                    onUserReady(result);
                }

                protected void onUserReady(FirebaseUser user) {
                    fetchToken(user, onToken, onError);
                }
            },
            onError
        );
    }

    /**
     * signedOut fires straight after the call, with no success check.
     */
    public void signOut() {
        auth.signOut();
        Triggers.signedOut.fire(null);
    }
}
