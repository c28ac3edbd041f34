/*
 * Lets import and examples tests act as a user. It holds a Host, finds views by their resource-id
 * name on the screen in front, taps them with a pause between taps, then lets the app settle and
 * returns the new front Activity. until repeats settle up to 50 times for screens that appear
 * after background work, and texts flattens a view tree into one string for assertions. Static
 * helpers answer the TextToSpeech shadow's init, read what it last spoke and write test files, and
 * allowStorage plays out the whole storage grant on the permission popup.
 */
package club.brivoza.learn.words.units.content;

import android.Manifest;
import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.speech.tts.TextToSpeech;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import club.brivoza.core.Language;
import club.brivoza.learn.words.AppLauncher;
import club.brivoza.learn.words.Host;
import club.brivoza.learn.words.units.content.embedded.dictionaries.DictionaryActivity;
import club.brivoza.learn.words.units.settings.AppSettings;
import club.brivoza.learn.words.views.WordView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** What a user does on the screens of the import and examples tests. */
public final class Screens {

    private final Host host;

    public Screens(Host host) {
        this.host = host;
    }

    /** The levels screen for English learned from Russian. */
    public Activity start() {
        // Set before the launch, so the levels screen opens for these languages.
        AppSettings.shared().setTargetLanguage(Language.ENGLISH);
        AppSettings.shared().setSourceLanguage(Language.RUSSIAN);
        return host.launch(new Intent(RuntimeEnvironment.getApplication(), AppLauncher.class));
    }

    /** From the levels screen: the user's own dictionary. */
    public Activity myDictionary() {
        start();
        // This helper takes row 0 of the user levels list as the user's own dictionary.
        clickRow("levels_list_user", 0);
        return until(DictionaryActivity.class);
    }

    public View view(String name) {
        Activity front = host.front();
        // Resolves the id from its name at run time, so tests can name views as strings; a name
        // that finds no view on the front screen ends in an AssertionError naming both the view
        // and the screen.
        View view = front.findViewById(front.getResources().getIdentifier(name, "id", front.getPackageName()));
        if (view == null) throw new AssertionError(name + " not on " + front);
        return view;
    }

    public Activity click(String name) {
        // A pause before each tap keeps a quick run of taps from being dropped by the app.
        pause();
        view(name).performClick();
        return host.settle();
    }

    /** Lets the app work until the given screen is in front (the app's threads may still be busy). */
    public <T extends Activity> T until(Class<T> screen) {
        return until(screen, null, null);
    }

    /** The same, until that screen's view also shows the text. */
    public <T extends Activity> T until(Class<T> screen, String view, String text) {
        // Runs up to 50 settle rounds and stops as soon as the screen (and the text, if one is
        // given) shows; if all 50 pass without it, the check below fails and reports what is in
        // front.
        for (int i = 0; i < 50 && !shows(screen, view, text); i++) {
            host.settle();
        }
        if (!shows(screen, view, text)) throw new AssertionError(screen.getSimpleName() + " with " + text + " expected, front is " + host.front());
        return screen.cast(host.front());
    }

    private boolean shows(Class<?> screen, String view, String text) {
        // With view null only the screen class counts; otherwise the view's flattened text must
        // equal text exactly.
        return screen.isInstance(host.front()) && (view == null || texts(view(view)).equals(text));
    }

    /**
     * Time of the last tap in milliseconds; it starts at 0, so the first pause never waits.
     */
    private long lastTap;

    /** A user's second between two taps (the app drops a tap that follows another too soon). */
    private void pause() {
        // Example: a tap 300 ms after the last one waits 1000 - 300 = 700 ms, while a tap 1000 ms
        // or more later does not wait.
        long wait = lastTap + 1000 - System.currentTimeMillis();
        if (wait > 0) {
            try {
                Thread.sleep(wait);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // Taken after any sleep, so the next pause measures from this tap.
        lastTap = System.currentTimeMillis();
    }

    public View row(String list, int position) {
        RecyclerView recycler = (RecyclerView) view(list);
        // Measuring and laying out in a fixed 1080 by 10000 box gives the list real row views, so
        // findViewByPosition can return the row; it returns null for a position that was not laid
        // out.
        recycler.measure(0, 0);
        recycler.layout(0, 0, 1080, 10000);
        return recycler.getLayoutManager().findViewByPosition(position);
    }

    public Activity clickRow(String list, int position) {
        pause();
        row(list, position).performClick();
        return host.settle();
    }

    /** The texts of a list's rows, each row's texts joined by "|". */
    public List<String> rows(String list) {
        RecyclerView recycler = (RecyclerView) view(list);
        List<String> rows = new ArrayList<>();
        // Each row goes through row, so the list is measured and laid out again for every
        // position.
        for (int i = 0; i < recycler.getAdapter().getItemCount(); i++) {
            rows.add(texts(row(list, i)));
        }
        return rows;
    }

    public static String texts(View view) {
        // A TextView gives its text; a WordView gives its target joined by " = " to its private
        // nativeText field, which is read by reflection.
        if (view instanceof TextView) return ((TextView) view).getText().toString();
        if (view instanceof WordView) return ((WordView) view).getTarget() + " = " + field(view, "nativeText");
        StringBuilder result = new StringBuilder();
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                String text = texts(group.getChildAt(i));
                // Children with empty text or that are not VISIBLE are skipped; for example, a row
                // whose visible TextViews read "cat" and "dog" gives "cat|dog".
                if (!text.isEmpty() && group.getChildAt(i).getVisibility() == View.VISIBLE)
                    result.append(result.length() > 0 ? "|" : "").append(text);
            }
        }
        return result.toString();
    }

    public Activity longClickRow(String list, int position) {
        pause();
        row(list, position).performLongClick();
        return host.settle();
    }

    public Activity clickChild(String list, int position, String child) {
        pause();
        View row = row(list, position);
        // The child is looked up by its id name inside the row, so the tap hits that row's own
        // copy of the view.
        row.findViewById(row.getResources().getIdentifier(child, "id", row.getContext().getPackageName())).performClick();
        return host.settle();
    }

    private static Object field(Object owner, String name) {
        try {
            // getDeclaredField looks only in the object's own class, not in its superclasses; a
            // missing field or a refused access becomes an AssertionError.
            java.lang.reflect.Field field = owner.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return field.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    public String string(int id, Object... args) {
        return host.front().getString(id, args);
    }

    /** The storage permission popup: its button asks, the user allows, the popup comes back. */
    public Activity allowStorage() {
        Activity popup = click("permission_button");
        // The popup's button must have asked for READ_EXTERNAL_STORAGE as the first requested
        // permission.
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE,
                shadowOf(popup).getLastRequestedPermission().requestedPermissions[0]);
        // The grant is recorded on the application first, then the result is delivered to the
        // popup with request code 0 and PERMISSION_GRANTED.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        popup.onRequestPermissionsResult(0, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        // Pausing and resuming the popup on the main thread, as returning from the system dialog
        // does; the settle after it returns whatever is then in front.
        instrumentation.runOnMainSync(() -> {
            instrumentation.callActivityOnPause(popup);
            instrumentation.callActivityOnResume(popup);
        });
        return host.settle();
    }

    /** The device's speech engine the app started answers that it is ready, with US English. */
    public static void speechReady() {
        // Adds US English to the available languages, then calls the init listener of the most
        // recently created engine with SUCCESS, so the app must have created an engine beforehand.
        ShadowTextToSpeech.addLanguageAvailability(Locale.US);
        shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getOnInitListener().onInit(TextToSpeech.SUCCESS);
    }

    public static String spoken() {
        // Reads the last text given to the most recent engine, so after a language change it reads
        // the new engine.
        return shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText();
    }

    public static File write(File file, byte[] bytes) throws IOException {
        // Creates any missing parent folders; the stream replaces an existing file's contents and
        // is closed by try-with-resources.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        }
        return file;
    }

    public static File write(File file, String text) throws IOException {
        // Encodes the text as UTF-8 before writing it.
        return write(file, text.getBytes("UTF-8"));
    }
}
