/*
 * Holds the current ContentData for the languages given by getPrimaryStore and getSecondaryStore,
 * plus a SearchIndex. onStart loads the words, builds the index and registers for both
 * language-change events. Each event rebuilds the words, and onFinish unregisters. After each
 * load, if the MY_DICTIONARY node is finished, it adds an entry with each language's title from a
 * fixed table.
 */
package club.brivoza.learn.words.units.useful;

import club.brivoza.architecture.java.tools.codeflow.callback.Callback;
import club.brivoza.core.Language;
import club.brivoza.core.ProficiencyLevel;
import club.brivoza.learn.words.data.content.ContentData;
import club.brivoza.learn.words.data.search.SearchIndex;
import club.brivoza.learn.words.units.logging.Log2;
import club.brivoza.learn.words.units.base.BaseServiceController;
import club.brivoza.learn.words.units.content.languages.SourceLanguageUnit;
import club.brivoza.learn.words.units.content.languages.TargetLanguageUnit;

import java.util.HashMap;

class UsefulWordsUnit extends BaseServiceController {

    /**
     * Filled once in the static block and only read afterwards; each value is the title text
     * passed to createWordEntry for that language.
     */
    private static final HashMap<Language, String> localizedTitles;

    static {
        localizedTitles = new HashMap<>();
        localizedTitles.put(Language.ALBANIAN, "Fjalë të dobishme");
        localizedTitles.put(Language.ARABIC, "كلمات مفيدة");
        localizedTitles.put(Language.BOSNIAN, "Korisne reči");
        localizedTitles.put(Language.BULGARIAN, "Полезни думи");
        localizedTitles.put(Language.CHINESE, "有用的词汇");
        localizedTitles.put(Language.CROATIAN, "Korisne riječi");
        localizedTitles.put(Language.CZECH, "Užitečná slova");
        localizedTitles.put(Language.DANISH, "Nyttige ord");
        localizedTitles.put(Language.DUTCH, "Handige woorden");
        localizedTitles.put(Language.ENGLISH, "Useful words");
        localizedTitles.put(Language.ESPERANTO, "Utilaj vortoj");
        localizedTitles.put(Language.FINNISH, "Hyödyllisiä sanoja");
        localizedTitles.put(Language.FRENCH, "Mots utiles");
        localizedTitles.put(Language.GERMAN, "Nützliche Wörter");
        localizedTitles.put(Language.GREEK, "Χρήσιμες λέξεις");
        localizedTitles.put(Language.HINDI, "उपयोगी शब्द");
        localizedTitles.put(Language.HUNGARIAN, "Hasznos szavak");
        localizedTitles.put(Language.ICELANDIC, "Gagnlegar orð");
        localizedTitles.put(Language.INDONESIAN, "Kata yang berguna");
        localizedTitles.put(Language.ITALIAN, "Utili le parole");
        localizedTitles.put(Language.JAPANESE, "有用な言葉");
        localizedTitles.put(Language.KAZAKH, "Пайдалы сөздер");
        localizedTitles.put(Language.KOREAN, "유용한 단어");
        localizedTitles.put(Language.MALAY, "Perkataan yang berguna");
        localizedTitles.put(Language.NORWEGIAN, "Nyttige ord");
        localizedTitles.put(Language.POLISH, "Pożyteczne wyrazy");
        localizedTitles.put(Language.PORTUGUESE, "Palavras úteis");
        localizedTitles.put(Language.ROMANIAN, "Cuvinte folositoare");
        localizedTitles.put(Language.RUSSIAN, "Полезные слова");
        localizedTitles.put(Language.SERBIAN, "Корисне Речи");
        localizedTitles.put(Language.SLOVAK, "Užitočné slová");
        localizedTitles.put(Language.SLOVENIAN, "Koristne besede");
        localizedTitles.put(Language.SPANISH, "Palabras útiles");
        localizedTitles.put(Language.SWEDISH, "Användbara ord");
        localizedTitles.put(Language.TURKISH, "Faydalı kelimeler");
        localizedTitles.put(Language.UKRAINIAN, "Корисні слова");
    }

    static UsefulWordsUnit instance() {
        return getInstance(UsefulWordsUnit.class, 5);
    }

    private ContentData words;
    private SearchIndex searchIndex;

    @Override
    protected void onStart() {
        // reload runs before the callbacks are registered, so words is set before any language
        // change can replace it.
        reload();
        // searchIndex is built once here. Language changes do not rebuild it.
        searchIndex = new SearchIndex(getContext());
        // TargetLanguageUnit changes go to primaryCallback and SourceLanguageUnit changes to
        // secondaryCallback; both simply reload.
        TargetLanguageUnit.languageChanged.registerCallback(primaryCallback);
        SourceLanguageUnit.languageChanged.registerCallback(secondaryCallback);
    }

    private void reload() {
        Language primary = getPrimaryStore();
        Language secondary = getSecondaryStore();
        // A new ContentData replaces the old one; callers that already hold the previous object
        // from getWords keep using it.
        words = new ContentData(getAppContext(), primary, secondary);
        // Runs after words is replaced, so the entry goes into the new content.
        recordStatistics();
    }

    ContentData getWords() {
        // Null until onStart has run reload.
        return words;
    }

    SearchIndex getSearchIndex() {
        // Null until onStart; built for the context at that time.
        return searchIndex;
    }

    // Stores the localized titles for both languages when the content asks for them
    private void recordStatistics() {
        try {
            // esrb holds the id of MY_DICTIONARY, passed both to isNodeFinished and to
            // createWordEntry.
            long esrb = ProficiencyLevel.MY_DICTIONARY.toId();
            // When the node is not finished, nothing is written.
            if (words.isNodeFinished(esrb)) {
                Language primary = getPrimaryStore();
                Language secondary = getSecondaryStore();
                // HashMap.get returns null for a language absent from localizedTitles, and that
                // null is passed on to createWordEntry.
                String primaryTitle = localizedTitles.get(getPrimaryStore());
                String secondaryTitle = localizedTitles.get(getSecondaryStore());
                words.createWordEntry(esrb, primary, primaryTitle, secondary, secondaryTitle);
            }
        } catch (Exception exception) {
            // Catching here lets reload finish with the new words even when the entry cannot be
            // created.
            Log2.logException(exception);
        }
    }

    /**
     * The new value is ignored; reload reads both languages again through the store getters.
     */
    private final Callback<Language> primaryCallback = new Callback<Language>() {
        @Override
        protected void handle(Language newValue) {
            reload();
        }
    };

    private final Callback<Language> secondaryCallback = new Callback<Language>() {
        @Override
        protected void handle(Language newValue) {
            reload();
        }
    };

    @Override
    protected void onFinish() {
        // Unregistering both callbacks stops any later language change from reloading words after
        // the unit finishes.
        super.onFinish();
        TargetLanguageUnit.languageChanged.unregisterCallback(primaryCallback);
        SourceLanguageUnit.languageChanged.unregisterCallback(secondaryCallback);
    }
}
