/*
 * Base that reads the current user from the auth service on each call instead of caching it, so
 * results always reflect the latest sign-in state.
 */
package club.brivoza.learn.words.units.stats.core;

import club.brivoza.architecture.java.utils.core.Classes;
import club.brivoza.learn.words.units.services.Services;

import com.google.firebase.auth.FirebaseUser;

abstract class UserScopedBase {

    public String getUserId() {
        FirebaseUser user = Services.getAuth().currentUser();
        return user != null ? user.getUid() : null;
    }

    public boolean isLoggedIn() {
        return Services.getAuth().currentUser() != null;
    }

    @Override
    public String toString() {
        // When signed out, getUserId returns null and the text ends with "#null".
        return Classes.getSignature(this) + " #" + this.getUserId();
    }
}
