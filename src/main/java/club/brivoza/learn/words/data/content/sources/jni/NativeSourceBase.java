/*
 * Holds the source and target languages shared by the native source classes, plus static helpers:
 * the supported-language check, id range checks and the lock for native loads and lookups.
 */
package club.brivoza.learn.words.data.content.sources.jni;

import club.brivoza.architecture.java.utils.Asserts;
import club.brivoza.core.Language;

/**
 * Native source base class.
 */
/* package */ abstract class NativeSourceBase {

    /**
     * One lock for all instances, so loads and lookups for different language pairs also wait on
     * each other.
     */
    public static final Object LOCK = new Object();

    public static boolean isSupportedKind(Language kind) {
        return (kind == Language.ENGLISH) || (kind == Language.RUSSIAN) || (kind == Language.GERMAN)
                || (kind == Language.FRENCH) || (kind == Language.ITALIAN)
                || (kind == Language.SPANISH) || (kind == Language.PORTUGUESE)
                || (kind == Language.POLISH)|| (kind == Language.BULGARIAN)
                || (kind == Language.TURKISH) || (kind == Language.ROMANIAN)
                || (kind == Language.UKRAINIAN);
    }

    /**
     * Both bounds are exclusive, so 2000000000000000000 itself is not a word id; isPhraseId works
     * the same way on its own range.
     */
    public static boolean isWordId(long id) {
        return (id > 2000000000000000000L) && (id < 2100000000000000000L);
    }

    public static boolean isPhraseId(long id) {
        return (id > 3000000000000000000L) && (id < 3100000000000000000L);
    }


    final Language source;
    final Language target;


    /* package */ NativeSourceBase(Language source, Language target) {
        Asserts.notNull(source);
        this.source = source;
        Asserts.notNull(target);
        this.target = target;
    }

}
