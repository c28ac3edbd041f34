/*
 * Holds a screen controller and a static setter for the target language. A new target is saved; if
 * it equals the current source, the previous target moves into the source slot, and then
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

public class TargetLanguageUnit extends BaseScreenController<Void> {

    public static final Trigger<Language> languageChanged = new Trigger<>(1);

    public TargetLanguageUnit(Controller parent) {
        super(parent, null);
    }

    public static void setTargetLanguage(final Language language) {
        Asserts.notNull(language);

        final AppSettings settings = AppSettings.shared();
        final Language previous = settings.getTargetLanguage();

        // Setting the same language again does nothing: nothing is saved and no event fires.
        if (language != previous) {
            settings.setTargetLanguage(language);

            // the new target clashes with the source: move the previous target there
            final Language source = settings.getSourceLanguage();
            if (source != null && language == source) {
                if (previous != null) {
                    SourceLanguageUnit.setSourceLanguage(previous);
                } else {
                    Log2.reportFormatted(language, source);
                }
            }

            L.v(language);
            languageChanged.fire(language);
        }
    }
}
