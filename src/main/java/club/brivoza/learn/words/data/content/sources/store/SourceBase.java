/*
 * Common base of the stores. It opens a WordsDatabaseHelper for the context and keeps the two
 * languages, which must not be null. It also supplies one static lock that subclasses synchronize
 * on, plus two id range checks.
 */
package club.brivoza.learn.words.data.content.sources.store;

import android.content.Context;

import club.brivoza.architecture.java.utils.Asserts;
import club.brivoza.core.Language;
import club.brivoza.learn.words.data.content.sources.database.WordsDatabaseHelper;

abstract class SourceBase {
    /**
     * Static, so one lock serializes every instance of every subclass.
     */
    public static final Object LOCK = new Object();

    final WordsDatabaseHelper helper;
    final Language first;
    final Language second;

    SourceBase(Context context, Language first, Language second) {
        this.helper = new WordsDatabaseHelper(context);
        Asserts.notNull(first);
        this.first = first;
        Asserts.notNull(second);
        this.second = second;
    }

    /**
     * Both bounds are exclusive, so the endpoint values themselves return false; isRangeTwo works
     * the same way.
     */
    public static boolean isRangeOne(long value) {
        return value > 2100000000000000000L &&
                value < 2200000000000000000L;
    }

    public static boolean isRangeTwo(long value) {
        return value > 3100000000000000000L &&
                value < 3200000000000000000L;
    }
}
