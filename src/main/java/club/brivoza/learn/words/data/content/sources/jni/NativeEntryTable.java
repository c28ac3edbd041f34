/*
 * Builds, for a source and target language pair, a table of Route entries from two parallel word
 * lists supplied by the native library, and registers each Route with RouteRegistry. Index i of
 * one list pairs with index i of the other, and a slot stays null when either side is empty.
 * splitFields cuts each semicolon-separated entry into up to three fields according to its
 * language, and idAt turns an entry index into that entry's hash, which NativeCache uses when
 * loading rows.
 */
package club.brivoza.learn.words.data.content.sources.jni;

import android.annotation.SuppressLint;

import club.brivoza.architecture.java.utils.Asserts;
import club.brivoza.core.Language;
import club.brivoza.model.Route;
import club.brivoza.model.RouteRegistry;
import club.brivoza.learn.words.data.content.sources.jni.api.NativeApi;

@SuppressLint("UseSparseArrays")
/* package */ abstract class NativeEntryTable extends NativeSourceBase {

    /**
     * Indexed like the native word lists; null where no pair was built, and empty for an
     * unsupported pair.
     */
    private final Route[] entries;


    /* package */ NativeEntryTable(Language source, Language target) {
        super(source, target);
        if(isSupportedKind(source) && isSupportedKind(target)) {
            String[] srcEntries = NativeApi.splitWords(source.getCode());
            String[] dstEntries = NativeApi.splitWords(target.getCode());
            // Both lists must have the same length, since entries are paired by position.
            Asserts.equal(Integer.valueOf(srcEntries.length), Integer.valueOf(dstEntries.length), source, target);
            entries = new Route[srcEntries.length];
            // sp and dp are reused for every entry, and splitFields overwrites all three slots
            // each time.
            String[] sp = new String[3];
            String[] dp = new String[3];
            for(int i = 0 ; i < entries.length ; ++i) {
                String srcPart = srcEntries[i];
                if(srcPart.length() > 0) {
                    String dstPart = dstEntries[i];
                    if(dstPart.length() > 0) {
                        splitFields(source, srcPart, sp);
                        splitFields(target, dstPart, dp);
                        // The Route gets id 0 and all three source fields, but only fields 0 and 2
                        // of the target side.
                        Route t = new Route(0, this.source, sp[0], sp[1], sp[2], this.target, dp[0], dp[2]);
                        RouteRegistry.register(t);
                        entries[i] = t;
                    }
                }
            }
        }
        else {
            entries = new Route[0];
        }
    }

    private void splitFields(Language kind, String expr, String[] fields) {
        if(kind == Language.ENGLISH) {
            String[] parts = expr.split(";", 3);
            fields[0] = parts[0];
            fields[1] = parts[1];
            fields[2] = parts[2];
        }
        else if(kind == Language.RUSSIAN) {
            // For every language but English, field 1 is null and field 2 takes the second part;
            // with a limit of 3, "a;b;c" gives a and b and drops c, while a limit of 2 keeps "b;c"
            // whole.
            String[] parts = expr.split(";", 2);
            fields[0] = parts[0];
            fields[1] = null;
            fields[2] = parts[1];
        }
        else if(kind == Language.GERMAN) {
            String[] parts = expr.split(";", 3);
            fields[0] = parts[0];
            fields[1] = null;
            fields[2] = parts[1];
        }
        else if(kind == Language.FRENCH) {
            String[] parts = expr.split(";", 3);
            fields[0] = parts[0];
            fields[1] = null;
            fields[2] = parts[1];
        }
        else if(kind == Language.ITALIAN) {
            String[] parts = expr.split(";", 3);
            fields[0] = parts[0];
            fields[1] = null;
            fields[2] = parts[1];
        }
        else if(kind == Language.SPANISH) {
            String[] parts = expr.split(";", 3);
            fields[0] = parts[0];
            fields[1] = null;
            fields[2] = parts[1];
        }
        else if(kind == Language.PORTUGUESE) {
            String[] parts = expr.split(";", 3);
            fields[0] = parts[0];
            fields[1] = null;
            fields[2] = parts[1];
        }
        else if(kind == Language.POLISH) {
            String[] parts = expr.split(";", 2);
            fields[0] = parts[0];
            fields[1] = null;
            fields[2] = parts[1];
        }
        else if(kind == Language.BULGARIAN) {
            String[] parts = expr.split(";", 2);
            fields[0] = parts[0];
            fields[1] = null;
            fields[2] = parts[1];
        }
        else if(kind == Language.ROMANIAN) {
            String[] parts = expr.split(";", 2);
            fields[0] = parts[0];
            fields[1] = null;
            fields[2] = parts[1];
        }
        else if(kind == Language.TURKISH) {
            String[] parts = expr.split(";", 2);
            fields[0] = parts[0];
            fields[1] = null;
            fields[2] = parts[1];
        }
        else if(kind == Language.UKRAINIAN) {
            String[] parts = expr.split(";", 2);
            fields[0] = parts[0];
            fields[1] = null;
            fields[2] = parts[1];
        }
        else {
            // Any other language fails the assertion; isSupportedKind keeps such languages out of
            // the constructor's loop.
            Asserts.fail("Not implemented", kind);
        }
    }


    /**
     * Gives 0 for an empty slot; an index outside the table fails an assertion.
     */
    final long idAt(int index) {
        Asserts.isTrue(index >= 0, index);
        Asserts.isTrue(index < entries.length, index);
        Route entry = entries[index];
        if(entry != null) {
            return entry.getHash();
        }
        else {
            return 0;
        }
    }

}
