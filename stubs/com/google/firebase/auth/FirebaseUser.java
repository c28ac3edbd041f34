// Stand-in for Firebase Auth's FirebaseUser: a signed-in user that mints its own (unsigned) ID tokens.
package com.google.firebase.auth;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

public class FirebaseUser {

    private final String uid;
    private final String displayName;
    private final Uri photoUrl;
    private final String provider;
    private String token;
    private long tokenExpiry;

    FirebaseUser(String uid, String displayName, Uri photoUrl, String provider) {
        this.uid = uid;
        this.displayName = displayName;
        this.photoUrl = photoUrl;
        this.provider = provider;
    }

    public String getUid() {
        return uid;
    }

    public String getDisplayName() {
        return displayName;
    }

    public Uri getPhotoUrl() {
        return photoUrl;
    }

    /**
     * The token is a JWT with alg "none": header.payload. (no signature); it lives an hour and is
     * reused until then unless a refresh is forced.
     */
    public Task<GetTokenResult> getIdToken(boolean forceRefresh) {
        // Minted on this device with no server call, unlike Firebase, whose ID tokens come signed
        // from its servers and carry sign_in_provider inside a nested firebase claim rather than
        // at the top level.
        return Tasks.call(FirebaseAuth.WORKER, () -> {
            synchronized (this) {
                long now = System.currentTimeMillis() / 1000;
                if (forceRefresh || token == null || now >= tokenExpiry) {
                    JsonObject payload = new JsonObject();
                    payload.addProperty("sub", uid);
                    payload.addProperty("user_id", uid);
                    payload.addProperty("name", displayName);
                    payload.addProperty("sign_in_provider", provider);
                    payload.addProperty("iat", now);
                    payload.addProperty("exp", now + 3600);
                    Base64.Encoder encoder = Base64.getUrlEncoder().withoutPadding();
                    token = encoder.encodeToString("{\"alg\":\"none\",\"typ\":\"JWT\"}".getBytes(StandardCharsets.UTF_8))
                            + "." + encoder.encodeToString(payload.toString().getBytes(StandardCharsets.UTF_8)) + ".";
                    tokenExpiry = now + 3600;
                }
                return new GetTokenResult(token);
            }
        });
    }
}
