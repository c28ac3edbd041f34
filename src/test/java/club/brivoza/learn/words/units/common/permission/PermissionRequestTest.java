/*
 * Walks three exits that must leave the screen below in front. The first is back from the storage
 * permission screen that My dictionary's import button opens. The second is the cancelling button
 * and back of the popup that the listening button opens. The third is back from a reading
 * training. Each screen is compared by identity with the Activity that should come back.
 */
package club.brivoza.learn.words.units.common.permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import club.brivoza.core.Language;
import club.brivoza.learn.words.Host;
import club.brivoza.learn.words.R;
import club.brivoza.learn.words.Screens;
import club.brivoza.learn.words.units.base.popup.two_buttons.TwoButtonsPopup;
import club.brivoza.learn.words.units.content.tests.screens.reading.ReadingTrainingActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static club.brivoza.learn.words.units.content.embedded.Screens.click;
import static club.brivoza.learn.words.units.content.embedded.Screens.levels;
import static club.brivoza.learn.words.units.content.embedded.Screens.pause;

/**
 * Leaving the permission screen and the popups by back or their cancelling button returns false:
 * the screen below stays. (Granting: ImportTest; the popups' other buttons: the tests of their units.)
 */
@RunWith(RobolectricTestRunner.class)
public class PermissionRequestTest {

    @Rule public final Host host = new Host();

    @Test
    public void backAndCancelLeaveTheScreenBelow() {
        Activity my = click(host, Screens.withText(levels(host, Language.ENGLISH, Language.RUSSIAN), "My dictionary"));
        Activity permission = click(host, my, R.id.fab_add_import);
        assertTrue(permission instanceof PermissionRequestActivity);
        assertEquals(my, host.back());
        // A second back leaves My dictionary, so Beginner can be found on the levels screen that
        // is then in front.
        host.back();

        Activity beginner = click(host, Screens.withText(host.front(), "Beginner"));
        Activity tts = click(host, beginner, R.id.fab_start_listening);
        assertTrue(tts instanceof TwoButtonsPopup);
        assertEquals(beginner, click(host, tts, R.id.button_1));
        // Waits past the app's one-second guard on repeated taps, so the second tap on the
        // listening button is not dropped.
        pause();
        assertTrue(click(host, beginner, R.id.fab_start_listening) instanceof TwoButtonsPopup);
        assertEquals(beginner, host.back());

        Activity reading = click(host, beginner, R.id.fab_start_reading);
        assertTrue(reading instanceof ReadingTrainingActivity);
        // The first back from reading does not leave: it opens a confirmation whose text includes
        // the leave title. The second back closes that confirmation and returns to the same
        // training.
        assertTrue(Screens.texts(host.back()).contains(reading.getString(R.string.page_test_leave_title)));
        assertEquals(reading, host.back());
    }
}
