/*
 * Gives test screens the current word content through getContentRepository, which calls
 * UsefulWords.currentWords() on every call instead of keeping a reference.
 */
package club.brivoza.learn.words.units.tests.base;

import club.brivoza.architecture.core.units.Controller;
import club.brivoza.learn.words.data.content.ContentData;
import club.brivoza.learn.words.units.useful.UsefulWords;

abstract class ContentScreen extends ViewActions {

    ContentScreen(Controller controller) {
        super(controller);
    }

    protected final ContentData getContentRepository() {
        return UsefulWords.currentWords();
    }

}
