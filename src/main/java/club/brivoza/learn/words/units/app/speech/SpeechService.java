/*
 * Service that keeps one SpeechController and rebuilds it when the target language changes, or
 * when the app comes to the foreground and the controller is not ready or not on the default
 * engine. restart replaces the controller and applies the stored primary language. isReady and
 * speak hold the same locks as restart, so they never run during a swap. onStart does the first
 * restart and registers both callbacks, and onFinish removes them.
 */
package club.brivoza.learn.words.units.app.speech;

import android.app.Activity;
import android.app.Application;

import club.brivoza.architecture.core.units.services.tracker.AppTrackingService;
import club.brivoza.architecture.java.tools.codeflow.callback.Callback;
import club.brivoza.core.Language;
import club.brivoza.learn.words.units.base.BaseServiceController;
import club.brivoza.learn.words.units.content.languages.TargetLanguageUnit;

class SpeechService extends BaseServiceController {

    static void start(Application application) {
        create(application, SpeechService.class, 3);
    }

    static SpeechService current() {

        return getReference(SpeechService.class);
    }


    private final Object lock = new Object();

    private SpeechController controller;

    private final Callback<Activity> foregroundCallback = new Callback<Activity>(this) {
        @Override
        protected void handle(final Activity activity) {
            synchronized (SpeechService.this) {
                // isDefaultEngine is false both when the engine is not ready and when the system
                // default engine differs from the one recorded at init. Either case rebuilds the
                // controller.
                if (!controller.isDefaultEngine())
                    restart();
            }
        }
    };

    private final Callback<Language> languageCallback = new Callback<Language>(this) {
        @Override
        protected void handle(final Language language) {
            restart();
        }
    };

    @Override
    protected void onStart() {
        restart();

        AppTrackingService.getInstance().setOnAppForegroundStartListener(foregroundCallback);
        TargetLanguageUnit.languageChanged.registerCallback(languageCallback);
    }

    private synchronized void restart() {
        synchronized (lock) {
            // The previous controller is finished before it is replaced.
            if (controller != null)
                controller.finish(null);

            controller = new SpeechController(this);

            // With no stored primary language, the new engine gets no locale and stays not ready.
            Language language = getPrimaryStore();
            if (language != null)
                controller.setLocale(language);
        }
    }


    synchronized boolean isReady() {
        synchronized (lock) {
            return controller.isAvailable();
        }
    }

    synchronized void speak(String text) {
        synchronized (lock) {
            controller.speak(text);
        }
    }

    @Override
    protected void onFinish() {
        super.onFinish();

        // Both callbacks are removed, so foreground or language events no longer restart a
        // finished service.
        AppTrackingService.getInstance().unsubscribe(foregroundCallback);
        TargetLanguageUnit.languageChanged.unregisterCallback(languageCallback);
    }

}
