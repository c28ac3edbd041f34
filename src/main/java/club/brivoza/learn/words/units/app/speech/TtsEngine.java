/*
 * Wraps Android TextToSpeech with its state guarded by one lock. The constructor starts async
 * engine creation. onInit marks it initialized, records the default engine name and reapplies any
 * locale set earlier. setLanguage decides readiness from the engine's result. speak runs only
 * while ready, isDefaultEngine compares the current default with the recorded name, and shutdown
 * releases the engine and clears the state. Availability changes are published through
 * Triggers.speechAvailable.
 */
package club.brivoza.learn.words.units.app.speech;

import android.app.Application;
import android.os.Build;
import android.speech.tts.TextToSpeech;

import club.brivoza.architecture.java.utils.Asserts;
import club.brivoza.architecture.java.utils.core.Classes;
import club.brivoza.learn.words.data.events.Triggers;
import club.brivoza.learn.words.units.logging.Log2;

import java.util.Locale;

class TtsEngine {

    private final Object lock = new Object();
    /**
     * Stays null if constructing TextToSpeech threw; no path reaches it then because ready stays
     * false.
     */
    private TextToSpeech tts;

    /**
     * Last requested locale, kept so onInit can apply a language requested before init finished.
     */
    private Locale locale;
    /**
     * Set only by a successful onInit; setLanguage queries the engine only after this is true.
     */
    private boolean initialized;
    /**
     * True only after a supported setLanguage on an initialized engine. Each new setLanguage and
     * shutdown clear it.
     */
    private boolean ready;
    /**
     * Default engine name captured at init, compared later by isDefaultEngine.
     */
    private String engineName;

    private final TextToSpeech.OnInitListener initListener = new TextToSpeech.OnInitListener() {
        @Override
        public void onInit(int status) {
            // setLanguage below takes the same lock again, which Java monitors allow since they
            // are reentrant.
            synchronized (lock) {
                if (status != TextToSpeech.SUCCESS) {
                    Triggers.speechAvailable.fire(false);
                    Log2.reportFormatted(status, TtsEngine.this);
                } else {
                    initialized = true;
                    engineName = tts.getDefaultEngine();
                    Triggers.speechAvailable.fire(false);
                    setLanguage(locale);
                }
            }
        }
    };

    TtsEngine(Application application) {

        Asserts.notNull(application);

        // Construction errors are caught, so the object stays usable with ready false.
        try {
            synchronized (lock) {
                tts = new TextToSpeech(application, initListener);
            }
        } catch (Throwable e) {
            Triggers.speechAvailable.fire(false);
            Log2.reportFormatted(this, e);
        }
    }

    /**
     * Ignores a null locale. ready is cleared first and set again on LANG_AVAILABLE or a
     * country-level match. Other results leave it false.
     */
    void setLanguage(Locale locale) {
        if (locale != null) {
            // Stays -1 in the error log if the failure came before isLanguageAvailable returned.
            int status = -1;


            try {
                synchronized (lock) {
                    this.locale = locale;
                    ready = false;

                    // Before init only the locale is stored, and onInit applies it later.
                    if (initialized) {
                        status = tts.isLanguageAvailable(locale);

                        // For example, a locale whose language is installed but not its country
                        // gives LANG_AVAILABLE and sets ready. LANG_MISSING_DATA and other results
                        // match no case, so ready stays false and no trigger fires.
                        switch (tts.setLanguage(locale)) {
                            case TextToSpeech.LANG_NOT_SUPPORTED:
                                Triggers.speechAvailable.fire(false);
                                break;
                            case TextToSpeech.LANG_AVAILABLE:
                            case TextToSpeech.LANG_COUNTRY_AVAILABLE:
                            case TextToSpeech.LANG_COUNTRY_VAR_AVAILABLE:
                                ready = true;
                                Triggers.speechAvailable.fire(true);
                                break;
                        }
                    }
                }
            } catch (Throwable e) {
                Log2.reportFormatted(this, status, e);
            }
        }
    }

    boolean isReady() {
        synchronized (lock) {
            return ready;
        }
    }

    /**
     * A null default engine counts as a match. Otherwise the current system default must equal the
     * name recorded at init, so a change of default after init makes this false.
     */
    boolean isDefaultEngine() {
        synchronized (lock) {
            if (!ready)
                return false;

            String defaultEngine = tts.getDefaultEngine();
            return defaultEngine == null || defaultEngine.equals(engineName);
        }
    }

    public void speak(String text) {
        Asserts.notNull(text);

        synchronized (lock) {
            if (ready) {
                try {
                    // API 21 and above use the overload with an utterance ID, here the text's hash
                    // as a string. QUEUE_FLUSH drops anything queued or playing, so new text
                    // interrupts the previous utterance.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        String id = "" + text.hashCode();
                        tts.speak(text, TextToSpeech.QUEUE_FLUSH, null, id);
                    } else {
                        tts.speak(text, TextToSpeech.QUEUE_FLUSH, null);
                    }
                } catch (Exception e) {
                    Log2.reportFormatted(this, e);
                }
            }
        }
    }

    public void shutdown() {
        synchronized (lock) {
            if (tts != null)
                tts.shutdown();

            // Clearing these makes isReady false and speak do nothing; the tts field still holds
            // the shut-down instance.
            initialized = false;
            ready = false;
            locale = null;
        }
    }

    @Override
    public String toString() {
        return String.format("%s, name=%s, locale=%s, init=%s, ready=%s, tts=%s",
                Classes.getSignature(this), engineName, locale, initialized, ready, tts);
    }


}
