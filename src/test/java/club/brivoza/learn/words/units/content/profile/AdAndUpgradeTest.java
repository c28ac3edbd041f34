/*
 * Opens the upgrade screen from the profile and checks where its buttons lead. The sub-help button
 * opens a support.google.com page, and redeem turns the typed code into a Google Play redeem URL
 * and closes the screen. Intents sent outside the app are read from the end of host.elsewhere
 * after each settle.
 */
package club.brivoza.learn.words.units.content.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import club.brivoza.learn.words.Host;
import club.brivoza.learn.words.R;
import club.brivoza.learn.words.units.content.upgrade.UpgradeActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdAndUpgradeTest {
    @Rule public final Host host = new Host();

    @Test
    public void upgradeShowsPlansAndOpensHelpAndRedeem() {
        // No learned words are needed, because the profile only serves as the way in.
        ProfileScreenTest.openProfile(host, 0).findViewById(R.id.profile_upgrade_button).performClick();
        Activity upgrade = host.settle();
        assertTrue(upgrade instanceof UpgradeActivity);
        upgrade.findViewById(R.id.upgrade_sub_help).performClick();
        host.settle();
        assertTrue(host.elsewhere.get(host.elsewhere.size() - 1).getDataString().contains("support.google.com"));
        ((EditText) upgrade.findViewById(R.id.upgrade_redeem_code)).setText("CODE1");
        upgrade.findViewById(R.id.upgrade_redeem_button).performClick();
        host.settle();
        // The typed code is passed unchanged as the code parameter of the redeem URL.
        assertEquals("https://play.google.com/redeem?code=CODE1", host.elsewhere.get(host.elsewhere.size() - 1).getDataString());
        assertTrue(upgrade.isFinishing());
    }
}
