/*
 * Answers queries that span records and links. It reports the largest values of columns C8, L8 and
 * P5, collects route hashes that RouteRegistry does not find, and collects property ids that are
 * referenced but not cached. Both collectors search records first and fall back to links only when
 * they found fewer than minimum ids. Both run under LOCK.
 */
package club.brivoza.learn.words.data.content.sources.store;

import android.content.Context;

import club.brivoza.core.Language;
import club.brivoza.app.model.core.domain.property.base.PropertyItem;
import club.brivoza.records.ScoreEntry;
import club.brivoza.records.Snapshot;
import club.brivoza.model.RouteRegistry;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

abstract class ScheduleStore extends ProgressStore {

    ScheduleStore(Context context, Language mine, Language other) {
        super(context, mine, other);
    }

    /**
     * queryMax returns the largest C8 value over all records; the two methods below do the same
     * for L8 and P5.
     */
    public final long getRecordIdColumn() {
        return helper.queryMax("C", "C8", null);
    }

    public final long getLinkIdColumn() {
        return helper.queryMax("L", "L8", null);
    }

    public final long getProgressIdColumn() {
        return helper.queryMax("P", "P5", null);
    }

    /**
     * Collects up to {@code minimum} route hashes that are not registered yet.
     */
    public final Set<Long> getDueIds(int minimum) {
        synchronized (LOCK) {
            Set<Long> ids = new HashSet<>();

            //first, search records
            HashMap<Long, Snapshot> records = getRecords();

            for (Long key : records.keySet()) {
                // getLastUpdated resolves the record's hash property to its value, or 0L when it
                // can't. Non-positive values are skipped, and so are hashes that RouteRegistry
                // already finds.
                long placeHash = getLastUpdated(key);
                if (placeHash <= 0L || RouteRegistry.find(placeHash) != null) continue;
                //found
                ids.add(placeHash);
                // Returning here ends both loops. Because ids is a set, a hash seen twice counts
                // once; with minimum 3 and records giving two distinct hashes, the link loop must
                // add one new hash to return early.
                if (ids.size() == minimum) {
                    return ids;
                }
            }

            //second, search links if not enough
            if (ids.size() < minimum) {
                HashMap<Long, ScoreEntry> links = getLinks();
                for (Long pair : links.keySet()) {
                    // Here the link's own hash is used directly and is not resolved through a
                    // property.
                    long hashId = links.get(pair).getHash();
                    if (hashId > 0L && RouteRegistry.find(hashId) == null) {
                        ids.add(hashId);
                        if (ids.size() == minimum) {
                            return ids;
                        }
                    }
                }
            }

            return ids;
        }
    }

    /**
     * Collects up to {@code minimum} ids of props that are not cached.
     */
    public Set<Long> getNeededIds(int minimum) {
        synchronized (LOCK) {
            Set<Long> ids = new HashSet<>();
            //first, search records
            HashMap<Long, Snapshot> records = getRecords();

            for (Long recordId : records.keySet()) {
                // getRecord asserts that the key is positive, so a non-positive key in the map
                // fails here.
                Snapshot record = getRecord(recordId);
                if (record == null) continue;
                PropertyItem cache;
                cache = getCached(record.getParent());
                if (cache == null) {
                    ids.add(record.getParent());
                    // This break leaves the whole record loop, so the remaining property checks of
                    // this record and all later records are skipped once the limit is reached.
                    if (ids.size() == minimum) break;
                }
                cache = getCached(record.getHash());
                if (cache == null) {
                    ids.add(record.getHash());
                    if (ids.size() == minimum) break;
                }
                cache = getCached(record.getCreation());
                if (cache == null) {
                    ids.add(record.getCreation());
                    if (ids.size() == minimum) break;
                }
                cache = getCached(record.getRemoval());
                if (cache == null) {
                    ids.add(record.getRemoval());
                    if (ids.size() == minimum) break;
                }
            }

            // Links are searched only when records gave fewer than minimum ids. The search checks
            // the same three property ids that toProgress needs.
            if (ids.size() < minimum) {
                //second, search links if not enough
                HashMap<Long, ScoreEntry> links = getLinks();
                for (Long pair : links.keySet()) {
                    ScoreEntry record = links.get(pair);
                    if (record == null) continue;

                    PropertyItem cache;
                    cache = getCached(record.getTop());
                    if (cache == null) {
                        ids.add(record.getTop());
                        if (ids.size() == minimum) break;
                    }
                    cache = getCached(record.getScore());
                    if (cache == null) {
                        ids.add(record.getScore());
                        if (ids.size() == minimum) break;
                    }
                    cache = getCached(record.getCommit());
                    if (cache == null) {
                        ids.add(record.getCommit());
                        if (ids.size() == minimum) break;
                    }
                }
            }

            return ids;
        }
    }

}
