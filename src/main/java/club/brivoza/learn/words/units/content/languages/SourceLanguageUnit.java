/*
 * Holds a screen controller and a static setter for the source language. A new source is saved; if
 * it equals the current target, the previous source moves into the target slot, and then
 * languageChanged fires.
 */
package club.brivoza.learn.words.units.content.languages;

import club.brivoza.architecture.android.tools.logger.L;
import club.brivoza.architecture.core.units.Controller;
import club.brivoza.architecture.java.tools.codeflow.Trigger;
import club.brivoza.architecture.java.utils.Asserts;
import club.brivoza.core.Language;
import club.brivoza.learn.words.units.base.BaseScreenController;
import club.brivoza.learn.words.units.logging.Log2;
import club.brivoza.learn.words.units.settings.AppSettings;

public class SourceLanguageUnit extends BaseScreenController<Void> {

    public static final Trigger<Language> languageChanged = new Trigger<>(1);

    public SourceLanguageUnit(Controller parent) {
        super(parent, null);
    }

    public static void setSourceLanguage(Language language) {
        Asserts.notNull(language);

        final AppSettings settings = AppSettings.shared();
        final Language previous = settings.getSourceLanguage();

        // Setting the same language again does nothing: nothing is saved and no event fires.
        if (language != previous) {
            settings.setSourceLanguage(language);

            // the new source clashes with the target: move the previous source there
            final Language target = settings.getTargetLanguage();
            if (target != null && target == language) {
                if (previous != null) {
                    TargetLanguageUnit.setTargetLanguage(previous);
                } else {
                    Log2.reportFormatted(target, language);
                }
            }

            L.v(language);
            languageChanged.fire(language);
        }
    }
}
