/*
 * Plays Google sign-in answers back to the profile screen and checks the popup that each failure
 * shows, and that no Firebase user is signed in at the end. answer delivers a result to the
 * provider screen for the last intent the app sent outside, with RESULT_OK only when the data
 * carries a googleSignInAccount extra. status builds an answer that holds only a Status. The
 * network is removed before the loop, so even the answer with Google's account fails at the
 * Firebase step.
 */
package club.brivoza.learn.words.units.content.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.TextView;

import club.brivoza.learn.words.Host;
import club.brivoza.learn.words.R;
import club.brivoza.learn.words.units.base.popup.one_button.OneButtonPopup;
import club.brivoza.learn.words.units.content.Screens;
import club.brivoza.learn.words.units.content.profile.ProfileActivity;
import club.brivoza.learn.words.units.content.profile.ProfileScreenTest;

import com.google.android.gms.common.api.Status;
import com.google.firebase.auth.FirebaseAuth;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AuthScreenTest {
    @Rule public final Host host = new Host();

    /** Google's answer; returns the screen in front after it. */
    private Activity answer(Activity provider, Intent data) {
        // The result code is chosen from the data: the account extra means RESULT_OK, and anything
        // else means RESULT_CANCELED.
        shadowOf(provider).receiveResult(host.elsewhere.get(host.elsewhere.size() - 1),
                data.hasExtra("googleSignInAccount") ? Activity.RESULT_OK : Activity.RESULT_CANCELED, data);
        return host.settle();
    }

    private static Intent status(int status) {
        return new Intent().putExtra("googleSignInStatus", new Status(status));
    }

    /** Outdated services, an unknown error and Google's account with no network (Firebase fails) show their popups. */
    @Test
    public void failedAnswersShowTheirPopupsAndSignNobodyIn() throws Exception {
        Activity profile = ProfileScreenTest.openProfile(host, 0);
        Screens screens = new Screens(host);
        // With no active network, the third answer, which carries an account, must end in the
        // offline message.
        shadowOf(profile.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        // The answers and titles arrays pair by index: the two status codes and the account answer
        // expect, in order, the services-version, unknown and offline messages.
        Intent[] answers = {status(12500), status(7), ProfileScreenTest.googleAnswer()};
        int[] titles = {R.string.auth_error_play_services_version_message, R.string.auth_error_unknown_message, R.string.auth_error_offline_message};
        for (int i = 0; i < answers.length; i++) {
            answer(screens.click("profile_signin_button"), answers[i]);
            Activity popup = screens.until(OneButtonPopup.class);
            assertEquals(profile.getString(titles[i]), ((TextView) popup.findViewById(R.id.popup_one_button_message)).getText().toString());
            // Dismissing each popup must return to the same profile Activity before the next try.
            assertEquals(profile, screens.click("popup_one_button_button"));
        }
        // A last answer with status 12501 brings no popup: the profile stays in front.
        assertEquals(ProfileActivity.class, answer(screens.click("profile_signin_button"), status(12501)).getClass());
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
    }
}
