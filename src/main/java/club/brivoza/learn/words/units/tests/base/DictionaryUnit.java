/*
 * UI test helpers that create dictionaries and words through the add button. They also move a
 * dictionary or a word into another dictionary through the context menu's move entry. Each helper
 * ends by waiting for DictionaryActivity, so the next helper starts from the dictionary screen.
 */
package club.brivoza.learn.words.units.tests.base;

import android.view.View;

import club.brivoza.architecture.core.units.Controller;
import club.brivoza.architecture.java.utils.Asserts;
import club.brivoza.learn.words.R;
import club.brivoza.learn.words.units.content.embedded.dictionaries.DictionaryActivity;
import club.brivoza.learn.words.units.content.embedded.dictionaries.select.DictionarySelectPopup;

abstract class DictionaryUnit extends WordChainUnit {

    DictionaryUnit(Controller core) {
        super(core);
    }

    /**
     * Creates a dictionary named targetText, then checks that the list contains that name and that
     * its row shows the empty icon, as a freshly created dictionary holds no words.
     */
    protected final void verifyDictionary(String targetText) {

        clickAddButton();
        openDictionaryCreate();
        Asserts.notEmpty(targetText);
        typeTextById(R.id.dictionary_name, targetText);
        waitForActivity(DictionaryActivity.class);

        final int index = indexOfDictionaryName(targetText);
        Asserts.isTrue(index >= 0, index, targetText);
        final View item = findRecyclerItemById(R.id.dictionaries_list, index);
        Asserts.isTrue(isVisible(item.findViewById(R.id.dictionary_empty_icon)));

    }

    /**
     * Both texts must be non-empty before they are typed; saving returns to DictionaryActivity.
     */
    protected final void createWord(final String targetWord, final String nativeWord) {

        clickAddButton();
        openWordCreate();
        Asserts.notEmpty(targetWord);
        typeTextById(R.id.word_create_target, targetWord);
        Asserts.notEmpty(nativeWord);
        typeTextById(R.id.word_create_native, nativeWord);
        clickById(R.id.word_create_save_button);
        waitForActivity(DictionaryActivity.class);

    }

    /**
     * Long-presses the dictionary named sourceName and picks the move item. In
     * DictionarySelectPopup it then clicks the select button of the row named destinationName.
     */
    protected void selectDictionary(String sourceName, String destinationName) {
        final int sourceIndex = indexOfDictionaryName(sourceName);
        showDictionaryMenu(sourceIndex);
        openContextMenuItem(R.drawable.vector_icon_move, DictionarySelectPopup.class);
        final int destinationIndex = indexOfDictionarySelectName(destinationName);
        final View item = findRecyclerItemById(R.id.dictionary_select_list, destinationIndex);
        clickViewAndWait(item.findViewById(R.id.dictionary_select_button), DictionaryActivity.class);
    }

    /**
     * Same flow as selectDictionary, but the long-pressed row is the word named targetWord in the
     * words list, not a dictionary.
     */
    protected void selectDictionaryById(String targetWord, String destinationName) {
        int index = indexOfWordName(targetWord);
        showWordMenu(index);
        openContextMenuItem(R.drawable.vector_icon_move, DictionarySelectPopup.class);
        final int indexDest = indexOfDictionarySelectName(destinationName);
        final View item = findRecyclerItemById(R.id.dictionary_select_list, indexDest);
        clickViewAndWait(item.findViewById(R.id.dictionary_select_button), DictionaryActivity.class);
    }

}
