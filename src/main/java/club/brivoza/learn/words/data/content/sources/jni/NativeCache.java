/*
 * Loads rows from the native library into a map keyed by each row's first value and returns the
 * loaded ids. loadAll reads NativeApi.getTables and loadAlternate reads NativeApi.getOffsets; each
 * may run once per instance, and both fill the same map, so a later row replaces an earlier one
 * with the same id. Every load and lookup holds the static LOCK, which is shared by all instances.
 */
package club.brivoza.learn.words.data.content.sources.jni;

import android.annotation.SuppressLint;

import club.brivoza.architecture.java.utils.Asserts;
import club.brivoza.core.Language;
import club.brivoza.learn.words.data.content.sources.jni.api.NativeApi;

import java.util.HashMap;

@SuppressLint("UseSparseArrays")
/* package */ abstract class NativeCache extends NativeEntryTable {

    /**
     * Keyed by row[0]; NativeLookup reads row[1] as a level index, row[2] as a page and row[3] as
     * the value set from idAt during loading.
     */
    private final HashMap<Long, long[]> byId;

    private boolean loadedAll;
    private boolean loadedAlternate;


    /* package */ NativeCache(Language source, Language target) {
        super(source, target);
        byId = new HashMap<>();
    }


    public final long[] loadAll() {
        synchronized (LOCK) {
            Asserts.isFalse(loadedAll);
            loadedAll = true;
            if(isSupportedKind(source) && isSupportedKind(target)) {
                long[][] contentTable = NativeApi.getTables();
                final int count = contentTable.length;
                long[] exprIds = new long[count];
                long[] offsets;
                for(int i = 0 ; i < count ; ++i) {
                    offsets = contentTable[i];
                    // A zero in slot 2 is filled from slot 1 plus a fixed offset; for example,
                    // slot 1 holding 3 gives 1100000000000000003.
                    if(offsets[2] == 0) {
                        offsets[2] = offsets[1]  + 1100000000000000000L;
                    }
                    // idAt asserts that the index lies within the entry table and gives 0 for an
                    // empty entry.
                    offsets[3] = super.idAt((int)offsets[3]);       // Entry index is replaced by the hash of that entry
                    exprIds[i] = offsets[0];
                    byId.put(offsets[0], offsets);
                }
                return exprIds;
            }
            else {
                // An unsupported language pair loads nothing but still counts as loaded, so a
                // second call fails the assertion.
                return new long[0];
            }
        }
    }

    public final long[] loadAlternate() {
        synchronized (LOCK) {
            Asserts.isFalse(loadedAlternate);
            loadedAlternate = true;
            if(isSupportedKind(source) && isSupportedKind(target)) {
                long[][] contentTable = NativeApi.getOffsets();
                final int count = contentTable.length;
                long[] exprIds = new long[count];
                long[] offsets;
                for(int i = 0 ; i < count ; ++i) {
                    offsets = contentTable[i];
                    if(offsets[2] == 0) {
                        offsets[2] = offsets[1]  + 1100000000000000000L;
                    }
                    offsets[3] = super.idAt((int)offsets[3]);       // Entry index is replaced by the hash of that entry
                    exprIds[i] = offsets[0];
                    byId.put(offsets[0], offsets);
                }
                return exprIds;
            }
            else {
                return new long[0];
            }
        }
    }


    public final boolean isValid(long statId) {
        return true;
    }


    final long[] findById(long srcId) {
        synchronized (LOCK) {
            return byId.get(Long.valueOf(srcId));
        }
    }

}
