/*
 * Keeps table "P" in an in-memory map that is loaded once in the constructor and then serves every
 * read. Typed getters return a default when an id is missing or holds the other value kind.
 * updateValue changes a cached item, stamps and marks it, and persists it as a one-element list
 * through saveProperties. saveProperties writes update rows and refreshes the map. findFree hands
 * back marked items. Every access synchronizes on the static LOCK from SourceBase, which
 * TableSource also uses.
 */
package club.brivoza.learn.words.data.content.sources.store;

import android.content.ContentValues;
import android.content.Context;

import club.brivoza.architecture.java.utils.Arrays;
import club.brivoza.architecture.java.utils.Asserts;
import club.brivoza.architecture.java.utils.Times;
import club.brivoza.core.Language;
import club.brivoza.app.model.core.domain.property.base.PropertyItem;
import club.brivoza.learn.words.data.content.sources.cursors.PreferenceMapper;
import club.brivoza.learn.words.units.logging.Log2;
import club.brivoza.learn.words.units.database.ContentRow;

import java.util.ArrayList;
import java.util.HashMap;

abstract class PlanSource extends TableSource {
    /**
     * Keyed by property id; saveProperties replaces entries, so the map holds the latest written
     * objects.
     */
    private final HashMap<Long, PropertyItem> cache;

    PlanSource(Context context, Language lang1, Language lang2) {
        super(context, lang1, lang2);

        // The map built from the whole table becomes the cache from here on.
        cache = helper.queryMap("P", null, new PreferenceMapper(), "P1");
    }

    public final PropertyItem getCached(long id) {
        synchronized (LOCK) {
            // Ids must be positive; an unknown positive id returns null.
            Asserts.isTrue(id > 0L, id);
            return cache.get(id);
        }
    }

    /**
     * Returns def when the id is unknown or the item holds a real value, and reports the latter
     * through Log2. For example, getValueOr(7, 30) on a real-valued item 7 returns 30.
     */
    final long getValueOr(long id, long def) {
        synchronized (LOCK) {
            PropertyItem item = getCached(id);
            if (item != null) {
                if (item.isInteger()) {
                    return item.getIntValue();
                } else {
                    Log2.reportFormatted("Unexpected", id, item);
                }
            }
            return def;
        }
    }

    /**
     * Mirror of getValueOr for real values; an integer item is reported and def is returned.
     */
    final double getDoubleOr(long id, double def) {
        synchronized (LOCK) {
            PropertyItem item = getCached(id);
            if (item != null) {
                if (!item.isInteger()) {
                    return item.getRealValue();
                } else {
                    Log2.reportFormatted("Unexpected", id, item);
                }
            }
            return def;
        }
    }

    /**
     * Writes only when the value differs and returns the saveProperties row count. It returns 0
     * when nothing changed or the id is unknown. The cached object is changed before the write, so
     * the cache shows the new value whatever updateRows returns.
     */
    final int updateValue(long id, long value) {
        synchronized (LOCK) {
            PropertyItem item = getCached(id);
            if (item != null) {
                long last = item.getIntValue();
                if (last != value) {
                    item.setIntValue(value);
                    item.setUserStamp(Times.nanoStamp());
                    // Marking makes the item eligible for findFree.
                    item.setMarked(true);
                    return saveItem(item);
                }
            } else {
                Log2.reportFormatted("Unexpected", id, value);
            }

            return 0;
        }
    }


    private int saveItem(PropertyItem item) {
        synchronized (LOCK) {
            Asserts.notNull(item);
            ArrayList<PropertyItem> list = Arrays.create(item);
            return saveProperties(list);
        }
    }

    /**
     * The list must not be empty. Each item becomes an update row selected by "P1=<id>" and
     * replaces its cache entry before helper.updateRows runs.
     */
    public int saveProperties(ArrayList<PropertyItem> list) {
        Asserts.notEmpty(list);
        synchronized (LOCK) {
            ArrayList<ContentRow> rows = new ArrayList<>();
            for (PropertyItem current : list) {
                long id = current.getId();
                String selector = "P1=" + id;
                ContentValues values = toItemValues(current);
                rows.add(new ContentRow(values, selector));
                cache.put(id, current);
            }

            return helper.updateRows("P", rows);
        }
    }

    /**
     * Returns at most limit marked items. The order follows HashMap key iteration, so which ones
     * are picked is unspecified when more than limit are marked.
     */
    public final ArrayList<PropertyItem> findFree(int limit) {
        Asserts.isTrue(limit > 0);
        ArrayList<PropertyItem> list = new ArrayList<>();
        synchronized (LOCK) {
            for (Long id : cache.keySet()) {
                PropertyItem object = cache.get(id);
                if (object.isMarked()) {
                    list.add(object);
                    if (list.size() == limit) {
                        break;
                    }
                }
            }
            return list;
        }
    }

    /**
     * Exactly one of P2 (integer) and P3 (real) is non-null, chosen by isInteger. P6 stores the
     * marked flag as 1 or 0.
     */
    private ContentValues toItemValues(PropertyItem current) {
        Asserts.notNull(current);
        synchronized (LOCK) {
            final ContentValues values = new ContentValues();
            values.put("P1", current.getId());
            if (current.isInteger()) {
                values.put("P2", current.getIntValue());
                values.putNull("P3");
            } else {
                values.putNull("P2");
                values.put("P3", current.getRealValue());
            }

            values.put("P4", current.getUserStamp());
            values.put("P5", current.getServerStamp());
            values.put("P6", current.isMarked() ? 1 : 0);

            return values;
        }
    }
}
