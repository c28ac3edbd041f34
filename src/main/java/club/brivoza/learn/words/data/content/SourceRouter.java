/*
 * The four fields are set once in the constructor and read by every subclass. Each id is
 * classified by static range predicates: native ids are delegated to NativeSource, database ids to
 * DefaultDataSource, and level, special and root ids are matched by their values here. The broader
 * predicates are unions of these narrow ones.
 */
package club.brivoza.learn.words.data.content;

import android.content.Context;

import club.brivoza.architecture.java.utils.Asserts;
import club.brivoza.learn.words.data.content.sources.api.DataSource;
import club.brivoza.learn.words.data.content.sources.jni.NativeSource;
import club.brivoza.learn.words.data.content.sources.store.DefaultDataSource;
import club.brivoza.core.Language;
import club.brivoza.core.ProficiencyLevel;
import club.brivoza.model.RouteRegistry;

/**
 * Base of the dictionary content. Routes every id either to the embedded (native) source
 * or to the stored (default) one, and classifies ids by their ranges.
 */
abstract class SourceRouter
{
    final Language sourceLang;
    final Language targetLang;
    final NativeSource jniSource;
    final DefaultDataSource dbSource;

    SourceRouter(Context context, Language sourceLang, Language targetLang)
    {
        // RouteRegistry is static, so constructing any instance discards routes that earlier
        // instances registered.
        RouteRegistry.clear();

        this.jniSource = new NativeSource(sourceLang, targetLang);
        this.dbSource  = new DefaultDataSource(context, sourceLang, targetLang);

        Asserts.notNull(sourceLang);
        this.sourceLang = sourceLang;

        Asserts.notNull(targetLang);
        this.targetLang = targetLang;
    }

    /**
     * Native ranges are checked first. Any id in neither source's ranges reaches Asserts.fail, and
     * null is returned if that call comes back.
     */
    DataSource sourceFor(long id)
    {
        DataSource source = null;

        if (isJniId(id) || isJniExtraId(id))
        {
            source = jniSource;
        }

        else if (isDbId(id) || isDbExtraId(id))
        {
            source = dbSource;
        }

        else
        {
            Asserts.fail(id);
        }

        return source;
    }

    public static boolean isAnyId(long id)
    {
        return (isRootId(id) || isSourceId(id) || isTaggedId(id));
    }

    public static boolean isWordId(long id)
    {
        // Covers the level range and the MY_DICTIONARY id, which lies outside isInWordRange's
        // bounds check.
        return (isInWordRange(id) || isSpecialId(id));
    }

    public static boolean isSourceId(long id)
    {
        return (isInWordRange(id) || isJniId(id) || isJniExtraId(id));
    }

    public static boolean isInWordRange(long id)
    {
        // Inclusive at both ends, BEGINNER through PROFICIENT.
        return ((id >= ProficiencyLevel.BEGINNER.toId()) && (id <= ProficiencyLevel.PROFICIENT.toId()));
    }

    public static boolean isJniId(long id)
    {
        return NativeSource.isWordId(id);
    }

    public static boolean isJniExtraId(long id)
    {
        return NativeSource.isPhraseId(id);
    }

    public static boolean isTaggedId(long id)
    {
        return (isSpecialId(id) || isDbId(id) || isDbExtraId(id));
    }

    public static boolean isSpecialId(long id)
    {
        return (id == ProficiencyLevel.MY_DICTIONARY.toId());
    }

    public static boolean isDbId(long id)
    {
        return DefaultDataSource.isRangeOne(id);
    }

    public static boolean isDbExtraId(long id)
    {
        return DefaultDataSource.isRangeTwo(id);
    }

    public static boolean isOfFirstKind(long id)
    {
        return (isJniId(id) || isDbId(id));
    }

    public static boolean isOfSecondKind(long id)
    {
        return (isJniExtraId(id) || isDbExtraId(id));
    }

    public static int kindOf(long id)
    {
        int kind = 0;

        // Any id that is not of the second kind gets 1, including root, level and out-of-range
        // ids.
        if (isOfSecondKind(id)) kind = 2;
        else                    kind = 1;

        return kind;
    }

    public static boolean isRootId(long id)
    {
        return (id == 1000000000000000000L);
    }
}
