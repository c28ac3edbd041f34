package club.brivoza.learn.words.units.services.auth;

import club.brivoza.architecture.core.units.Controller;
import club.brivoza.architecture.java.tools.codeflow.callback.Callback;
import club.brivoza.architecture.java.utils.Asserts;
import club.brivoza.learn.words.data.events.Triggers;
import club.brivoza.learn.words.units.base.BaseScreenController;

import com.google.android.gms.d.e;
import com.google.android.gms.d.j;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.b_2;
import com.google.firebase.auth.c_2;
import com.google.firebase.auth.o;
import com.google.firebase.auth.q;

/**
 * Provides authentication mechanism.
 */
public class AuthService extends BaseScreenController<Void> {

    private final FirebaseAuth auth;

    public AuthService(Controller parent) {
        super(parent, null);
        auth = FirebaseAuth.getInstance();
        auth.f();
    }

    /**
     * May return null; ensureToken checks for that before using the result.
     */
    public o currentUser() {
        return auth.a();
    }

    public void signInWithCredential(b_2 credential, final Callback<o> onSuccess, final Callback<Exception> onError) {
        Asserts.notNull(credential);
        Asserts.notNull(onSuccess);
        Asserts.notNull(onError);
        auth
            .a(credential)
            .a(this, new e<c_2>() {
                @Override
                public void a(j<c_2> task) {
                    // The user passed on is read from currentUser(), not from the task result.
                    // onSuccess runs before userSignedIn fires.
                    if (task.b()) {
                        o user = currentUser();
                        onSuccess.call(user);
                        Triggers.userSignedIn.fire(null);
                    } else {
                        // A failure goes only to onError, and no trigger fires.
                        onError.call(task.e());
                    }
                }
            });
    }

    public void signInAnonymously(final Callback<o> onSuccess, final Callback<Exception> onError) {
        Asserts.notNull(onSuccess);
        Asserts.notNull(onError);
        auth
            .d()
            .a(this, new e<c_2>() {
                @Override
                public void a(j<c_2> task) {
                    if (task.b()) {
                        o user = currentUser();
                        onSuccess.call(user);
                        Triggers.userSignedIn.fire(null);
                    } else {
                        onError.call(task.e());
                    }
                }
            });
    }

    /**
     * Delivers the token string through onToken; any failure goes to onError.
     */
    public void fetchToken(o user, final Callback<String> onToken, final Callback<Exception> onError) {
        Asserts.notNull(user);
        Asserts.notNull(onToken);
        Asserts.notNull(onError);
        user
            .a(true)
            .a(this, new e<q>() {
                @Override
                public void a(j<q> task) {
                    if (task.b()) {
                        String token = task.d().a();
                        onToken.call(token);
                    } else {
                        onError.call(task.e());
                    }
                }
            });
    }

    /**
     * Reuses the current user when there is one. Otherwise it signs in anonymously first and then
     * fetches the token, and the same onError receives failures from either step.
     */
    public void ensureToken(final Callback<String> onToken, final Callback<Exception> onError) {
        Asserts.notNull(onToken);
        Asserts.notNull(onError);
        o user = currentUser();
        if (user != null) {
            fetchToken(user, onToken, onError);
            return;
        }
        signInAnonymously(
            new Callback<o>(this) {
                @Override
                protected void handle(o result) {
                    onUserReady(result);
                }

                protected void onUserReady(o user) {
                    fetchToken(user, onToken, onError);
                }
            },
            onError
        );
    }

    /**
     * userSignedOut fires straight after the call, with no success check.
     */
    public void signOut() {
        auth.e();
        Triggers.userSignedOut.fire(null);
    }
}
