/*
 * Static front for text-to-speech. start creates the speech service. isReady and speak look up the
 * current service, and while it is absent they report false or do nothing. Text is normalized
 * before speaking: slashes become comma separators, separator runs shrink to one, and spacing is
 * collapsed.
 */
package club.brivoza.learn.words.units.app.speech;

import android.app.Application;

import club.brivoza.architecture.java.utils.Asserts;

public final class Speech {

    public static void start(Application application) {
        SpeechService.start(application);
    }

    public static boolean isReady() {
        // Speech treats a null result as no running service.
        SpeechService service = SpeechService.current();

        return service != null ? service.isReady() : false;
    }

    public static void speak(String text) {
        SpeechService service = SpeechService.current();

        if (service != null) {
            text = normalize(text);
            service.speak(text);
        }
    }

    // Collapses whitespace runs and turns '/' and '\' into ", ", keeping one separator per run
    private static String normalize(String text) {
        Asserts.notNull(text);

        final int len = text.length();
        StringBuilder sb = new StringBuilder(len);

        char c;
        boolean separator = false;
        boolean whitespace = false;

        // Example: " a / b,,c" becomes "a , b,c". The leading space is dropped because the builder
        // is empty, the space after "a" is kept, the slash adds ", ", and the second comma is
        // skipped. A single trailing space would remain.
        for (int i = 0; i < len; i++) {
            c = text.charAt(i);

            if (c == ' ' || c == '\t') {
                // Leading whitespace is never emitted because the builder is still empty.
                if (sb.length() > 0 && !whitespace) {
                    sb.append(' ');
                    whitespace = true;
                }

                continue;
            }

            if (c == '\\' || c == '/') {
                if (!separator) {
                    sb.append(", ");
                    separator = true;
                    // Setting whitespace here stops a following space from adding a second one
                    // after ", ".
                    whitespace = true;
                }
                continue;
            }

            if (c == ',' || c == ';') {
                if (!separator) {
                    sb.append(c);
                    // whitespace is not set, so "a, b" keeps its space. A ';' right after a ',' or
                    // a slash is dropped because separator is still true.
                    separator = true;
                }
                continue;
            }

            sb.append(c);
            separator = false;
            whitespace = false;
        }

        return sb.toString();
    }

}
