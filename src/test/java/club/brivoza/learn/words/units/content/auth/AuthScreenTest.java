package club.brivoza.learn.words.units.content.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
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

    /** Google's answer with the given status; returns the screen in front after it. */
    private Activity answer(Activity provider, int status) {
        shadowOf(provider).receiveResult(host.elsewhere.get(host.elsewhere.size() - 1), Activity.RESULT_CANCELED,
                new Intent().putExtra("googleSignInStatus", new Status(status)));
        return host.settle();
    }

    @Test
    public void failedAnswersShowTheirPopupsAndSignNobodyIn() {
        Activity profile = ProfileScreenTest.openProfile(host, 0);
        Screens screens = new Screens(host);
        int[] statuses = {12500, 7};
        int[] titles = {R.string.auth_error_play_services_version_message, R.string.auth_error_unknown_message};
        for (int i = 0; i < statuses.length; i++) {
            answer(screens.click("profile_signin_button"), statuses[i]);
            Activity popup = screens.until(OneButtonPopup.class);
            assertEquals(profile.getString(titles[i]), ((TextView) popup.findViewById(R.id.popup_one_button_message)).getText().toString());
            assertEquals(profile, screens.click("popup_one_button_button"));
        }
        assertEquals(ProfileActivity.class, answer(screens.click("profile_signin_button"), 12501).getClass());
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
    }
}
