/*
 * Holds one TtsEngine created at construction and passes locale changes and speak requests to it.
 * Finishing the controller shuts the engine down and drops it, after which isAvailable and
 * isDefaultEngine return false.
 */
package club.brivoza.learn.words.units.app.speech;

import club.brivoza.architecture.core.units.Controller;
import club.brivoza.core.Language;
import club.brivoza.learn.words.units.base.BaseScreenController;

import java.util.Locale;

class SpeechController extends BaseScreenController<Void> {

    private TtsEngine engine;

    SpeechController(Controller parent) {
        super(parent, null);

        engine = new TtsEngine(getAppContext());
    }

    void setLocale(final Language language) {
        final Locale locale = language.toLocale();
        engine.setLanguage(locale);
    }

    boolean isAvailable() {

        return engine != null ? engine.isReady() : false;
    }

    void speak(String text) {
        // Text is spoken only while the engine is ready, so calls before init or with an
        // unsupported language are dropped.
        if (isAvailable())
            engine.speak(text);
    }

    boolean isDefaultEngine() {

        return engine != null ? engine.isDefaultEngine() : false;
    }

    @Override
    protected void onFinish() {
        super.onFinish();

        engine.shutdown();
        engine = null;
    }
}
