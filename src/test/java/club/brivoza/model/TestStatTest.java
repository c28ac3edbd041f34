/*
 * Tests TestStatFactory and the stats it builds. Skills 1 to 3 each map to their own stat class,
 * and encodeId adds the skill to the content id. applyBoost raises a stat's gain and applyPenalty
 * lowers it, and a larger second argument to applyBoost yields a smaller gain.
 */
package club.brivoza.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import club.brivoza.model.action.FirstLevelStat;
import club.brivoza.model.action.SecondLevelStat;
import club.brivoza.model.action.TestStat;
import club.brivoza.model.action.TestStatFactory;
import club.brivoza.model.action.ThirdLevelStat;

import club.brivoza.learn.words.Host;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TestStatTest {

    @Rule
    public final Host host = new Host();

    @Test
    public void theFactoryBuildsOneStatPerSkill() {
        assertTrue(TestStatFactory.create(1000, 1) instanceof FirstLevelStat);
        assertTrue(TestStatFactory.create(1000, 2) instanceof SecondLevelStat);
        assertTrue(TestStatFactory.create(1000, 3) instanceof ThirdLevelStat);
        // 1000 with skill 2 encodes as 1002; skill 4 is out of range and content id 0 is rejected,
        // and both give 0.
        assertEquals(1002, TestStatFactory.encodeId(1000, 2));
        assertEquals(0, TestStatFactory.encodeId(1000, 4));
        assertEquals(0, TestStatFactory.encodeId(0, 1));
    }

    @Test
    public void aQuickRightAnswerRaisesTheGainAndAWrongOneLowersIt() {
        TestStat stat = TestStatFactory.create(1000, 1);
        stat.applyBoost(3, 1.0f);
        double raised = stat.getGain();
        assertTrue(raised > 0);
        // One boost also sets a positive delay along with the gain.
        assertTrue(stat.getDelay() > 0);

        stat.applyPenalty(3, 1.0f);
        assertTrue(stat.getGain() < raised);
    }

    @Test
    public void aSlowRightAnswerRaisesTheGainLessThanAQuickOne() {
        TestStat quick = TestStatFactory.create(1000, 3);
        quick.applyBoost(3, 1.0f);
        TestStat slow = TestStatFactory.create(1000, 3);
        // The same level-3 boost with a second argument of 6.0 instead of 1.0 yields less gain.
        slow.applyBoost(3, 6.0f);
        assertTrue(slow.getGain() < quick.getGain());
    }
}
