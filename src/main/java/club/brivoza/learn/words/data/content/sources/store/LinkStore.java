/*
 * Keeps every link row of table L in an in-memory map keyed by column L1, loads it once in the
 * constructor, and writes changes back to the table. Lookups turn route and level into a key with
 * TestStatFactory.encodeId. Saves update both the map and the rows while holding the shared LOCK.
 * getPendingLinks picks entries whose server value is still 0L.
 */
package club.brivoza.learn.words.data.content.sources.store;

import android.content.ContentValues;
import android.content.Context;

import club.brivoza.architecture.java.utils.Arrays;
import club.brivoza.architecture.java.utils.Asserts;
import club.brivoza.core.Language;
import club.brivoza.model.action.TestStatFactory;
import club.brivoza.records.ScoreEntry;
import club.brivoza.learn.words.data.content.sources.cursors.LessonMapper;
import club.brivoza.learn.words.units.database.ContentRow;

import java.util.ArrayList;
import java.util.HashMap;

abstract class LinkStore extends TimedStore {

    private final HashMap<Long, ScoreEntry> links;

    LinkStore(Context context, Language mine, Language other) {
        super(context, mine, other);
        // The map is loaded eagerly, so it reflects the table as of construction; saveLinks keeps
        // it in step with later writes.
        links = helper.queryMap("L", null, new LessonMapper(), "L1");
    }

    public ScoreEntry getLink(long route, int level) {
        long id = TestStatFactory.encodeId(route, level);
        return links.get(id);
    }

    public HashMap<Long, ScoreEntry> getLinks() {
        return links;
    }

    public void saveLink(ScoreEntry link) {
        Asserts.notNull(link);
        saveLinks(Arrays.create(link));
    }

    /**
     * Each entry becomes one update row matched on its key in column L1, and the map is updated in
     * the same loop. The returned count is whatever helper.updateRows reports.
     */
    public int saveLinks(ArrayList<ScoreEntry> entries) {
        Asserts.notEmpty(entries);
        synchronized (LOCK) {
            ArrayList<ContentRow> values = new ArrayList<>();
            for (ScoreEntry lesson : entries) {
                long id = lesson.getKey();
                String whereClause = "L1=" + id;
                ContentValues contentValues = toLinkValues(lesson);
                values.add(new ContentRow(contentValues, whereClause));
                links.put(id, lesson);
            }
            return helper.updateRows("L", values);
        }
    }

    /**
     * Returns at most minimum entries whose server value is 0L; with minimum 2 and five such
     * entries, the loop stops after the second. Which entries are picked follows HashMap iteration
     * order.
     */
    public ArrayList<ScoreEntry> getPendingLinks(int minimum) {
        Asserts.isTrue(minimum > 0);
        ArrayList<ScoreEntry> map = new ArrayList<>();
        synchronized (LOCK) {
            for (Long key : links.keySet()) {
                ScoreEntry item = links.get(key);
                if (item.getServer() != 0L) continue;
                map.add(item);
                if (map.size() == minimum) break;
            }
        }
        return map;
    }

    /**
     * Maps a link to its eight columns. L2 and L3 hold route and level, L4 to L6 the ids of the
     * three properties that ProgressStore reads back as progress, and L7 and L8 the user and
     * server values.
     */
    private ContentValues toLinkValues(ScoreEntry lesson) {
        Asserts.notNull(lesson);
        long route = lesson.getHash();
        int level = lesson.getType();
        ContentValues values = new ContentValues();
        values.put("L1", route + level);
        values.put("L2", route);
        values.put("L3", level);
        values.put("L4", lesson.getTop());
        values.put("L5", lesson.getScore());
        values.put("L6", lesson.getCommit());
        values.put("L7", lesson.getUser());
        values.put("L8", lesson.getServer());
        return values;
    }

}
