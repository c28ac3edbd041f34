/*
 * Keeps a per-word use count plus the time of its latest increment, stored as a count:lastUsed
 * string that toString writes and the two-argument constructor reads back.
 */
package club.brivoza.learn.words.units.usage;

import club.brivoza.architecture.java.utils.Asserts;
import club.brivoza.architecture.java.utils.Strings;
import club.brivoza.architecture.java.utils.Times;

import java.util.ArrayList;

final class UsageCounter {

    private String word;
    private int count;
    private long lastUsed;

    /**
     * A fresh counter holds 0 and 0, which would fail the parsing constructor's count >= 1 and
     * lastUsed > 0 checks until increment runs.
     */
    UsageCounter(String word) {
        this.word = word;
        count = 0;
        lastUsed = 0;
    }

    // Parses a stored "count:lastUsed" value
    UsageCounter(String word, String value) {
        Asserts.notEmpty(word);
        this.word = word;
        Asserts.notEmpty(value);
        ArrayList<String> values = Strings.split(value, ":");
        Asserts.equal(2, values.size());
        count = Integer.parseInt(values.get(0));
        Asserts.isTrue(count >= 1);
        lastUsed = Long.parseLong(values.get(1));
        Asserts.isTrue(lastUsed > 0);
    }

    public int getCount() {
        return count;
    }

    public void increment() {
        count++;
        lastUsed = Times.current();
    }

    @Override
    public String toString() {
        // Count 3 and lastUsed 1500 give 3:1500.
        return String.format("%s:%s", count, lastUsed);
    }
}
