/*
 * Reads fields of a cached row looked up by id, returning 0 or null when no row has that id;
 * getCreatedAt and getExpiry return fixed values for any id.
 */
package club.brivoza.learn.words.data.content.sources.jni;

import club.brivoza.core.Language;
import club.brivoza.core.ProficiencyLevel;

/**
 * Answers queries from the rows cached by {@link NativeCache}.
 */
/* package */ abstract class NativeLookup extends NativeCache {

    /* package */ NativeLookup(Language source, Language target) {
        super(source, target);
    }


    public final long getPageFor(long recordId) {
        long[] data = findById(recordId);
        if(data != null) {
            return data[2];
        }
        else {
            return 0;
        }
    }

    public final ProficiencyLevel fetchRecord(long h) {
        long[] data = findById(h);
        if(data != null) {
            // Slot 1 is cast to int and used as a ProficiencyLevel index.
            return ProficiencyLevel.fromIndex((int)data[1]);
        }
        else {
            return null;
        }
    }

    public final long getCreatedAt(long h) {
        return 1411851600000000000L;
    }

    public final long getLastUpdated(long h) {

        long[] data = findById(h);
        if(data != null) {
            // Slot 3 holds the entry hash stored at load time.
            return data[3];
        }
        else {
            return 0;
        }
    }

    public final long getExpiry(long h) {
        return 0;
    }

}
