/*
 * Checks the levels screen opened by levels(host, target, native): the course levels listed for a
 * supported pair, opening a level, the user's own dictionary and the profile; the empty state for
 * a pair with no course levels, which offers a first word and settings; and how usage counters
 * move the attention pointer and the bottom bar. Each test reopens the screen after changing
 * counters or settings, so the screen reads them anew. pointed() lets the delayed pointer settle
 * and reads its target by reflection.
 */
package club.brivoza.learn.words.units.content.embedded.levels;

import static club.brivoza.learn.words.units.content.embedded.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import club.brivoza.core.Language;
import club.brivoza.core.ProficiencyLevel;
import club.brivoza.learn.words.Host;
import club.brivoza.learn.words.R;
import club.brivoza.learn.words.units.content.embedded.dictionaries.DictionaryActivity;
import club.brivoza.learn.words.units.content.embedded.dictionaries.create.WordCreateActivity;
import club.brivoza.learn.words.units.content.profile.ProfileActivity;
import club.brivoza.learn.words.units.content.settings.SettingsScreenActivity;
import club.brivoza.learn.words.units.settings.AppSettings;
import club.brivoza.learn.words.units.usage.UsageCounters;
import club.brivoza.learn.words.units.useful.UsefulWords;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class LevelsScreenTest {
    @Rule public final Host host = new Host();

    @Test
    public void opensCourseLevelUserLevelAndProfile() {
        Activity levels = levels(host, Language.ENGLISH, Language.RUSSIAN);
        // A supported pair lists all seven course levels in this order, and the empty view stays
        // hidden.
        assertEquals(Arrays.asList("Beginner", "Elementary", "Pre-Intermediate", "Intermediate",
                "Upper Intermediate", "Advanced", "Proficient"),
                texts(levels, R.id.levels_list_embedded, R.id.bookmark_title));
        assertEquals(View.GONE, levels.findViewById(R.id.levels_list_empty_view).getVisibility());

        // Row 1 is Elementary; a level opens as a DictionaryActivity titled with the level's name.
        Activity level = click(host, row(levels, R.id.levels_list_embedded, 1));
        assertTrue(level instanceof DictionaryActivity);
        assertEquals("Elementary", title(level));
        assertEquals(levels, host.back());

        // The user's list starts with "My dictionary".
        Activity own = click(host, row(levels, R.id.levels_list_user, 0));
        assertEquals("My dictionary", title(own));
        host.back();

        assertTrue(click(host, levels, R.id.actionbar_avatar_button) instanceof ProfileActivity);
    }

    @Test
    public void unsupportedPairOffersFirstWordAndSettings() {
        // This pair has no course levels, so the empty view and the first-word button show.
        Activity levels = levels(host, Language.ENGLISH, Language.KAZAKH);
        assertEquals(View.VISIBLE, levels.findViewById(R.id.levels_list_empty_view).getVisibility());
        assertEquals(View.VISIBLE, levels.findViewById(R.id.levels_list_first_word_button).getVisibility());

        Activity create = click(host, levels, R.id.levels_list_first_word_button);
        assertTrue(create instanceof WordCreateActivity);
        type(create, R.id.word_create_target, "owl");
        type(create, R.id.word_create_native, "үкі");
        // Saving the first word leads to a DictionaryActivity holding just that word, not back to
        // the levels screen.
        Activity dictionary = click(host, create, R.id.word_create_save_button);
        assertTrue(String.valueOf(dictionary), dictionary instanceof DictionaryActivity);
        assertEquals(1, rows(dictionary, R.id.words_list));

        // Two steps back are needed to reach the levels screen again.
        levels = host.back();
        levels = host.back();
        assertTrue(String.valueOf(levels), levels instanceof LevelsActivity);
        assertTrue(click(host, levels, R.id.levels_list_settings_button) instanceof SettingsScreenActivity);
    }

    @Test
    public void hintsFollowTheCounters() throws Exception {
        Activity levels = levels(host, Language.ENGLISH, Language.RUSSIAN);
        // No dictionary opened yet: the pointer goes to the first course level.
        assertEquals(R.id.level_bookmark, pointed(levels).getId());

        // Trained, profile never opened: the pointer goes to the avatar.
        UsageCounters.recordUse("V0C");
        UsageCounters.recordUse("V0K");
        UsageCounters.recordUse("V0E");
        // The screen is reopened so it reads the new counters.
        levels = levels(host, Language.ENGLISH, Language.RUSSIAN);
        assertEquals(R.id.actionbar_avatar_button, pointed(levels).getId());

        // Everything seen: the last dictionary is offered again, and Continue opens it.
        UsageCounters.recordUse("V0N");
        // The entry for the course level at index 2, Pre-Intermediate, is stored as the last
        // dictionary; the bar message must name it.
        long last = UsefulWords.currentWords().createEntryFor(ProficiencyLevel.COURSE_LEVELS.get(2)).getId();
        AppSettings.shared().setLastDictionaryId(last);
        levels = levels(host, Language.ENGLISH, Language.RUSSIAN);
        // A null target means the pointer points at nothing.
        assertNull(pointed(levels));
        assertEquals(View.VISIBLE, levels.findViewById(R.id.activity_bottom_bar).getVisibility());
        assertTrue(text(levels.findViewById(R.id.activity_bottom_bar), R.id.activity_bottom_bar_message)
                .contains("Pre-Intermediate"));
        Activity dictionary = click(host, levels, R.id.activity_bottom_bar_button);
        assertEquals("Pre-Intermediate", title(dictionary));
    }

    private static View pointed(Activity activity) throws Exception {
        // The main looper is idled for two seconds first so the delayed pointer has been placed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        // getDeclaredField looks only at the attention view's own runtime class, so a "target"
        // field declared on a superclass would not be found.
        Field target = activity.findViewById(R.id.activity_attention_view).getClass().getDeclaredField("target");
        target.setAccessible(true);
        return (View) target.get(activity.findViewById(R.id.activity_attention_view));
    }
}
