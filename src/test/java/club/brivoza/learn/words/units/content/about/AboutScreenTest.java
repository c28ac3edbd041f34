/*
 * Opens the about screen from the profile and checks the version text. It then taps each of four
 * link buttons and checks that the last intent sent outside the app contains the expected piece: a
 * store link, a chooser action, a forum topic and a privacy policy path. The links and opened
 * arrays pair by index.
 */
package club.brivoza.learn.words.units.content.about;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import club.brivoza.learn.words.Host;
import club.brivoza.learn.words.R;
import club.brivoza.learn.words.units.content.profile.ProfileScreenTest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AboutScreenTest {
    @Rule public final Host host = new Host();

    @Test
    public void aboutShowsVersionAndOpensItsLinks() {
        ProfileScreenTest.openProfile(host, 0).findViewById(R.id.profile_about_button).performClick();
        Activity about = host.settle();
        assertEquals("1.1.1 (1347)", ((TextView) about.findViewById(R.id.app_version)).getText().toString());
        int[] links = {R.id.appstore_button, R.id.email_button, R.id.about_forum_link, R.id.about_privacy_policy};
        String[] opened = {"market://details?id=club.brivoza.learn.words", Intent.ACTION_CHOOSER, "showtopic=607097", "privacy-policy"};
        for (int i = 0; i < links.length; i++) {
            about.findViewById(links[i]).performClick();
            host.settle();
            // host.elsewhere collects intents that went outside the app; the last entry is the one
            // this tap produced.
            Intent intent = host.elsewhere.get(host.elsewhere.size() - 1);
            assertTrue(intent.toString(), intent.toUri(0).contains(opened[i]));
        }
    }
}
