/*
 * Orders lexicon entries by creation time, looked up for each entry's id in the current content
 * data, oldest first. Entries carrying one fixed timestamp come before all others, and two such
 * entries compare equal.
 */
package club.brivoza.learn.words.units.content.embedded.dictionaries.sorting;

import club.brivoza.base.LexiconEntry;
import club.brivoza.learn.words.data.content.ContentData;
import club.brivoza.learn.words.units.useful.UsefulWords;

import java.util.Comparator;

/**
 * A raw Comparator; compare casts both arguments, so anything that is not a LexiconEntry throws
 * ClassCastException.
 */
public class WordComparator implements Comparator {
    public int compare(Object lobj, Object robj) {
        return compareEntries((LexiconEntry)lobj, (LexiconEntry)robj);
    }

    public int compareEntries(LexiconEntry leftEntry, LexiconEntry rightEntry) {
        // Creation times are looked up on every comparison, so sorting n entries queries the
        // content data about 2·n·log n times.
        ContentData data = UsefulWords.currentWords();
        long leftId = leftEntry.getId();
        long rightId = rightEntry.getId();
        long leftTime = data.getCreatedAt(leftId);
        long rightTime = data.getCreatedAt(rightId);
        // Entries with this special creation time are sorted before all others
        if (leftTime == 1411851600000000000L && rightTime == 1411851600000000000L) return 0;
        if (leftTime == 1411851600000000000L) return -1;
        if (rightTime == 1411851600000000000L) return +1;

        // Returning -1, 0 or +1 from direct comparisons avoids narrowing a long difference to int,
        // which could flip the sign for times far apart.
        if (leftTime < rightTime) return -1;
        if (leftTime == rightTime) return 0;
        return +1;
    }
}
