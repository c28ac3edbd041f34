/*
 * Exposes typed app settings through SharedPreferencesService. Each getter reads a fixed short key
 * and returns a built-in default until something is written. Keyed variants append a language
 * code, an index or a name to a prefix, so each language, slot or name gets its own entry.
 * Languages are stored as their code and rebuilt with Language.fromCode.
 */
package club.brivoza.learn.words.units.settings;

import club.brivoza.architecture.android.storage.settings.SharedPreferencesService;
import club.brivoza.architecture.java.utils.Asserts;
import club.brivoza.core.Language;

public class AppSettings extends SharedPreferencesService {
    public static AppSettings shared() {
        return getInstance(AppSettings.class, 5);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Every key below lives in the store opened here.
        open("brivoza.settings");
    }

    /**
     * Null until a language has been saved. setTargetLanguage needs a non-null language.
     */
    public Language getTargetLanguage() {
        final String code = read("V0C", null);
        return code != null ? Language.fromCode(code) : null;
    }

    public void setTargetLanguage(final Language language) {
        write("V0C", language.getCode());
    }

    public Language getSourceLanguage() {
        final String code = read("V0D", null);
        return code != null ? Language.fromCode(code) : null;
    }

    public void setSourceLanguage(final Language language) {
        // As with the target language, a null language fails on getCode before anything is
        // written.
        write("V0D", language.getCode());
    }

    public int getWordCount(final Language forLanguage) {
        Asserts.notNull(forLanguage);
        // The key is the prefix plus the language code, so counts are kept per language and read 0
        // for a language never written.
        return read("V0P_" + forLanguage.getCode(), 0);
    }

    public void setWordCount(final int count, final Language forLanguage) {
        Asserts.isTrue(count >= 0, count, forLanguage);
        Asserts.notNull(forLanguage);
        write("V0P_" + forLanguage.getCode(), count);
    }

    /**
     * 0 means no dictionary has been stored yet.
     */
    public long getLastDictionaryId() {
        return read("V1A", 0L);
    }

    public void setLastDictionaryId(final long dictionaryId) {
        write("V1A", dictionaryId);
    }

    public boolean isAutoPlay() {
        // Defaults to true, like the show-script, play-on-click and reading-reversed switches.
        return read("V0G", true);
    }

    public void setAutoPlay(final boolean value) {
        write("V0G", value);
    }

    /**
     * Reads 16 until a value is written. The writing and listening lengths default to 8 and 12.
     */
    public int getReadingTestLength() {
        return read("V0J", 16);
    }

    public void setReadingTestLength(final int value) {
        // The length setters store any int unchecked, so 0 or a negative length is kept as
        // written.
        write("V0J", value);
    }

    public int getWritingTestLength() {
        return read("V0K", 8);
    }

    public void setWritingTestLength(final int value) {
        write("V0K", value);
    }

    public int getListeningTestLength() {
        return read("V0L", 12);
    }

    public void setListeningTestLength(final int value) {
        write("V0L", value);
    }

    public boolean isShowScript() {
        return read("V0E", true);
    }

    public void setShowScript(final boolean value) {
        write("V0E", value);
    }

    public boolean isPlayOnClick() {
        return read("V0F", true);
    }

    public void setPlayOnClick(final boolean value) {
        write("V0F", value);
    }

    public boolean isNamedFlag(final String name, boolean defaultValue) {
        // The name is concatenated without a check, so a null name reads and writes key V0H_null;
        // the caller's default applies until a value is written.
        return read("V0H_" + name, defaultValue);
    }

    public void setNamedFlag(final String name, boolean value) {
        write("V0H_" + name, value);
    }


    public Language getQueued(final int index) {
        // Each index is its own slot: index 2 uses key V0Q_2. An unwritten slot reads null, and
        // setQueued needs a non-null language.
        final String code = read("V0Q_" + index, null);
        return code != null ? Language.fromCode(code) : null;
    }

    public void setQueued(final int index, final Language language) {
        write("V0Q_" + index, language.getCode());
    }

    public long getOffset(final int index) {
        // Offsets read 0 until set; clearOffset removes the key rather than writing 0.
        return read("V0R_" + index, 0L);
    }

    public void setOffset(final int index, final long offset) {
        write("V0R_" + index, offset);
    }

    public void clearOffset(final int index) {
        remove("V0R_" + index);
    }

    public String getNamedValue(String name) {
        // Named values need a non-empty name on both read and write, and read null when absent.
        Asserts.notEmpty(name);
        return read("V0O_" + name, null);
    }

    public void setNamedValue(String name, String value) {
        Asserts.notEmpty(name);
        write("V0O_" + name, value);
    }

    public String getSessionId() {
        // The session id and both tokens read null until written.
        return read("V0B", null);
    }

    public void setSessionId(String sessionId) {
        write("V0B", sessionId);
    }

    public boolean isReadingReversed() {
        return read("V0I", true);
    }

    public void setReadingReversed(boolean value) {
        write("V0I", value);
    }

    public String getTokenN() {
        return read("V0N", null);
    }

    public void setTokenN(String token) {
        write("V0N", token);
    }

    public String getTokenM() {
        return read("V0M", null);
    }

    public void setTokenM(String token) {
        write("V0M", token);
    }
}
