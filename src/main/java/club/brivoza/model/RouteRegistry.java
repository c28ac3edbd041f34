/*
 * Process-wide registry of routes by hash, kept in one static map guarded by a single lock.
 * register, find, findByName and clear all take the lock, so callers on any thread see one
 * consistent map.
 */
package club.brivoza.model;

import android.annotation.SuppressLint;

import club.brivoza.architecture.java.utils.Asserts;

import java.util.ArrayList;
import java.util.HashMap;

@SuppressLint ("UseSparseArrays")
public class RouteRegistry {
    private static final Object  LOCK   = new Object ();
    private static final HashMap<Long, Route>   routes = new HashMap<> ();

    public static Route find (long hash) {
        Route route = null;

        synchronized (LOCK) {
            route = routes.get (hash);
        }

        return route;
    }

    public static void register (Route route) {
        Route replaced;

        synchronized (LOCK) {
            Asserts.notNull (route);
            // put followed by restoring the replaced value means the first route registered under
            // a hash wins and later duplicates are dropped.
            replaced = routes.put (route.getHash (), route);

            if (replaced != null)
                routes.put (route.getHash (), replaced);    // keep the first registered route
        }
    }

    public static ArrayList<Route> findByName (String name) {
        Asserts.notEmpty (name);
        final ArrayList<Route>  list = new ArrayList<> ();

        synchronized (LOCK) {
            // Linear scan over all routes: a route is added once when either its target name or
            // its native name equals the name.
            for (Long key : routes.keySet ()) {
                final Route     route = routes.get (key);
                Asserts.notNull (route);

                final String    target = route.getTargetName ();
                final String    ref = route.getNativeName ();

                if (target.equals (name))
                    list.add (route);
                else
                if (ref != null && ref.equals (name))
                    list.add (route);
            }
        }

        // Returns a new list the caller owns; it is empty when nothing matches.
        return list;
    }

    public static void clear () {
        synchronized (LOCK) {
            routes.clear ();
        }
    }
}
