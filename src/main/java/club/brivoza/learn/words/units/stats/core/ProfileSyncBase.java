/*
 * Keeps a live database subscription on the signed-in user's profile record and refreshes it
 * whenever the sign-in state changes. Both the sign-in and sign-out triggers feed one callback
 * that calls refreshProfile. That method drops any previous listener and then either observes
 * "/users/profiles/<uid>" or, when signed out, reports a null profile. Every snapshot or null goes
 * through applyProfile, which first calls the subclass hook onProfileLoaded and then fires
 * profileLoaded. The first refresh is posted to a Handler, not run in the constructor.
 */
package club.brivoza.learn.words.units.stats.core;

import android.os.Handler;

import club.brivoza.architecture.java.tools.codeflow.callback.Callback;
import club.brivoza.learn.words.data.events.Triggers;
import club.brivoza.learn.words.units.logging.Log2;
import club.brivoza.learn.words.units.services.Services;
import club.brivoza.learn.words.units.services.database.DatabaseFailure;
import club.brivoza.learn.words.units.services.database.DatabaseSnapshot;

abstract class ProfileSyncBase extends UserScopedBase {

    private String profilePath;

    ProfileSyncBase() {
        // profileCallback is a field initializer, which Java runs before this constructor body, so
        // it is already non-null here.
        Triggers.signedIn.registerCallback(this.profileCallback);
        Triggers.signedOut.registerCallback(this.profileCallback);
        // Deferring the first refresh to the thread's Looper means it runs after construction
        // finishes, so a subclass's onProfileLoaded override sees its own fields initialized.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                ProfileSyncBase.this.refreshProfile();
            }
        });
    }

    /**
     * Subclass hook; it receives null when no user is signed in.
     */
    void onProfileLoaded(DatabaseSnapshot data) {
        // no op
    }

    private final Callback<Void> profileCallback = new Callback<Void>() {
        @Override
        protected void handle(Void input) {
            ProfileSyncBase.this.refreshProfile();
        }
    };

    // Re-subscribes to the profile of the current user, or reports no profile when signed out
    private void refreshProfile() {

        // Stops the old listener before subscribing again, so a user switch never leaves two
        // profiles being observed.
        if (profilePath != null) {
            Services.getDatabase().stopListening(profilePath);
            profilePath = null;

        }

        String userId = getUserId();
        if (userId != null) {
            // A uid of "u1" gives the path "/users/profiles/u1".
            profilePath = String.format("/users/profiles/%s", userId);

            Services.getDatabase().observe(profilePath, new Callback<DatabaseSnapshot>() {
                @Override
                protected void handle(DatabaseSnapshot data) {
                    applyProfile(data);
                }
            }, new Callback<DatabaseFailure>() {
                @Override
                protected void handle(DatabaseFailure data) {
                    // Inside this anonymous class, this is the failure callback, not the
                    // ProfileSyncBase.
                    Log2.reportFormatted(data, this);
                }
            });
        } else {
            // When signed out, subclasses still get a notification, with a null snapshot, and
            // profileLoaded still fires.
            this.applyProfile(null);
        }
    }

    private void applyProfile(DatabaseSnapshot sync) {
        // The hook runs before the trigger fires, so profileLoaded listeners see state the
        // subclass has already updated.
        this.onProfileLoaded(sync);
        Triggers.profileLoaded.fire(null);
    }



}
