package club.brivoza.learn.words.units.billing;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import club.brivoza.core.Language;
import club.brivoza.learn.words.Host;
import club.brivoza.learn.words.units.content.embedded.Screens;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** Premium itself can't be reached here: the SKU ids and key stay hidden, so only the unpaid side is tested. */
@RunWith(RobolectricTestRunner.class)
public class BillingFacadeTest {
    @Rule public final Host host = new Host();

    @Test
    public void theLevelsScreenConnectsBillingWhichReportsNotPremium() {
        Screens.levels(host, Language.ENGLISH, Language.RUSSIAN);
        assertFalse(BillingFacade.isPremium());
        assertTrue(ShadowLog.getLogsForTag("FA").stream()
                .anyMatch(log -> log.msg.equals("Setting user property: wx_user_premium=false")));
    }
}
