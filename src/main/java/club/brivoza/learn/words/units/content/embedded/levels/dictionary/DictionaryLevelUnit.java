/*
 * Looks up the first child under the user's own-dictionary level in the current word content and,
 * if that child has a database id, opens a word-creation unit for it. When that unit reports back
 * with non-null data, the links view for the dictionary opens before this unit finishes with null.
 * If no suitable child exists, the child listing is logged and the unit finishes at once.
 */
package club.brivoza.learn.words.units.content.embedded.levels.dictionary;

import club.brivoza.architecture.core.units.Controller;
import club.brivoza.architecture.java.tools.codeflow.callback.Callback;
import club.brivoza.core.ProficiencyLevel;
import club.brivoza.wrapper.Wrapper;
import club.brivoza.learn.words.Navigator;
import club.brivoza.learn.words.data.content.ContentData;
import club.brivoza.learn.words.data.content.tree.iteration.ChildIterator;
import club.brivoza.learn.words.units.base.BaseScreenController;
import club.brivoza.learn.words.units.logging.Log2;
import club.brivoza.learn.words.units.useful.UsefulWords;
import club.brivoza.learn.words.units.content.embedded.dictionaries.create.WordCreateUnit;
import club.brivoza.learn.words.units.links.ViewLinks;

public class DictionaryLevelUnit extends BaseScreenController<Void> {

    private final long dictionaryId;

    /**
     * Result handler given to WordCreateUnit. It reads the final dictionaryId, which is assigned
     * before the constructor returns. It finishes the unit whether or not data came back.
     */
    private final Callback<Wrapper> dictionaryCallback = new Callback<Wrapper>(this) {
        @Override
        protected void handle(final Wrapper data) {
            if (data != null) {
                ViewLinks.open(getShared(Navigator.class), 0L, dictionaryId);
            }
            finish(null);
        }
    };

    public DictionaryLevelUnit(Controller parent) {
        super(parent, null);

        // Найти первый словарь пользователя
        ContentData words = UsefulWords.currentWords();
        // Only the first child of the MY_DICTIONARY level is examined, and any later children are
        // ignored.
        ChildIterator child = words.childIterator(ProficiencyLevel.MY_DICTIONARY.toId());
        if (child.hasNext()) {
            long id = child.take().getId();
            // A first child whose id is not a database id falls through to the same error report
            // as having no child at all.
            if (ContentData.isDbId(id)) {
                // Открыть словарь
                dictionaryId = id;
                // The return skips the failure path below, so the unit stays open until
                // dictionaryCallback runs.
                new WordCreateUnit(this, dictionaryId, null, false, dictionaryCallback);
                return;
            }
        }
        // Словарь не найден - сообщить об ошибке
        Log2.reportFormatted("Unexpected", words.listChildEntries(ProficiencyLevel.MY_DICTIONARY.toId(), getPrimaryStore()), getPrimaryStore(), getSecondaryStore());
        // The final field needs a value on this path too, and 0L marks that no dictionary was
        // opened.
        dictionaryId = 0L;
        finish(null);
    }
}
