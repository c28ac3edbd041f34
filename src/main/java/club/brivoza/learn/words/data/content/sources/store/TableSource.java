/*
 * Stores Route objects in table "T" and keeps RouteRegistry in step with it. The constructor
 * registers every stored route. createItem reuses a registered route with the same hash or saves a
 * new active one. saveAll writes update rows keyed by hash and registers each route. getUnsynced
 * reads back rows whose T6 column, filled from isActive, equals 1.
 */
package club.brivoza.learn.words.data.content.sources.store;

import android.content.ContentValues;
import android.content.Context;

import club.brivoza.architecture.java.utils.Arrays;
import club.brivoza.architecture.java.utils.Asserts;
import club.brivoza.core.Language;
import club.brivoza.model.Reference;
import club.brivoza.model.Route;
import club.brivoza.model.RouteRegistry;
import club.brivoza.learn.words.data.content.sources.cursors.TextEntryMapper;
import club.brivoza.learn.words.units.database.ContentRow;

import java.util.ArrayList;

abstract class TableSource extends SourceBase {
    /**
     * Yields "T1=", the selector prefix for matching a row by route hash.
     */
    private static final String idPrefix = String.format("%s=", "T1");
    /**
     * Yields "T6=1", matching routes stored as active.
     */
    private static final String unsyncedFilter = String.format("%s=1", "T6");

    TableSource(Context context, Language lang1, Language lang2) {
        super(context, lang1, lang2);

        // Registers all stored routes.
        ArrayList<Route> list = helper.queryList("T", null, new TextEntryMapper());
        for (Route route : list) {
            RouteRegistry.register(route);
        }
    }

    /**
     * Deduplicates by hash. An existing registered instance is returned unchanged and nothing is
     * written; otherwise the new route is marked active, saved and thereby registered.
     */
    public Route createItem(Language lang1, String text1, Language lang2, String text2) {
        Route item = new Route(lang1, text1, lang2, text2);
        Route instance = RouteRegistry.find(item.getHash());
        if (instance != null) {
            return instance;
        }

        item.setActive(true);
        saveOne(item);

        return item;
    }

    /**
     * The row count from saveAll is discarded.
     */
    public void saveOne(Route item) {
        synchronized (LOCK) {
            Asserts.notNull(item);
            ArrayList<Route> list = Arrays.create(item);
            saveAll(list);
        }
    }

    /**
     * The list must not be empty. Each route is registered before helper.updateRows runs, so the
     * registry holds it whatever the write returns.
     */
    public int saveAll(ArrayList<Route> list) {
        Asserts.notEmpty(list);
        synchronized (LOCK) {
            ArrayList<ContentRow> rows = new ArrayList<>();
            for (Route current : list) {
                long id = current.getHash();
                String selector = idPrefix + id;
                ContentValues values = toValues(current);
                rows.add(new ContentRow(values, selector));
                RouteRegistry.register(current);
            }

            return helper.updateRows("T", rows);
        }
    }

    /**
     * limit must be positive; returns at most limit active routes.
     */
    public final ArrayList<Route> getUnsynced(int limit) {
        synchronized (LOCK) {
            Asserts.isTrue(limit > 0);
            return helper.queryListLimit("T", unsyncedFilter, limit, new TextEntryMapper());
        }
    }

    /**
     * T3 reads getTarget without a null check, so a route must have a target. T5 stores null when
     * getNative returns null.
     */
    private ContentValues toValues(Route route) {
        Asserts.notNull(route);
        synchronized (LOCK) {
            Reference native1 = route.getTarget();
            Reference native2 = route.getNative();

            ContentValues values = new ContentValues();
            values.put("T1", route.getHash());
            values.put("T2", route.getTopLayer().getCode());
            values.put("T3", native1.getName());
            values.put("T4", route.getNextLayer().getCode());
            values.put("T5", native2 != null ? native2.getName() : null);
            values.put("T6", route.isActive() ? 1 : 0);

            return values;
        }
    }
}
