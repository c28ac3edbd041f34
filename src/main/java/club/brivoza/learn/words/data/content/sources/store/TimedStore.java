/*
 * Creates records and reads or updates the property values they point at. Both insert methods
 * build a Route from the word pair and store four marked properties: parent, route hash, a stamp
 * and a server value of 0L. They then save a Snapshot holding those property ids, and differ only
 * in record type and id range. The getters resolve one property id of a record to its value, with
 * 0L as fallback. The is...Due methods write a stamp into one of those properties and report
 * whether updateValue returned 1.
 */
package club.brivoza.learn.words.data.content.sources.store;

import android.content.Context;

import club.brivoza.architecture.java.utils.Arrays;
import club.brivoza.architecture.java.utils.Asserts;
import club.brivoza.architecture.java.utils.Times;
import club.brivoza.core.Language;
import club.brivoza.core.ProficiencyLevel;
import club.brivoza.app.model.core.domain.property.LongOrStampItem;
import club.brivoza.app.model.core.domain.property.NonNegativeLongItem;
import club.brivoza.app.model.core.domain.property.PositiveLongItem;
import club.brivoza.app.model.core.domain.property.PositiveStampItem;
import club.brivoza.records.Snapshot;
import club.brivoza.model.Route;
import club.brivoza.learn.words.units.logging.Log2;

abstract class TimedStore extends RecordStore {

    TimedStore(Context context, Language mine, Language other) {
        super(context, mine, other);
    }

    /**
     * Properties are saved before the snapshot, so the record only refers to property ids that
     * have already been written. The record gets type 1, an id from Snapshot.randomIdLow, the
     * current nano stamp as user value and 0L as server value, which leaves it for takePending.
     */
    public long insertPrimary(long previous, Language mine, String spelling, Language other, String meaning) {
        Route route = createItem(mine, spelling, other, meaning);

        //parent
        NonNegativeLongItem parent = new NonNegativeLongItem(previous);
        parent.setMarked(true);

        //hash
        PositiveLongItem hashProperty = new PositiveLongItem(route.getHash());
        hashProperty.setMarked(true);

        //user
        PositiveStampItem timeProperty = new PositiveStampItem();
        timeProperty.setMarked(true);

        //server
        LongOrStampItem serverProperty = new LongOrStampItem(0L);
        serverProperty.setMarked(true);

        saveProperties(Arrays.create(parent, hashProperty, timeProperty, serverProperty));

        long id = Snapshot.randomIdLow();
        Snapshot base = new Snapshot(id, 1, parent.getId(), hashProperty.getId(), timeProperty.getId(), serverProperty.getId(), Times.nanoStamp(), 0L);
        //save the record
        saveOne(base);

        return id;
    }

    /**
     * Follows the same steps as insertPrimary, with type 2 and an id from Snapshot.randomIdHigh.
     */
    public long insertSecondary(long previous, Language mine, String spelling, Language other, String meaning) {
        //create
        Route route = createItem(mine, spelling, other, meaning);
        //parent
        NonNegativeLongItem parent = new NonNegativeLongItem(previous);
        parent.setMarked(true);
        //hash
        PositiveLongItem hashProperty = new PositiveLongItem(route.getHash());
        hashProperty.setMarked(true);
        //user
        PositiveStampItem timeProperty = new PositiveStampItem();
        timeProperty.setMarked(true);
        //server
        LongOrStampItem serverProperty = new LongOrStampItem(0L);
        serverProperty.setMarked(true);

        saveProperties(Arrays.create(parent, hashProperty, timeProperty, serverProperty));
        long id = Snapshot.randomIdHigh();
        Snapshot trans = new Snapshot(id, 2, parent.getId(), hashProperty.getId(), timeProperty.getId(), serverProperty.getId(), Times.nanoStamp(), 0L);
        //save the record
        saveOne(trans);

        return id;
    }

    final public long getPageFor(long name) {
        synchronized (LOCK) {
            Snapshot record = getRecord(name);
            // An unknown record gives 0L. Otherwise the parent property is resolved through
            // getValueOr with 0L as default.
            return record != null ? getValueOr(record.getParent(), 0L) : 0L;
        }
    }

    /**
     * Ignores name and returns MY_DICTIONARY for every input.
     */
    public final ProficiencyLevel fetchRecord(long name) {
        return ProficiencyLevel.MY_DICTIONARY;
    }

    final public long getLastUpdated(long name) {
        synchronized (LOCK) {
            Snapshot record = getRecord(name);
            // Reads the hash property, which both insert methods set to the route hash; getDueIds
            // in ScheduleStore reads route hashes through this method.
            return record != null ? getValueOr(record.getHash(), 0L) : 0L;
        }
    }

    final public long getCreatedAt(long name) {
        synchronized (LOCK) {
            Snapshot record = getRecord(name);
            return record != null ? getValueOr(record.getCreation(), 0L) : 0L;
        }
    }

    final public long getExpiry(long name) {
        synchronized (LOCK) {
            Snapshot record = getRecord(name);
            return record != null ? getValueOr(record.getRemoval(), 0L) : 0L;
        }
    }

    final public boolean isFirstDue(long name, long stamp) {
        // Stamps must be positive. The stamp replaces the parent property's value, and an unknown
        // name is logged and gives false without any write.
        Asserts.isTrue(stamp > 0L, name, stamp);
        synchronized (LOCK) {
            Snapshot record = getRecord(name);
            if (record != null) {
                return updateValue(record.getParent(), stamp) == 1;
            } else {
                Log2.reportFormatted("Unexpected", name, stamp);
                return false;
            }
        }
    }

    final public boolean isSecondDue(long name, long stamp) {
        Asserts.isTrue(stamp > 0L, name, stamp);
        synchronized (LOCK) {
            Snapshot record = getRecord(name);
            if (record != null) {
                return updateValue(record.getHash(), stamp) == 1;
            } else {
                Log2.reportFormatted("Unexpected", name, stamp);
                return false;
            }
        }
    }

    final public boolean isLastDue(long name) {
        synchronized (LOCK) {
            Snapshot record = getRecord(name);
            if (record != null) {
                // Writes the current nano stamp rather than a passed-in one, and writes it to the
                // removal property.
                return updateValue(record.getRemoval(), Times.nanoStamp()) == 1;
            } else {
                Log2.reportFormatted("Unexpected", name);
                return false;
            }
        }
    }

}
