/*
 * Tests of Baseline: how succeed, fail and reinforce move the level, how priority and readiness
 * follow the level, and how the stamp decides whether a value is due or falls back to the minimum.
 */
package club.brivoza.decay.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import club.brivoza.architecture.java.utils.Times;

import club.brivoza.learn.words.Host;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BaselineTest {

    @Rule
    public final Host host = new Host();

    private static final double DELTA = 1e-9;

    @Test
    public void successGrowsTheLevelUntilAFailure() {
        Baseline gauge = new Baseline();
        gauge.succeed(0.4, 0.5);
        // The second argument adds growth on top of the 0.4 input, giving 0.7 rather than 0.4.
        assertEquals(0.7, gauge.getLevel(), DELTA);

        gauge.fail(-0.2, -0.5);
        // The failure cuts the level to 0.7 × 0.4 = 0.28.
        assertEquals(0.7 * 0.4, gauge.getLevel(), DELTA);

        // After a failure the input is applied as it is, without growth.
        gauge.succeed(0.4, 0.5);
        // Here the input fills 0.4 of the remaining gap: 0.28 + 0.72 × 0.4 = 0.568.
        assertEquals(0.28 + 0.72 * 0.4, gauge.getLevel(), DELTA);
    }

    @Test
    public void reinforcementNeedsAHalfFullLevel() {
        Baseline gauge = new Baseline();
        gauge.succeed(0.3, 0);
        gauge.reinforce(0.5, 0);
        // At level 0.3, reinforce leaves the level unchanged.
        assertEquals(0.3, gauge.getLevel(), DELTA);

        gauge.succeed(0.3, 0);
        gauge.reinforce(0.5, 0);
        // A second success raises the level to 0.3 + 0.7 × 0.3 = 0.51, so reinforce now applies:
        // 0.51 + 0.49 × 0.5 = 0.755.
        assertEquals(0.51 + 0.49 * 0.5, gauge.getLevel(), DELTA);
    }

    @Test
    public void priorityFallsAsTheLevelRises() {
        Baseline fresh = new Baseline();
        // A new gauge has priority 1 and is not ready.
        assertEquals(1.0, fresh.getPriority(), DELTA);
        assertFalse(fresh.isReady());

        Baseline known = new Baseline();
        known.succeed(0.8, 0);
        known.setStamp(Times.nanoStamp());
        // Priority here is 1 − 0.8 = 0.2.
        assertEquals(0.2, known.getPriority(), DELTA);
        assertTrue(known.isReady());
    }

    @Test
    public void aFullLevelIsDueAtItsNextCheckpoint() {
        long dayAgo = Times.nanoStamp() - Times.DAY_NANO;
        Baseline learned = new Baseline(10.0, 0.9, dayAgo);
        // The minimum limit means no delay: the next checkpoint, four hours, has passed.
        assertEquals(0.0, learned.limitToDelay(), 1e-6);
        assertTrue(learned.isAvailable());
        // A full value that is due gets priority 2.0, above a fresh gauge's 1.0.
        assertEquals(2.0, learned.getPriority(), DELTA);

        Baseline recent = new Baseline(50.0, 0.9, Times.nanoStamp() - Times.HOUR_NANO);
        // Stamped only an hour ago, this value is not available yet.
        assertFalse(recent.isAvailable());
    }

    @Test
    public void valuesWithoutAStampFallBackToTheMinimum() {
        // With a zero stamp, the given values are dropped.
        Baseline gauge = new Baseline(50.0, 0.9, 0);
        assertEquals(0.0, gauge.getLevel(), DELTA);
        assertEquals(Limited.minLimit(), gauge.getLimit(), DELTA);
    }
}
