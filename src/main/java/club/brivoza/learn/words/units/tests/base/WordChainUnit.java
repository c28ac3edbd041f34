/*
 * Test helper that opens a nested dictionary entry in the UI. It loads the entry, opens its level,
 * and then opens every collected ancestor in turn, ending with the entry itself.
 */
package club.brivoza.learn.words.units.tests.base;

import club.brivoza.architecture.core.units.Controller;
import club.brivoza.architecture.java.utils.Asserts;
import club.brivoza.views.DetailedNode;
import club.brivoza.learn.words.data.content.ContentData;
import club.brivoza.learn.words.units.useful.UsefulWords;

import java.util.ArrayList;

abstract class WordChainUnit extends TrainingUnit {

    WordChainUnit(Controller core) {
        super(core);
    }

    protected void loadWordChain(long id) {

        final ContentData data = UsefulWords.currentWords();
        DetailedNode child = data.loadWordEntry(id);
        Asserts.notNull(child, id);
        openLevel(child.getLevel());

        // Collect the entry and its parents, outermost first
        final ArrayList<DetailedNode> chain = new ArrayList<>();
        // The starting entry is always added. Parents are prepended until none is left or a parent
        // has a word id, and that parent is not added; for example, C under B under A gives A, B,
        // C.
        do {
            chain.add(0, child);
            child = data.findParentEntry(child.getId());
        } while (child != null && !ContentData.isWordId(child.getId()));

        for(DetailedNode node : chain) {
            openDictionaryItem(node);
        }

    }

}
