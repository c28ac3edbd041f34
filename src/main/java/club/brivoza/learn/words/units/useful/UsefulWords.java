package club.brivoza.learn.words.units.useful;

import club.brivoza.learn.words.data.content.ContentData;
import club.brivoza.learn.words.data.search.SearchIndex;

/*
 * Static access to the data of the useful words unit
 */
@SuppressWarnings("unused")
public final class UsefulWords {

    /**
     * Goes through instance() on every call, so after a language change this returns the newly
     * built content.
     */
    public static ContentData currentWords() {
        return UsefulWordsUnit.instance().getWords();
    }

    public static SearchIndex currentSearchIndex() {
        return UsefulWordsUnit.instance().getSearchIndex();
    }
}
