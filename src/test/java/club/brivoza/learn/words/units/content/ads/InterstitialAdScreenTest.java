/*
 * Runs two reading trainings from the Useful words dictionary, filled with five words. After each
 * run it checks that the ad counters have each gone up by one: the wx_ad_load analytics event when
 * the training starts, then the wx_ad_shown event and the V0Y usage counter after leaving the
 * result. Events are counted from Robolectric's log lines under the FA tag.
 */
package club.brivoza.learn.words.units.content.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import club.brivoza.core.Language;
import club.brivoza.learn.words.Host;
import club.brivoza.learn.words.R;
import club.brivoza.learn.words.units.content.embedded.dictionaries.DictionaryActivity;
import club.brivoza.learn.words.units.content.tests.result.TestResultActivity;
import club.brivoza.learn.words.units.content.tests.screens.reading.ReadingTrainingActivity;
import club.brivoza.learn.words.units.usage.UsageCounters;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import static club.brivoza.learn.words.units.content.embedded.Screens.*;

/** A non-premium user: each training start loads an interstitial, leaving its result shows it and counts it. */
@RunWith(RobolectricTestRunner.class)
public class InterstitialAdScreenTest {
    @Rule public final Host host = new Host();

    @Test
    public void leavingEachResultShowsTheLoadedAdCountsItAndGoesBack() {
        levels(host, Language.ENGLISH, Language.RUSSIAN);
        useful(new String[0], "cat", "dog", "house", "water", "bread");
        Activity useful = openUseful(host);
        // shown is the count expected after this round, so round 2 expects every counter at 2.
        for (int shown = 1; shown <= 2; shown++) {
            pause();
            assertTrue(click(host, useful, R.id.fab_start_reading) instanceof ReadingTrainingActivity);
            assertEquals(shown, events("wx_ad_load"));
            pause();
            // host.back() on the training returns the leave popup, and button_2 is tapped on it.
            click(host, host.back(), R.id.button_2);
            // Gives the result screen up to 50 settle rounds to come in front; nothing fails here
            // if it never does, because the next check catches it.
            for (int i = 0; i < 50 && !(host.front() instanceof TestResultActivity); i++) host.settle();
            assertTrue(host.back() instanceof DictionaryActivity);
            assertEquals(shown, events("wx_ad_shown"));
            assertEquals(shown, UsageCounters.getCount("V0Y"));
        }
    }

    private static long events(String name) {
        // Counts only log lines whose message starts with the event name followed by a space, so
        // an event whose name merely begins with this one is not counted.
        return ShadowLog.getLogsForTag("FA").stream().filter(log -> log.msg.startsWith("Logging event: " + name + " ")).count();
    }
}
