/*
 * Checks that the first training start from the useful-words screen shows the training-modes help
 * instead of a training. The help's limit text contains 10, and its premium link opens the upgrade
 * screen.
 */
package club.brivoza.learn.words.units.content.help.training_modes;

import static club.brivoza.learn.words.units.content.embedded.Screens.*;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import club.brivoza.core.Language;
import club.brivoza.learn.words.Host;
import club.brivoza.learn.words.R;
import club.brivoza.learn.words.units.content.upgrade.UpgradeActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TrainingModesHelpTest {
    @Rule public final Host host = new Host();

    @Test
    public void firstStartExplainsTheModesAndLinksToPremium() {
        levels(host, Language.ENGLISH, Language.RUSSIAN);
        // Five words are seeded; TestScreenTest shows that with fewer distinct words the
        // dictionary hides its start button.
        useful(new String[0], "owl", "fox", "bee", "cat", "dog");
        Activity useful = openUseful(host);
        Activity help = click(host, useful, R.id.fab_start);
        assertTrue(help instanceof TrainingModesHelpPopup);
        // Only the presence of 10 is checked, not the full wording of the limit text.
        assertTrue(text(help.getWindow().getDecorView(), R.id.help_training_modes_limit).contains("10"));
        assertTrue(click(host, help, R.id.help_training_modes_premium) instanceof UpgradeActivity);
    }
}
