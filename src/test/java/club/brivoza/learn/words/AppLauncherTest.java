/*
 * Drives the app from its launcher entry inside the Robolectric host, as a user would, by reading
 * and clicking visible texts. Each step that starts or finishes a screen is followed by
 * `host.settle()`, which builds started activities and runs the app's loopers until they go quiet,
 * then returns the front activity. The tests cover three paths: a first start that asks for the
 * languages before the levels, a later start that goes straight to the levels, and a pinned
 * shortcut that reopens one dictionary.
 */
package club.brivoza.learn.words;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.ShortcutManager;

import club.brivoza.core.Language;
import club.brivoza.learn.words.units.content.embedded.dictionaries.DictionaryActivity;
import club.brivoza.learn.words.units.content.embedded.levels.LevelsActivity;
import club.brivoza.learn.words.units.content.languages.guess.confirm.LanguageGuessConfirmActivity;
import club.brivoza.learn.words.units.content.languages.select.activity.LanguageSelectActivity;
import club.brivoza.learn.words.units.settings.AppSettings;
import club.brivoza.learn.words.views.PercentageView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppLauncherTest {

    /**
     * The rule ends the app's process after each test and clears the static state listed in Host,
     * so every test starts with freshly made services.
     */
    @Rule
    public final Host host = new Host();

    /**
     * An explicit launcher intent, as the home screen sends; `Host.launch` adds
     * `FLAG_ACTIVITY_NEW_TASK` before starting it.
     */
    static Intent launcher() {
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), AppLauncher.class);
    }

    /** Installed apps guess German to learn; declined, the list gives French; the country (US) guesses English. */
    @Test
    public void firstStartAsksTheLanguagesThenOpensTheLevels() {
        // A package carrying only a name is enough for the shadow package manager to report it as
        // installed.
        PackageInfo app = new PackageInfo();
        app.packageName = "com.topgermanwordsapp";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(app);

        Activity front = host.launch(launcher());
        assertTrue(front instanceof LanguageGuessConfirmActivity);
        assertTrue(Screens.texts(front).contains("German (Deutsch) ?"));
        // `withText` climbs from the matching text view to its nearest clickable ancestor, so the
        // click reaches the button itself.
        Screens.withText(front, "No").performClick();
        front = host.settle();
        assertTrue(front instanceof LanguageSelectActivity);
        Screens.withText(front, "French").performClick();
        front = host.settle();
        // An exact list pins both the order and the absence of any other visible text on the
        // source-language question.
        assertEquals(Arrays.asList("Is this your language", "English ?", "No", "Yes"), Screens.texts(front));
        Screens.withText(front, "Yes").performClick();
        front = host.settle();

        assertTrue(front instanceof LevelsActivity);
        assertEquals(Language.FRENCH, AppSettings.shared().getTargetLanguage());
        assertEquals(Language.ENGLISH, AppSettings.shared().getSourceLanguage());
        List<String> texts = Screens.texts(front);
        // Level names are expected in the target language, French, with the user's own dictionary
        // listed first.
        for (String level : new String[] {"My dictionary", "Débutant", "Élémentaire", "Pré-intermédiaire",
                "Intermédiaire", "Intermédiaire Supérieur", "Avancé", "Expérimenté"}) {
            assertTrue(level + " in " + texts, texts.contains(level));
        }
        // Eight progress views are expected, one for each of the eight names above.
        assertEquals(8, Screens.all(front, PercentageView.class).size());
    }

    @Test
    public void laterStartOpensTheLevelsAndBackCloses() {
        // With both languages already stored, the launcher skips the language questions.
        AppSettings.shared().setTargetLanguage(Language.GERMAN);
        AppSettings.shared().setSourceLanguage(Language.ENGLISH);
        Activity front = host.launch(launcher());
        assertTrue(front instanceof LevelsActivity);
        assertTrue(Screens.texts(front).contains("Anfänger"));
        // Back finishes the levels screen, the host destroys it, and an empty stack makes
        // `front()` return null.
        assertNull(host.back());
    }

    /** The dictionary screen's menu pins a shortcut; the launcher opens that dictionary with it. */
    @Test
    public void pinnedShortcutOpensItsDictionary() {
        AppSettings.shared().setTargetLanguage(Language.FRENCH);
        AppSettings.shared().setSourceLanguage(Language.ENGLISH);
        Screens.withText(host.launch(launcher()), "Élémentaire").performClick();
        Activity front = host.settle();
        assertTrue(front instanceof DictionaryActivity);
        // The toolbar's more button opens the menu; the next `settle()` shows the menu's texts on
        // the dictionary's window.
        front.findViewById(R.id.toolbar_more_button).performClick();
        Screens.withText(host.settle(), "Add to home screen").performClick();
        assertTrue(host.settle() instanceof DictionaryActivity);
        // The first back returns to the levels, the second closes them, so the shortcut launch
        // below starts with nothing on screen.
        host.back();
        assertNull(host.back());

        // The shadow `ShortcutManager` records pinned shortcuts; the only one pinned in this test
        // is at index 0.
        Intent shortcut = RuntimeEnvironment.getApplication().getSystemService(ShortcutManager.class)
                .getPinnedShortcuts().get(0).getIntent();
        assertEquals("brivoza", shortcut.getData().getScheme());
        front = host.launch(shortcut);
        assertTrue(front instanceof DictionaryActivity);
        assertTrue(Screens.texts(front).contains("Élémentaire"));
        // Although only the dictionary was launched, the test expects the levels screen beneath
        // it.
        assertTrue(host.back() instanceof LevelsActivity);
    }
}
