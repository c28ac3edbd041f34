/*
 * Turns links into TestStat progress objects and back. A link holds three property ids, and the
 * cached values of those properties (two reals and one integer) are read to rebuild a TestStat.
 * saveProgress writes only the changed values back into those properties. When no link exists for
 * a route and level, getOrCreateProgress creates the properties and the link from the
 * TestStatFactory defaults, so later calls find and reuse them.
 */
package club.brivoza.learn.words.data.content.sources.store;

import android.content.Context;

import club.brivoza.architecture.java.utils.Arrays;
import club.brivoza.architecture.java.utils.Asserts;
import club.brivoza.architecture.java.utils.Times;
import club.brivoza.core.Language;
import club.brivoza.model.action.TestStat;
import club.brivoza.model.action.TestStatFactory;
import club.brivoza.app.model.core.domain.property.NonNegativeRealItem;
import club.brivoza.app.model.core.domain.property.NonNegativeStampItem;
import club.brivoza.app.model.core.domain.property.PositiveRealItem;
import club.brivoza.app.model.core.domain.property.base.PropertyItem;
import club.brivoza.records.ScoreEntry;
import club.brivoza.learn.words.units.logging.Log2;

import java.util.ArrayList;

abstract class ProgressStore extends LinkStore {

    ProgressStore(Context context, Language mine, Language other) {
        super(context, mine, other);
    }

    /**
     * Seeds the three properties from the default TestStat and saves them. Only then does it save
     * a link that points at their ids, with the current nano stamp as user value and 0L as server
     * value, so getPendingLinks still reports the link.
     */
    private TestStat createProgress(long route, int level) {
        //default
        TestStat stat = TestStatFactory.create(route, level);
        double factor = stat.getLimit();
        double box = stat.getGain();
        stat.getDelay();

        //factor
        PositiveRealItem factorProperty = new PositiveRealItem(factor);
        factorProperty.setMarked(true);

        //box
        NonNegativeRealItem boxProperty = new NonNegativeRealItem(box);
        boxProperty.setMarked(true);

        //commit
        NonNegativeStampItem counter = new NonNegativeStampItem();
        counter.setMarked(true);

        //save
        saveProperties(Arrays.create(factorProperty, boxProperty, counter));

        long now = Times.nanoStamp();
        //save
        saveLink(new ScoreEntry(route, level, factorProperty.getId(), boxProperty.getId(), counter.getId(), now, 0L));

        return stat;
    }

    /**
     * Looks up first, so repeated calls for the same route and level reuse the link created on the
     * first call instead of adding new properties.
     */
    public TestStat getOrCreateProgress(long route, int level) {
        TestStat stat = findProgress(route, level);
        if (stat == null) {
            //new lesson
            stat = createProgress(route, level);
        }
        return stat;
    }

    /**
     * Returns null when no link is cached. Otherwise it returns the result of toProgress, which is
     * also null when a property is missing or holds the wrong kind of value.
     */
    public TestStat findProgress(long route, int level) {
        ScoreEntry lesson = getLink(route, level);
        if (lesson != null) {
            return toProgress(lesson);
        }
        return null;
    }

    /**
     * Test progress
     */
    public final double getLevel(long route, int level) {
        synchronized (LOCK) {
            ScoreEntry lesson = getLink(route, level);
            // The score column holds a property id; getDoubleOr resolves it to that property's
            // value with 0.0 as default, the same result as when no link exists.
            return lesson != null ? getDoubleOr(lesson.getScore(), 0.0) : 0.0;
        }
    }


    /**
     * Saves the changed values of the test progress.
     */
    public void saveProgress(TestStat lesson) {
        Asserts.notNull(lesson);
        ArrayList<PropertyItem> items = new ArrayList<>();
        double factor = lesson.getLimit();
        double value = lesson.getGain();
        long delay = lesson.getDelay();
        long now = Times.nanoStamp();
        ScoreEntry route =
                getLink(lesson.getTime(), lesson.getLevel());
        // The link must already exist, so call getOrCreateProgress before saving a new route and
        // level.
        Asserts.notNull(route);
        //factor
        PropertyItem factorItem = getCached(route.getTop());
        // Each of the three properties is changed only when its value differs from the TestStat. A
        // changed property gets the current stamp as user stamp and is marked, while a missing one
        // is logged and skipped without stopping the other two.
        if (factorItem != null) {
            double old = factorItem.getRealValue();
            if (old != factor) {
                factorItem.setRealValue(factor);
                factorItem.setUserStamp(now);
                factorItem.setMarked(true);
                items.add(factorItem);
            }
        } else {
            Log2.reportFormatted("Unexpected", lesson, route);
        }
        //skill
        PropertyItem statsItem = getCached(route.getScore());
        if (statsItem != null) {
            double old = statsItem.getRealValue();
            if (old != value) {
                statsItem.setRealValue(value);
                statsItem.setUserStamp(now);
                statsItem.setMarked(true);
                items.add(statsItem);
            }
        } else {
            Log2.reportFormatted("Unexpected", lesson, route);
        }
        //commit
        PropertyItem timeItem = getCached(route.getCommit());
        if (timeItem != null) {
            long old = timeItem.getIntValue();
            if (old != delay) {
                timeItem.setIntValue(delay);
                timeItem.setUserStamp(now);
                timeItem.setMarked(true);
                items.add(timeItem);
            }
        } else {
            Log2.reportFormatted("Unexpected", lesson, route);
        }

        // Nothing is written when all three values are unchanged, as when saving a TestStat just
        // built by toProgress.
        if (items.size() > 0) {
            saveProperties(items);
        }
    }


    /**
     * Reads the test progress of the link.
     *
     * @param lesson link with route and level
     * @return the progress, or null when the link or its props are missing
     */
    public TestStat toProgress(ScoreEntry lesson) {
        TestStat trainer = null;
        // Factor and box must be real-valued and commit integer-valued. Any other combination, or
        // a missing property, logs the link and returns null. A null link returns null without
        // logging.
        if (lesson != null) {
            PropertyItem factor = getCached(lesson.getTop());
            if (factor != null && !factor.isInteger()) {
                PropertyItem box = getCached(lesson.getScore());
                if (box != null && !box.isInteger()) {
                    PropertyItem commit = getCached(lesson.getCommit());
                    if (commit != null && commit.isInteger()) {
                        trainer = TestStatFactory.create(lesson.getHash(), lesson.getType(), factor.getRealValue(), box.getRealValue(), commit.getIntValue());
                        return trainer;
                    }
                }
            }
            Log2.reportFormatted("Unexpected", lesson);
        }
        return trainer;
    }

}
