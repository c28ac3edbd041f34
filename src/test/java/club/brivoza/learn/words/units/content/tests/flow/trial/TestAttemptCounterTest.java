/*
 * Checks TestAttemptCounter's daily attempt count by writing a token into AppSettings and reading
 * the count back from a new counter. Tokens take the form count;timestamp;0. A count stamped today
 * is used as it stands. A count from before today's midnight resets to zero. Future stamps,
 * negative counts, unparsable tokens, and a missing token after earlier use all read as 10.
 */
package club.brivoza.learn.words.units.content.tests.flow.trial;

import static org.junit.Assert.assertEquals;

import club.brivoza.architecture.java.utils.Times;
import club.brivoza.core.Language;
import club.brivoza.learn.words.Host;
import club.brivoza.learn.words.data.content.sources.jni.api.NativeApi;
import club.brivoza.learn.words.units.settings.AppSettings;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The daily count behind the trial gate, kept in its encoded token. */
@RunWith(RobolectricTestRunner.class)
public class TestAttemptCounterTest {

    @Rule public final Host host = new Host();

    /**
     * Stores null as null, and any other token after passing it through NativeApi.translate. A new
     * counter is then built, so the count comes from settings and not from an earlier counter's
     * state.
     */
    private int countFor(String token) {
        AppSettings.shared().setTokenM(token == null ? null : NativeApi.translate(token));
        return new TestAttemptCounter(null).getAttemptCount();
    }

    @Test
    public void aNewUserStartsAtZeroAndEachTrainingCountsOneUpToTheCap() {
        TestAttemptCounter counter = new TestAttemptCounter(null);
        assertEquals(0, counter.getAttemptCount());
        counter.recordAttempt();
        assertEquals(1, counter.getAttemptCount());
        // A count of 10 stamped now reads as 10. The counter built above then records one more
        // attempt and still reports 10, so recording stops at the cap.
        assertEquals(10, countFor("10;" + Times.current() + ";0"));
        counter.recordAttempt();
        assertEquals(10, counter.getAttemptCount());
    }

    @Test
    public void yesterdaysCountResetsWhileFutureOrBrokenTokensCountAsTheCap() {
        // A count of 9 stamped one second before midnight belongs to an earlier day and reads as
        // 0. A stamp two days after midnight reads as the cap.
        assertEquals(0, countFor("9;" + (Times.getMidnight() - 1000) + ";0"));
        assertEquals(10, countFor("1;" + (Times.getMidnight() + 2 * 86400000L) + ";0"));
        assertEquals(10, countFor("-1;" + Times.current() + ";0"));
        assertEquals(10, countFor("garbled"));
    }

    @Test
    public void aMissingTokenAfterEarlierUseCountsAsTheCap() {
        // Any stored word count is enough to mark earlier use, so an absent token reads as 10 and
        // not as a new user's 0.
        AppSettings.shared().setWordCount(42, Language.ITALIAN);
        assertEquals(10, countFor(null));
    }
}
