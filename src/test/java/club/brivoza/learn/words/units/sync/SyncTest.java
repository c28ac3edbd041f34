/*
 * Runs end-to-end sync tests against a local SyncServer. The server is started once for the class,
 * and its URL is put in the "brivoza.server.url" system property before any test runs. Each test
 * launches the app, signs in through Services.getAuth() with a made-up Google token, and edits
 * words through ContentData. It then starts SyncFacade or TestResultUnit and polls the host until
 * the callback fills a one-slot array.
 */
package club.brivoza.learn.words.units.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import club.brivoza.architecture.java.tools.codeflow.callback.Callback;
import club.brivoza.core.Language;
import club.brivoza.core.ProficiencyLevel;
import club.brivoza.learn.words.AppLauncher;
import club.brivoza.learn.words.Host;
import club.brivoza.learn.words.R;
import club.brivoza.learn.words.data.content.ContentData;
import club.brivoza.learn.words.data.content.tree.iteration.ChildIterator;
import club.brivoza.learn.words.units.content.profile.ProfileScreenTest;
import club.brivoza.learn.words.units.content.tests.result.outcome.TestResultUnit;
import club.brivoza.learn.words.units.services.Services;
import club.brivoza.learn.words.units.settings.AppSettings;
import club.brivoza.learn.words.units.useful.UsefulWords;
import club.brivoza.views.DetailedNode;
import club.brivoza.wrapper.Wrapper;

import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GoogleAuthProvider;

import example.lexicon.SyncServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SyncTest {
    @Rule public final Host host = new Host();

    private static SyncServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = SyncServer.start();
        System.setProperty("brivoza.server.url", server.url());
    }

    @AfterClass
    public static void stopServer() {
        // The property is cleared before the server stops, so later test classes in the same JVM
        // do not see a URL that no longer answers.
        System.clearProperty("brivoza.server.url");
        server.stop();
    }

    /** A Google ID token for the account, as Google sign-in hands it to Firebase. */
    static String googleToken(String account, String name, String photo) {
        // Values go in unescaped; googleToken("ann", "Ann", url) gives
        // {"sub":"ann","name":"Ann","picture":"<url>"}.
        String claims = "{\"sub\":\"" + account + "\",\"name\":\"" + name + "\",\"picture\":\"" + photo + "\"}";
        // Three dot-separated parts, as in a JWT: fixed first and last parts around the claims,
        // encoded as URL-safe Base64 without padding.
        return "e30." + Base64.getUrlEncoder().withoutPadding().encodeToString(claims.getBytes(StandardCharsets.UTF_8)) + ".sig";
    }

    private void startSignedIn(String account) {
        // Languages are set before launch, so the store opened by the launcher is the
        // English-Russian one.
        AppSettings.shared().setTargetLanguage(Language.ENGLISH);
        AppSettings.shared().setSourceLanguage(Language.RUSSIAN);
        host.launch(new Intent(RuntimeEnvironment.getApplication(), AppLauncher.class));
        Services.getAuth().signInWithCredential(GoogleAuthProvider.getCredential(googleToken(account, "Ann", "https://photos.example/ann.png"), null),
                new Callback<FirebaseUser>() {
                    @Override
                    protected void handle(FirebaseUser user) {
                    }
                }, new Callback<Exception>() {
                    @Override
                    protected void handle(Exception e) {
                        // A rejected sign-in fails the test at once instead of leaving it signed
                        // out; a successful one needs no action.
                        throw new AssertionError(e);
                    }
                });
        // Lets the sign-in and the launched screens finish their queued work before the test goes
        // on.
        host.settle();
    }

    private boolean sync() {
        // A one-slot array because the anonymous callback can only capture effectively final
        // locals; null means no answer yet, which is what await polls for.
        Boolean[] result = new Boolean[1];
        SyncFacade.start(new Callback<Boolean>() {
            @Override
            protected void handle(Boolean success) {
                result[0] = success;
            }
        });
        // If await times out it returns null, and unboxing that to boolean throws
        // NullPointerException, so a sync that never answers still fails the test.
        return await(result);
    }

    private static List<String> words(long parent) {
        List<String> words = new ArrayList<>();
        ContentData data = UsefulWords.currentWords();
        ChildIterator nodes = data.childIterator(parent);
        while (nodes.hasNext()) {
            // Each child is recorded by its String.valueOf form, in iteration order; the test
            // compares these strings across installs and looks for a "#<id> " prefix.
            words.add(String.valueOf(nodes.next()));
        }
        return words;
    }

    /**
     * The user stays signed in across restarts, so words added later are pushed without a second
     * sign-in, and a fresh install of the same user pulls them back.
     */
    @Test
    public void wordsComeBackOnAFreshInstall() {
        startSignedIn("ann");
        // A restart right after sign-in checks that the session survives without signing in again.
        host.restart();
        ContentData data = UsefulWords.currentWords();
        DetailedNode dictionary = data.createWordEntry(ProficiencyLevel.MY_DICTIONARY.toId(), Language.ENGLISH, "Animals", Language.RUSSIAN, null);
        Wrapper card = data.createCard(dictionary.getId(), Language.ENGLISH, "cat", Language.RUSSIAN, "кошка");
        host.restart();
        Activity profile = ProfileScreenTest.openProfile(host, 0);
        // A visible sign-out button shows that the user is still signed in after two restarts.
        assertEquals(View.VISIBLE, profile.findViewById(R.id.profile_signout_button).getVisibility());
        assertTrue(sync());
        // Taken before the reinstall, so it can be compared with what the fresh install pulls
        // back.
        List<String> cards = words(dictionary.getId());
        assertEquals(1, cards.size());

        host.reinstall();
        startSignedIn("ann");
        // The fresh install starts with no local copy of the dictionary, so whatever appears after
        // the next sync came from the server.
        assertEquals(0, words(dictionary.getId()).size());
        assertTrue(sync());
        // The dictionary comes back under MY_DICTIONARY with the same id it had before the
        // reinstall.
        assertTrue(words(ProficiencyLevel.MY_DICTIONARY.toId()).stream().anyMatch(word -> word.startsWith("#" + dictionary.getId() + " ")));
        assertEquals(cards, words(dictionary.getId()));
        assertEquals("Animals", UsefulWords.currentWords().loadWordEntry(dictionary.getId()).getWord());
        assertEquals("cat", UsefulWords.currentWords().loadCard(card.getId()).getWord());
    }

    private int rating() {
        Integer[] result = new Integer[1];
        // The unit is built only so that it reports the rating to the callback; the instance
        // itself is not kept.
        new TestResultUnit(Services.getAuth(), new Callback<Integer>() {
            @Override
            protected void handle(Integer rating) {
                result[0] = rating;
            }
        });
        return await(result);
    }

    /** Lets the app work until the callback has filled the answer in, 15 s at most. */
    private <T> T await(T[] result) {
        // Each settle runs pending app work; the loop stops once the slot is filled or 15000 ms of
        // wall-clock time have passed, and then returns null.
        for (long end = System.currentTimeMillis() + 15000; result[0] == null && System.currentTimeMillis() < end; ) {
            host.settle();
        }
        return result[0];
    }

    /** A training result asks the server for the user's place: none before training (404), then first. */
    @Test
    public void ratingAfterTraining() {
        startSignedIn("bob");
        // Before any training the server has no place for the user, and the unit reports -3.
        assertEquals(-3, rating());
        ContentData data = UsefulWords.currentWords();
        DetailedNode dictionary = data.createWordEntry(ProficiencyLevel.MY_DICTIONARY.toId(), Language.ENGLISH, "Food", Language.RUSSIAN, null);
        Wrapper card = data.createCard(dictionary.getId(), Language.ENGLISH, "bread", Language.RUSSIAN, "хлеб");
        // Saving progress for skill 1 of the new card is the training that gives the user a place,
        // here first.
        data.saveProgress(data.getProgress(card.getContentId(), 1));
        assertEquals(1, rating());
    }
}
