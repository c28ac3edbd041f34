/*
 * Holds the record rows of table C in a map keyed by column C1 and writes records back through
 * updateRows while holding LOCK. Only a single loadIds call fills the map. loadIds must run before
 * the other methods here, because records stays null until then. Each record references four
 * property ids; isValid checks that they are cached, and takePending picks records whose server
 * value is 0L.
 */
package club.brivoza.learn.words.data.content.sources.store;

import android.content.ContentValues;
import android.content.Context;

import club.brivoza.architecture.java.utils.Arrays;
import club.brivoza.architecture.java.utils.Asserts;
import club.brivoza.core.Language;
import club.brivoza.records.Snapshot;
import club.brivoza.learn.words.data.content.sources.cursors.CounterMapper;
import club.brivoza.learn.words.units.database.ContentRow;

import java.util.ArrayList;
import java.util.HashMap;

abstract class RecordStore extends PlanSource {

    /**
     * Records may be loaded only once.
     */
    private boolean loaded;

    /**
     * Null until loadIds runs; afterwards every save also puts the record here, so the map mirrors
     * the written rows.
     */
    private HashMap<Long, Snapshot> records;

    RecordStore(Context context, Language mine, Language other) {
        super(context, mine, other);
    }

    /**
     * @return All ids cached by the source.
     */
    public final Long[] loadIds() {
        synchronized (LOCK) {
            // A second call fails this assertion rather than reloading the map.
            Asserts.isFalse(loaded);
            loaded = true;
            records = helper.queryMap("C", null, new CounterMapper(), "C1");

            // Copies the keys into an array sized from the map; a table with three rows gives
            // three ids in HashMap order.
            Long[] ids = new Long[records.size()];

            int place = 0;
            for (Long key : records.keySet()) {
                ids[place] = key;
                place++;
            }

            return ids;
        }
    }

    public final HashMap<Long, Snapshot> getRecords() {
        synchronized (LOCK) {
            Asserts.notNull(records);
            return records;
        }
    }

    public final Snapshot getRecord(long id) {
        synchronized (LOCK) {
            // Ids must be positive; 0 or a negative id fails the assertion.
            Asserts.isTrue(id > 0L, id);
            return records.get(id);
        }
    }

    public void saveOne(Snapshot record) {
        synchronized (LOCK) {
            Asserts.notNull(record);
            saveRecords(Arrays.create(record));
        }
    }

    /**
     * Builds one update row per snapshot matched on C1 and updates the map in the same loop. The
     * returned count comes from helper.updateRows.
     */
    public int saveRecords(ArrayList<Snapshot> snapshots) {
        Asserts.notEmpty(snapshots, snapshots);
        synchronized (LOCK) {
            ArrayList<ContentRow> values = new ArrayList<>();
            for (Snapshot record : snapshots) {
                long id = record.getId();
                String whereClause = "C1=" + id;
                ContentValues contentValues = toValues(record);
                values.add(new ContentRow(contentValues, whereClause));
                records.put(id, record);
            }
            return helper.updateRows("C", values);
        }
    }

    /**
     * All necessary props exist.
     */
    public final boolean isValid(long id) {
        synchronized (LOCK) {
            Snapshot record = getRecord(id);
            // False as soon as the record is missing or any of its four property ids has no cached
            // property.
            return !(record == null
                    || getCached(record.getParent()) == null
                    || getCached(record.getHash()) == null
                    || getCached(record.getCreation()) == null
                    || getCached(record.getRemoval()) == null);
        }
    }

    /**
     * Uses the same selection as getPendingLinks: up to minimum records whose server value is 0L,
     * in HashMap order.
     */
    public final ArrayList<Snapshot> takePending(int minimum) {
        Asserts.isTrue(minimum > 0, minimum);
        ArrayList<Snapshot> map = new ArrayList<>();
        synchronized (LOCK) {
            for (Long key : records.keySet()) {
                Snapshot item = records.get(key);
                if (item.getServer() != 0L) continue;
                map.add(item);
                if (map.size() == minimum) break;
            }
        }
        return map;
    }

    /**
     * Writes id and type into C1 and C2, the four property ids into C3 to C6, and the user and
     * server values into C7 and C8.
     */
    private ContentValues toValues(Snapshot record) {
        Asserts.notNull(record);
        synchronized (LOCK) {
            ContentValues values = new ContentValues();
            long id = record.getId();
            values.put("C1", id);
            values.put("C2", record.getType());
            values.put("C3", record.getParent());
            values.put("C4", record.getHash());
            values.put("C5", record.getCreation());
            values.put("C6", record.getRemoval());
            values.put("C7", record.getUser());
            values.put("C8", record.getServer());
            return values;
        }
    }

}
