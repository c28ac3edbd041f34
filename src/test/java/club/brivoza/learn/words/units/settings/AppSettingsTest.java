/*
 * Checks that values written through AppSettings, UsageCounters and ChoiceCache survive
 * host.restart and are read back from a new AppSettings.shared(). Every write happens before the
 * restart and every assertion but one after it, so the checks read persisted state. After the
 * restart the test also covers defaults for values never set, per-language separation, and a named
 * value holding a non-number.
 */
package club.brivoza.learn.words.units.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import club.brivoza.core.Language;
import club.brivoza.learn.words.Host;
import club.brivoza.learn.words.units.choices.ChoiceCache;
import club.brivoza.learn.words.units.usage.UsageCounters;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppSettingsTest {

    @Rule
    public final Host host = new Host();

    @Test
    public void settingsCountersAndChoicesOutliveTheProcess() {
        AppSettings settings = AppSettings.shared();
        settings.setTargetLanguage(Language.SPANISH);
        settings.setSourceLanguage(Language.POLISH);
        settings.setReadingTestLength(30);
        settings.setShowScript(false);
        settings.setWordCount(12, Language.SPANISH);
        // An id beyond int range checks that the full long is kept.
        settings.setLastDictionaryId(2100000000000000001L);
        settings.setQueued(4, Language.TURKISH);
        // Stores a non-numeric string under a counter's name. After the restart getCount reads it
        // as 0, and recordUse then starts it at 1.
        settings.setNamedValue("V0Z", "not a counter");
        UsageCounters.recordUse("V0V");
        UsageCounters.recordUse("V0V");
        // chooseOrRandom stores its pick for paywall. After the restart, both find and a second
        // chooseOrRandom call must return the same value.
        int choice = new ChoiceCache(settings).chooseOrRandom("paywall", 3, 4);
        new ChoiceCache(settings).store("layout", 2);
        // V0A is never recorded here yet reads 1 before the restart and 2 after it, so each start
        // of the app adds one.
        assertEquals(1, UsageCounters.getCount("V0A"));

        host.restart();
        settings = AppSettings.shared();
        assertSame(Language.SPANISH, settings.getTargetLanguage());
        assertSame(Language.POLISH, settings.getSourceLanguage());
        assertEquals(30, settings.getReadingTestLength());
        // The writing test length was never set, so 8 is its default after the restart.
        assertEquals(8, settings.getWritingTestLength());
        assertFalse(settings.isShowScript());
        assertEquals(12, settings.getWordCount(Language.SPANISH));
        // Word counts are kept per language: Spanish keeps 12, while Polish, never set, reads 0.
        assertEquals(0, settings.getWordCount(Language.POLISH));
        assertEquals(2100000000000000001L, settings.getLastDictionaryId());
        assertSame(Language.TURKISH, settings.getQueued(4));
        assertEquals(2, UsageCounters.getCount("V0A"));
        assertEquals(2, UsageCounters.getCount("V0V"));
        assertEquals(0, UsageCounters.getCount("V0Z"));
        UsageCounters.recordUse("V0Z");
        assertEquals(1, UsageCounters.getCount("V0Z"));
        ChoiceCache choices = new ChoiceCache(settings);
        assertEquals(choice, (int) choices.find("paywall"));
        assertEquals(choice, (int) choices.chooseOrRandom("paywall", 3, 4));
        assertEquals(2, (int) choices.find("layout"));
        // find returns -1 for a key that was never stored.
        assertEquals(-1, (int) choices.find("other"));
    }
}
