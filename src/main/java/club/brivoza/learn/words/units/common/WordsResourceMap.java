/*
 * Maps proficiency levels and languages to Android resource IDs (drawables, colors and strings)
 * through six static lookup tables. The static initializer fills all six tables once when the
 * class is initialized, and nothing afterwards writes to them. Each public getter reads one table,
 * hands the looked-up value and its key to Asserts.notNull, and unboxes the value to an int. The
 * tables do not all cover the same keys, so a language that resolves in one getter can miss in
 * another.
 */
package club.brivoza.learn.words.units.common;

import club.brivoza.core.Language;
import club.brivoza.core.ProficiencyLevel;
import club.brivoza.architecture.java.utils.Asserts;
import club.brivoza.learn.words.R;

import java.util.HashMap;

/**
 * Static-only lookup holder: each getter pairs with exactly one table below, so adding a level or
 * language means adding a put in every table whose getter will be asked for it.
 */
public class WordsResourceMap {

    /**
     * Proficiency level to bookmark drawable ID; eight entries, read only by getBookmarkDrawable.
     */
    private static final HashMap<ProficiencyLevel, Integer> bookmarkDrawables = new HashMap<>();
    /**
     * Proficiency level to color resource ID, one per level for the same eight levels as the
     * bookmark table; read only by getLevelColor.
     */
    private static final HashMap<ProficiencyLevel, Integer> levelColors = new HashMap<>();
    /**
     * Language to flag drawable ID; 30 entries, including INDONESIAN and MALAY, which no string
     * table has, but lacking ARABIC, CHINESE, HINDI, JAPANESE, KOREAN and SLOVENIAN.
     */
    private static final HashMap<Language, Integer> flagDrawables = new HashMap<>();
    /**
     * Language to the string ID for a language's own name; 34 entries, the only string table with
     * ARABIC.
     */
    private static final HashMap<Language, Integer> nativeNameStrings = new HashMap<>();
    /**
     * Language to title string ID; 33 entries, the same keys as the native-name table minus
     * ARABIC.
     */
    private static final HashMap<Language, Integer> titleStrings = new HashMap<>();
    /**
     * Language to the "in" string ID, keyed by the same 33 languages as the title table.
     */
    private static final HashMap<Language, Integer> inNameStrings = new HashMap<>();

    static {
        // Runs once during class initialization, before any getter can execute, so every getter
        // sees fully populated maps. Keys are enum constants, so a repeated put for the same key
        // would silently overwrite the earlier value rather than fail.
        bookmarkDrawables.put(ProficiencyLevel.BEGINNER, R.drawable.img_bookmark_purple);
        bookmarkDrawables.put(ProficiencyLevel.ELEMENTARY, R.drawable.img_bookmark_pink);
        bookmarkDrawables.put(ProficiencyLevel.PRE_INTERMEDIATE, R.drawable.img_bookmark_orange);
        bookmarkDrawables.put(ProficiencyLevel.INTERMEDIATE, R.drawable.img_bookmark_yellow);
        bookmarkDrawables.put(ProficiencyLevel.UPPER_INTERMEDIATE, R.drawable.img_bookmark_green);
        bookmarkDrawables.put(ProficiencyLevel.ADVANCED, R.drawable.img_bookmark_cean);
        bookmarkDrawables.put(ProficiencyLevel.PROFICIENT, R.drawable.img_bookmark_blue);
        // MY_DICTIONARY shares the blue bookmark with PROFICIENT, so these two levels are not
        // distinguishable by bookmark image, only by color.
        bookmarkDrawables.put(ProficiencyLevel.MY_DICTIONARY, R.drawable.img_bookmark_blue);

        levelColors.put(ProficiencyLevel.BEGINNER, R.color.level_beginner);
        levelColors.put(ProficiencyLevel.ELEMENTARY, R.color.level_elementary);
        levelColors.put(ProficiencyLevel.PRE_INTERMEDIATE, R.color.level_pre_int);
        levelColors.put(ProficiencyLevel.INTERMEDIATE, R.color.level_intermediate);
        levelColors.put(ProficiencyLevel.UPPER_INTERMEDIATE, R.color.level_upper_int);
        levelColors.put(ProficiencyLevel.ADVANCED, R.color.level_advanced);
        levelColors.put(ProficiencyLevel.PROFICIENT, R.color.level_proficient);
        // The user-dictionary level gets its own color resource, unlike its bookmark above.
        levelColors.put(ProficiencyLevel.MY_DICTIONARY, R.color.level_user);

        flagDrawables.put(Language.ALBANIAN, R.drawable.icon_flag_sq);
        flagDrawables.put(Language.BOSNIAN, R.drawable.icon_flag_bs);
        flagDrawables.put(Language.BULGARIAN, R.drawable.icon_flag_bg);
        flagDrawables.put(Language.CROATIAN, R.drawable.icon_flag_hr);
        flagDrawables.put(Language.CZECH, R.drawable.icon_flag_cs);
        flagDrawables.put(Language.DANISH, R.drawable.icon_flag_da);
        flagDrawables.put(Language.DUTCH, R.drawable.icon_flag_nl);
        flagDrawables.put(Language.ENGLISH, R.drawable.icon_flag_en);
        // ESPERANTO maps to the generic unknown flag, so getFlagDrawable returns a real ID for it
        // instead of failing the null check.
        flagDrawables.put(Language.ESPERANTO, R.drawable.icon_flag_unknown);
        flagDrawables.put(Language.FINNISH, R.drawable.icon_flag_fi);
        flagDrawables.put(Language.FRENCH, R.drawable.icon_flag_fr);
        flagDrawables.put(Language.GERMAN, R.drawable.icon_flag_de);
        flagDrawables.put(Language.GREEK, R.drawable.icon_flag_el);
        flagDrawables.put(Language.HUNGARIAN, R.drawable.icon_flag_hu);
        flagDrawables.put(Language.ICELANDIC, R.drawable.icon_flag_is);
        // INDONESIAN and MALAY appear only in this table, so getTitleString, getNativeNameString
        // or getInNameString called with either key gets null from its map and goes down the
        // failing null-check path.
        flagDrawables.put(Language.INDONESIAN, R.drawable.icon_flag_in);
        flagDrawables.put(Language.ITALIAN, R.drawable.icon_flag_it);
        flagDrawables.put(Language.KAZAKH, R.drawable.icon_flag_kk);
        flagDrawables.put(Language.MALAY, R.drawable.icon_flag_ms);
        flagDrawables.put(Language.NORWEGIAN, R.drawable.icon_flag_no);
        flagDrawables.put(Language.POLISH, R.drawable.icon_flag_pl);
        flagDrawables.put(Language.PORTUGUESE, R.drawable.icon_flag_pt);
        flagDrawables.put(Language.ROMANIAN, R.drawable.icon_flag_ro);
        flagDrawables.put(Language.RUSSIAN, R.drawable.icon_flag_ru);
        flagDrawables.put(Language.SERBIAN, R.drawable.icon_flag_sr);
        flagDrawables.put(Language.SLOVAK, R.drawable.icon_flag_sk);
        flagDrawables.put(Language.SPANISH, R.drawable.icon_flag_es);
        flagDrawables.put(Language.SWEDISH, R.drawable.icon_flag_sv);
        flagDrawables.put(Language.TURKISH, R.drawable.icon_flag_tr);
        flagDrawables.put(Language.UKRAINIAN, R.drawable.icon_flag_uk);

        nativeNameStrings.put(Language.ALBANIAN, R.string.lang_sq_native);
        // ARABIC has a native-name string but no title or "in" string; for example,
        // getNativeNameString(ARABIC) returns an ID while getTitleString(ARABIC) finds null.
        nativeNameStrings.put(Language.ARABIC, R.string.lang_ar_native);
        nativeNameStrings.put(Language.BOSNIAN, R.string.lang_bs_native);
        nativeNameStrings.put(Language.BULGARIAN, R.string.lang_bg_native);
        nativeNameStrings.put(Language.CHINESE, R.string.lang_zh_native);
        nativeNameStrings.put(Language.CROATIAN, R.string.lang_hr_native);
        nativeNameStrings.put(Language.CZECH, R.string.lang_cs_native);
        nativeNameStrings.put(Language.DANISH, R.string.lang_da_native);
        nativeNameStrings.put(Language.DUTCH, R.string.lang_nl_native);
        nativeNameStrings.put(Language.ENGLISH, R.string.lang_en_native);
        nativeNameStrings.put(Language.ESPERANTO, R.string.lang_eo_native);
        nativeNameStrings.put(Language.FINNISH, R.string.lang_fi_native);
        nativeNameStrings.put(Language.FRENCH, R.string.lang_fr_native);
        nativeNameStrings.put(Language.GERMAN, R.string.lang_de_native);
        nativeNameStrings.put(Language.GREEK, R.string.lang_el_native);
        nativeNameStrings.put(Language.HINDI, R.string.lang_hi_native);
        nativeNameStrings.put(Language.HUNGARIAN, R.string.lang_hu_native);
        nativeNameStrings.put(Language.ICELANDIC, R.string.lang_is_native);
        nativeNameStrings.put(Language.ITALIAN, R.string.lang_it_native);
        nativeNameStrings.put(Language.JAPANESE, R.string.lang_ja_native);
        nativeNameStrings.put(Language.KAZAKH, R.string.lang_kk_native);
        nativeNameStrings.put(Language.KOREAN, R.string.lang_ko_native);
        nativeNameStrings.put(Language.NORWEGIAN, R.string.lang_no_native);
        nativeNameStrings.put(Language.POLISH, R.string.lang_pl_native);
        nativeNameStrings.put(Language.PORTUGUESE, R.string.lang_pt_native);
        nativeNameStrings.put(Language.ROMANIAN, R.string.lang_ro_native);
        nativeNameStrings.put(Language.RUSSIAN, R.string.lang_ru_native);
        nativeNameStrings.put(Language.SERBIAN, R.string.lang_sr_native);
        nativeNameStrings.put(Language.SLOVAK, R.string.lang_sk_native);
        nativeNameStrings.put(Language.SLOVENIAN, R.string.lang_sl_native);
        nativeNameStrings.put(Language.SPANISH, R.string.lang_es_native);
        nativeNameStrings.put(Language.SWEDISH, R.string.lang_sv_native);
        nativeNameStrings.put(Language.TURKISH, R.string.lang_tr_native);
        nativeNameStrings.put(Language.UKRAINIAN, R.string.lang_uk_native);

        // Title strings follow the native-name key set except ARABIC; a language added to the enum
        // needs an entry here before any caller asks for its title.
        titleStrings.put(Language.ALBANIAN, R.string.lang_sq_title);
        titleStrings.put(Language.BOSNIAN, R.string.lang_bs_title);
        titleStrings.put(Language.BULGARIAN, R.string.lang_bg_title);
        titleStrings.put(Language.CHINESE, R.string.lang_zh_title);
        titleStrings.put(Language.CROATIAN, R.string.lang_hr_title);
        titleStrings.put(Language.CZECH, R.string.lang_cs_title);
        titleStrings.put(Language.DANISH, R.string.lang_da_title);
        titleStrings.put(Language.DUTCH, R.string.lang_nl_title);
        titleStrings.put(Language.ENGLISH, R.string.lang_en_title);
        titleStrings.put(Language.ESPERANTO, R.string.lang_eo_title);
        titleStrings.put(Language.FINNISH, R.string.lang_fi_title);
        titleStrings.put(Language.FRENCH, R.string.lang_fr_title);
        titleStrings.put(Language.GERMAN, R.string.lang_de_title);
        titleStrings.put(Language.GREEK, R.string.lang_el_title);
        titleStrings.put(Language.HINDI, R.string.lang_hi_title);
        titleStrings.put(Language.HUNGARIAN, R.string.lang_hu_title);
        titleStrings.put(Language.ICELANDIC, R.string.lang_is_title);
        titleStrings.put(Language.ITALIAN, R.string.lang_it_title);
        titleStrings.put(Language.JAPANESE, R.string.lang_ja_title);
        titleStrings.put(Language.KAZAKH, R.string.lang_kk_title);
        titleStrings.put(Language.KOREAN, R.string.lang_ko_title);
        titleStrings.put(Language.NORWEGIAN, R.string.lang_no_title);
        titleStrings.put(Language.POLISH, R.string.lang_pl_title);
        titleStrings.put(Language.PORTUGUESE, R.string.lang_pt_title);
        titleStrings.put(Language.ROMANIAN, R.string.lang_ro_title);
        titleStrings.put(Language.RUSSIAN, R.string.lang_ru_title);
        titleStrings.put(Language.SERBIAN, R.string.lang_sr_title);
        titleStrings.put(Language.SLOVAK, R.string.lang_sk_title);
        titleStrings.put(Language.SLOVENIAN, R.string.lang_sl_title);
        titleStrings.put(Language.SPANISH, R.string.lang_es_title);
        titleStrings.put(Language.SWEDISH, R.string.lang_sv_title);
        titleStrings.put(Language.TURKISH, R.string.lang_tr_title);
        titleStrings.put(Language.UKRAINIAN, R.string.lang_uk_title);


        // Keys here match the title table entry for entry, so any language that resolves a title
        // also resolves an "in" string.
        inNameStrings.put(Language.ALBANIAN, R.string.lang_sq_in);
        inNameStrings.put(Language.BOSNIAN, R.string.lang_bs_in);
        inNameStrings.put(Language.BULGARIAN, R.string.lang_bg_in);
        inNameStrings.put(Language.CHINESE, R.string.lang_zh_in);
        inNameStrings.put(Language.CROATIAN, R.string.lang_hr_in);
        inNameStrings.put(Language.CZECH, R.string.lang_cs_in);
        inNameStrings.put(Language.DANISH, R.string.lang_da_in);
        inNameStrings.put(Language.DUTCH, R.string.lang_nl_in);
        inNameStrings.put(Language.ENGLISH, R.string.lang_en_in);
        inNameStrings.put(Language.ESPERANTO, R.string.lang_eo_in);
        inNameStrings.put(Language.FINNISH, R.string.lang_fi_in);
        inNameStrings.put(Language.FRENCH, R.string.lang_fr_in);
        inNameStrings.put(Language.GERMAN, R.string.lang_de_in);
        inNameStrings.put(Language.GREEK, R.string.lang_el_in);
        inNameStrings.put(Language.HINDI, R.string.lang_hi_in);
        inNameStrings.put(Language.HUNGARIAN, R.string.lang_hu_in);
        inNameStrings.put(Language.ICELANDIC, R.string.lang_is_in);
        inNameStrings.put(Language.ITALIAN, R.string.lang_it_in);
        inNameStrings.put(Language.JAPANESE, R.string.lang_ja_in);
        inNameStrings.put(Language.KAZAKH, R.string.lang_kk_in);
        inNameStrings.put(Language.KOREAN, R.string.lang_ko_in);
        inNameStrings.put(Language.NORWEGIAN, R.string.lang_no_in);
        inNameStrings.put(Language.POLISH, R.string.lang_pl_in);
        inNameStrings.put(Language.PORTUGUESE, R.string.lang_pt_in);
        inNameStrings.put(Language.ROMANIAN, R.string.lang_ro_in);
        inNameStrings.put(Language.RUSSIAN, R.string.lang_ru_in);
        inNameStrings.put(Language.SERBIAN, R.string.lang_sr_in);
        inNameStrings.put(Language.SLOVAK, R.string.lang_sk_in);
        inNameStrings.put(Language.SLOVENIAN, R.string.lang_sl_in);
        inNameStrings.put(Language.SPANISH, R.string.lang_es_in);
        inNameStrings.put(Language.SWEDISH, R.string.lang_sv_in);
        inNameStrings.put(Language.TURKISH, R.string.lang_tr_in);
        inNameStrings.put(Language.UKRAINIAN, R.string.lang_uk_in);
    }

    /**
     * Looks up the bookmark drawable for a level; all eight levels listed in the static block
     * resolve.
     */
    public static int getBookmarkDrawable(ProficiencyLevel level) {
        Integer result = bookmarkDrawables.get(level);
        // The key is passed along with the possibly null result; whatever Asserts.notNull does on
        // null, the unboxing on the next line throws NullPointerException if execution reaches it
        // with a null result.
        Asserts.notNull(result, level);
        // Auto-unboxing from Integer to the primitive return type; a missing key can never come
        // back as 0 or another default.
        return result;
    }

    /**
     * Returns the color resource ID, not a resolved ARGB color value; callers still have to
     * resolve it through the platform resources.
     */
    public static int getLevelColor(ProficiencyLevel level) {
        Integer result = levelColors.get(level);
        Asserts.notNull(result, level);
        return result;
    }

    /**
     * For languages without a flag entry, such as CHINESE, the map returns null and the call fails
     * instead of falling back to the unknown flag the way ESPERANTO does.
     */
    public static int getFlagDrawable(Language language) {
        Integer result = flagDrawables.get(language);
        Asserts.notNull(result, language);
        return result;
    }

    /**
     * Resolves the title string ID; ARABIC, INDONESIAN and MALAY are among the keys that miss
     * here.
     */
    public static int getTitleString(Language language) {
        Integer result = titleStrings.get(language);
        Asserts.notNull(result, language);
        return result;
    }

    /**
     * The widest string table; ARABIC resolves here but not in the other two string getters.
     */
    public static int getNativeNameString(Language language) {
        Integer result = nativeNameStrings.get(language);
        Asserts.notNull(result, language);
        return result;
    }

    /**
     * Same key coverage as getTitleString, so the two succeed or fail together for any language.
     */
    public static int getInNameString(Language language) {
        Integer result = inNameStrings.get(language);
        Asserts.notNull(result, language);
        return result;
    }
}
