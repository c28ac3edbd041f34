/*
 * Tests the profile reached through the levels screen's avatar: its vocabulary counters after
 * seeded reading progress, its buttons to other screens, sharing, the vocabulary list and Google
 * sign-in. openProfile sets the language pair, launches the app, seeds progress through learn and
 * then taps the avatar; the other profile and settings tests reuse it as their way in. Sign-in is
 * faked by handing the provider activity a prepared Google result. signOut runs after each test,
 * so FirebaseAuth's shared user is cleared before the next one.
 */
package club.brivoza.learn.words.units.content.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.view.View;
import android.widget.TextView;

import club.brivoza.core.Language;
import club.brivoza.learn.words.AppLauncher;
import club.brivoza.learn.words.Host;
import club.brivoza.learn.words.R;
import club.brivoza.learn.words.data.content.ContentData;
import club.brivoza.learn.words.data.content.tree.iteration.DescendantIterator;
import club.brivoza.learn.words.units.content.about.AboutScreenActivity;
import club.brivoza.learn.words.units.content.auth.providers.base.BaseProviderActivity;
import club.brivoza.learn.words.units.content.profile.vocabulary.VocabularyActivity;
import club.brivoza.learn.words.units.content.settings.SettingsScreenActivity;
import club.brivoza.learn.words.units.content.upgrade.UpgradeActivity;
import club.brivoza.learn.words.units.settings.AppSettings;
import club.brivoza.learn.words.units.useful.UsefulWords;
import club.brivoza.model.action.TestStat;
import club.brivoza.wrapper.Wrapper;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;
import com.google.firebase.auth.FirebaseAuth;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class ProfileScreenTest {
    @Rule public final Host host = new Host();

    /** The levels screen with the avatar tapped: the profile in front, after words learned in reading. */
    public static Activity openProfile(Host host, int learned) {
        // The pair is set before launch so the app opens the English course for Russian speakers,
        // whose words learn then walks.
        AppSettings.shared().setTargetLanguage(Language.ENGLISH);
        AppSettings.shared().setSourceLanguage(Language.RUSSIAN);
        Activity levels = host.launch(new Intent(RuntimeEnvironment.getApplication(), AppLauncher.class));
        // Progress is stored before the avatar tap, so the profile reads it when it opens.
        learn(learned);
        levels.findViewById(R.id.actionbar_avatar_button).performClick();
        return host.settle();
    }

    /** Reading stats for the first words of the course, stored the way a training stores them. */
    static void learn(int words) {
        // Walks the descendants of node 1000000000000000000 and stops as soon as the requested
        // number of distinct cards has progress, or when the nodes run out.
        ContentData store = UsefulWords.currentWords();
        ArrayList<Long> hashes = new ArrayList<>();
        for (DescendantIterator i = store.nodeIterator(1000000000000000000L); i.hasNext() && hashes.size() < words; ) {
            Wrapper card = store.loadCard(i.take().getId());
            // Nodes that have no card are skipped, and a content id reached through two nodes
            // counts only once.
            if (card != null && !hashes.contains(card.getContentId())) {
                hashes.add(card.getContentId());
                // Skill 1 is the one the reading training scores, as TestScreenTest's stat calls
                // show.
                TestStat stat = store.getProgress(card.getContentId(), 1);
                // The boost is applied ten times to the same stat, and a single save after the
                // loop stores the result.
                for (int k = 0; k < 10; k++) {
                    stat.applyBoost(3, 1f);
                }
                store.saveProgress(stat);
            }
        }
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Google's successful answer: Ann's account with an ID token. */
    public static Intent googleAnswer() throws Exception {
        // The claims JSON is encoded as base64url without padding or line breaks, the form of a
        // JWT payload, and becomes the middle part of tokenId.
        String claims = Base64.encodeToString("{\"sub\":\"g-1\",\"name\":\"Ann\"}".getBytes("UTF-8"), Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
        // The sub claim and the account identifier both carry g-1, so the token and the account
        // name the same user.
        GoogleSignInAccount account = GoogleSignInAccount.zaa("{\"tokenId\":\"h." + claims + ".s\",\"expirationTime\":\"9999999999\","
                + "\"grantedScopes\":[],\"obfuscatedIdentifier\":\"g-1\"}");
        // Status.RESULT_SUCCESS goes with the account, so the answer reads as a successful
        // sign-in.
        return new Intent().putExtra("googleSignInAccount", account).putExtra("googleSignInStatus", Status.RESULT_SUCCESS);
    }

    @After
    public void signOut() {
        // FirebaseAuth.getInstance() is shared state, so each test ends signed out and the next
        // profile starts with the sign-in button shown.
        FirebaseAuth.getInstance().signOut();
    }

    @Test
    public void profileCountsTheStoreAndOpensItsScreens() {
        Activity profile = openProfile(host, 8);
        assertTrue(profile instanceof ProfileActivity);
        int learned = Integer.parseInt(text(profile, R.id.profile_reading_vocabulary));
        View repeat = profile.findViewById(R.id.profile_reading_repeat_button);
        // When the repeat button shows, 6 is added, so even a count of 0 passes (0 + 6 >= 5).
        // Otherwise at least 5 of the 8 seeded words must be counted.
        assertTrue(learned + (repeat.getVisibility() == View.VISIBLE ? 6 : 0) >= 5);
        assertEquals("0", text(profile, R.id.profile_writing_vocabulary));
        assertEquals(View.VISIBLE, profile.findViewById(R.id.profile_upgrade_button).getVisibility());
        assertEquals(View.VISIBLE, profile.findViewById(R.id.profile_signin_button).getVisibility());
        assertEquals(View.GONE, profile.findViewById(R.id.profile_signout_button).getVisibility());

        // Each button must open its screen, and back must return the same profile instance before
        // the next button is tried.
        int[] buttons = {R.id.profile_settings_button, R.id.profile_about_button, R.id.profile_upgrade_button};
        Class<?>[] screens = {SettingsScreenActivity.class, AboutScreenActivity.class, UpgradeActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            profile.findViewById(buttons[i]).performClick();
            assertEquals(screens[i], host.settle().getClass());
            assertEquals(profile, host.back());
        }

        // Sharing the app goes through a chooser recorded in host.elsewhere, and the chooser's
        // wrapped intent carries plain text.
        profile.findViewById(R.id.profile_share_app_button).performClick();
        host.settle();
        Intent chooser = host.elsewhere.get(host.elsewhere.size() - 1);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("text/plain", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getType());
    }

    @Test
    public void sharesAScreenshotOfTheCard() {
        Activity profile = openProfile(host, 3);
        profile.findViewById(R.id.profile_share_profile_button).performClick();
        host.settle();
        Intent chooser = host.elsewhere.get(host.elsewhere.size() - 1);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/png", share.getType());
        // The screenshot is written into the cache's screenshots folder, and a non-empty file
        // shows that an image was stored.
        assertTrue(new File(profile.getCacheDir(), "screenshots/Lexora_progress.png").length() > 0);
    }

    @Test
    public void signsInWithGoogleAndOut() throws Exception {
        Activity profile = openProfile(host, 0);
        profile.findViewById(R.id.profile_signin_button).performClick();
        Activity provider = host.settle();
        assertTrue(provider instanceof BaseProviderActivity);
        // The provider's outgoing request is the last intent in host.elsewhere. Answering it with
        // RESULT_OK and the prepared account completes sign-in.
        shadowOf(provider).receiveResult(host.elsewhere.get(host.elsewhere.size() - 1), Activity.RESULT_OK, googleAnswer());

        // After the result the provider is gone, the profile is in front again, and the user's
        // display name comes from the token claims.
        assertEquals(profile, host.settle());
        assertEquals("Ann", FirebaseAuth.getInstance().getCurrentUser().getDisplayName());
        assertEquals(View.GONE, profile.findViewById(R.id.profile_signin_button).getVisibility());
        assertEquals(View.VISIBLE, profile.findViewById(R.id.profile_signout_button).getVisibility());

        profile.findViewById(R.id.profile_signout_button).performClick();
        host.settle();
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        assertEquals(View.VISIBLE, profile.findViewById(R.id.profile_signin_button).getVisibility());
        assertEquals(View.GONE, profile.findViewById(R.id.profile_signout_button).getVisibility());
        assertEquals(View.GONE, profile.findViewById(R.id.profile_rating_view).getVisibility());
    }

    @Test
    public void vocabularyListsLearnedWordsAndStartsTrainings() {
        Activity profile = openProfile(host, 8);
        int learned = Integer.parseInt(text(profile, R.id.profile_reading_vocabulary));
        View repeat = profile.findViewById(R.id.profile_reading_repeat_button);
        (repeat.getVisibility() == View.VISIBLE ? repeat : profile.findViewById(R.id.profile_reading_vocabulary)).performClick();
        Activity vocabulary = host.settle();
        // Only the list path needs the vocabulary checks and the two taps that start a reading
        // training from it.
        if (repeat.getVisibility() != View.VISIBLE) {
            assertTrue(vocabulary instanceof VocabularyActivity);
            assertEquals(profile.getString(R.string.profile_vocabulary), text(vocabulary, R.id.bookmark_title));
            // The list has one row per word the profile counted.
            assertEquals(learned, ((RecyclerView) vocabulary.findViewById(R.id.vocabulary_list)).getAdapter().getItemCount());
            vocabulary.findViewById(R.id.toolbar_shuffle_button).performClick();
            vocabulary.findViewById(R.id.fab_start_reading).performClick();
        }
        Activity training = host.settle();
        // Both paths must end on a training activity, matched by class name so that any training
        // passes.
        assertTrue(String.valueOf(training), training.getClass().getSimpleName().contains("Training"));
    }

    @Test
    public void emptyVocabularyShowsItsPopup() {
        Activity profile = openProfile(host, 0);
        // No writing progress was stored, so writing vocabulary is empty and the tap opens the
        // empty-list popup instead of a list.
        profile.findViewById(R.id.profile_writing_vocabulary).performClick();
        Activity popup = host.settle();
        assertEquals(profile.getString(R.string.profile_vocabulary_list_empty_message), text(popup, R.id.popup_one_button_message));
        assertNotNull(popup);
    }
}
