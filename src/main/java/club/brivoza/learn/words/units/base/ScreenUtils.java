/*
 * Static counterparts of the controller shortcuts for helpers that are not controllers: settings,
 * both languages, the current word set, and a null-checked way to push content into a
 * ScreenController.
 */
package club.brivoza.learn.words.units.base;

import club.brivoza.architecture.java.utils.Asserts;
import club.brivoza.core.Language;
import club.brivoza.learn.words.data.content.ContentData;
import club.brivoza.learn.words.units.settings.AppSettings;
import club.brivoza.learn.words.units.useful.UsefulWords;

/**
 * Static helpers that have access to common resources
 */

public class ScreenUtils {

    protected static void display(final ScreenController ctr, final int contentId, final Object content) {
        // Checks ctr through Asserts before use; the display call compiles only because
        // ScreenController overrides display in this package.
        Asserts.notNull(ctr);
        ctr.display(contentId, content);
    }

    protected static AppSettings getSessionManager() {
        return AppSettings.shared();
    }

    protected static Language getPrimaryStore() {
        return getSessionManager().getTargetLanguage();
    }

    protected static Language getSecondaryStore() {
        return getSessionManager().getSourceLanguage();
    }

    protected static ContentData getContentRepository() {
        return UsefulWords.currentWords();
    }
}
