// Stand-in for Firebase Auth: anonymous and Google-credential sign-in; the current user is kept in the
// app's own data (shared preferences) until sign-out or until the app's data is cleared.
package com.google.firebase.auth;

import android.app.ActivityThread;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseNetworkException;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class FirebaseAuth {

    static final Executor WORKER = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "firebase-auth");
        thread.setDaemon(true);
        return thread;
    });

    /** The app process's client; it reads the current user back from the app's data. */
    private static FirebaseAuth instance;

    /** Google account ("sub" claim) to the uid it was given, so an account keeps its uid (Firebase's side). */
    private static final HashMap<String, String> accounts = new HashMap<>();
    private volatile FirebaseUser currentUser;
    private volatile boolean anonymous;
    private String languageCode;
    private final SharedPreferences kept = ActivityThread.currentApplication().getSharedPreferences("firebase-auth", Context.MODE_PRIVATE);

    private FirebaseAuth() {
        String uid = kept.getString("uid", null);
        if (uid != null) {
            String photo = kept.getString("photo", null);
            currentUser = new FirebaseUser(uid, kept.getString("name", null), photo != null ? Uri.parse(photo) : null, kept.getString("provider", null));
            anonymous = "anonymous".equals(kept.getString("provider", null));
        }
    }

    public static synchronized FirebaseAuth getInstance() {
        if (instance == null) {
            instance = new FirebaseAuth();
        }
        return instance;
    }

    public void useAppLanguage() {
        languageCode = Locale.getDefault().toLanguageTag();
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    /** Keeps a current anonymous user, as Firebase does; otherwise makes a new one. */
    public Task<AuthResult> signInAnonymously() {
        return Tasks.call(WORKER, () -> {
            checkNetwork();
            synchronized (this) {
                FirebaseUser user = currentUser == null || !anonymous ? keep(newUid(), null, null, "anonymous") : currentUser;
                return (AuthResult) () -> user;
            }
        });
    }

    /** Reads the account from the Google ID token's payload (sub, name, picture); a malformed token fails the task. */
    public Task<AuthResult> signInWithCredential(AuthCredential credential) {
        return Tasks.call(WORKER, () -> {
            checkNetwork();
            String[] parts = credential.idToken != null ? credential.idToken.split("\\.") : new String[0];
            if (parts.length < 2) {
                throw new IllegalArgumentException("The supplied auth credential is malformed");
            }
            JsonObject claims = new JsonParser().parse(new String(Base64.getUrlDecoder().decode(parts[1]), StandardCharsets.UTF_8)).getAsJsonObject();
            String sub = claims.get("sub").getAsString();
            String name = claims.has("name") ? claims.get("name").getAsString() : null;
            Uri photo = claims.has("picture") ? Uri.parse(claims.get("picture").getAsString()) : null;
            synchronized (accounts) {
                String uid = accounts.get(sub);
                if (uid == null) {
                    uid = newUid();
                    accounts.put(sub, uid);
                }
                FirebaseUser user = keep(uid, name, photo, "google.com");
                return (AuthResult) () -> user;
            }
        });
    }

    public synchronized void signOut() {
        currentUser = null;
        anonymous = false;
        kept.edit().clear().commit();
    }

    /** Makes the user current and writes it to the app's data, so it is current again after a restart. */
    private synchronized FirebaseUser keep(String uid, String name, Uri photo, String provider) {
        kept.edit().putString("uid", uid).putString("name", name).putString("photo", photo != null ? photo.toString() : null)
                .putString("provider", provider).commit();
        currentUser = new FirebaseUser(uid, name, photo, provider);
        anonymous = "anonymous".equals(provider);
        return currentUser;
    }

    /** Firebase reaches its servers, so without an active network connection the sign-in fails. */
    private static void checkNetwork() throws FirebaseNetworkException {
        NetworkInfo network = ((ConnectivityManager) ActivityThread.currentApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        if (network == null || !network.isConnected()) {
            throw new FirebaseNetworkException("A network error (such as timeout, interrupted connection or unreachable host) has occurred.");
        }
    }

    private static String newUid() {
        return UUID.randomUUID().toString().replace("-", "").substring(0, 28);
    }
}
