/*
 * Base for the paged sync units: it holds the word a run is for and drives repeated load calls
 * through retry, ending with failure after 150 loads.
 */
package club.brivoza.learn.words.units.sync.base;

import club.brivoza.architecture.core.units.Controller;
import club.brivoza.architecture.java.tools.codeflow.callback.Callback;
import club.brivoza.architecture.java.utils.Asserts;
import club.brivoza.learn.words.data.content.ContentData;
import club.brivoza.learn.words.units.logging.Log2;
import club.brivoza.learn.words.units.useful.UsefulWords;
import club.brivoza.learn.words.units.base.BaseScreenController;

public abstract class SyncBaseUnit extends BaseScreenController<Boolean> {

    private final String word;
    private int attempts;

    /**
     * The first load runs inside this constructor, before any subclass constructor body or field
     * initializer, so load must not rely on subclass fields.
     */
    public SyncBaseUnit(Controller parent, final String word, Callback<Boolean> callback) {
        super(parent, callback);
        Asserts.notEmpty(word);
        this.word = word;
        retry();
    }

    protected ContentData getWordStore() {
        return UsefulWords.currentWords();
    }

    /**
     * attempts counts the loads already made, so each call after 0 to 149 loads starts another,
     * and the call after the 150th load reports and finishes with failure.
     */
    protected final void retry() {
        // Caps the number of pages loaded in one run
        if(attempts < 150) {
            attempts += 1;
            load(word);
        } else {
            Log2.reportFormatted("Dead loop?", word);
            finish(false);
        }
    }

    protected abstract void load(final String word);
}
