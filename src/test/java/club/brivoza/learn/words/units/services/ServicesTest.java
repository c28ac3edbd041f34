/*
 * Runs the app's service wrappers end to end under Robolectric. It covers Firebase Google sign-in
 * and sign-out, with the Triggers they fire and the avatar they show. It also covers Analytics
 * events read from the FA log tag, remote files loaded through RemoteFileUnit from a directory
 * named by brivoza.storage.dir, and Debugger errors surfacing in Crashlytics logs. Asynchronous
 * results land in lists or one-element arrays written by Callback handlers. The avatar and file
 * helpers poll these by calling host.settle up to 50 times, and Screens starts the app and clicks
 * views by their id names.
 */
package club.brivoza.learn.words.units.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.ImageView;

import club.brivoza.architecture.debug.Debugger;
import club.brivoza.architecture.java.tools.codeflow.callback.Callback;
import club.brivoza.learn.words.Host;
import club.brivoza.learn.words.R;
import club.brivoza.learn.words.data.events.Triggers;
import club.brivoza.learn.words.units.content.Screens;
import club.brivoza.learn.words.units.content.filemanager.source.TextReader;
import club.brivoza.learn.words.units.content.profile.ProfileActivity;
import club.brivoza.learn.words.units.remoteconfig.RemoteFileUnit;
import club.brivoza.learn.words.units.stats.StatsProvider;

import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GoogleAuthProvider;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ServicesTest {
    @Rule public final Host host = new Host();

    private final Screens screens = new Screens(host);

    /**
     * Returns a callback that appends a fixed name to fired, so a test can check which triggers
     * ran and in what order.
     */
    private static Callback<Void> record(List<String> fired, String name) {
        return new Callback<Void>() {
            @Override
            protected void handle(Void input) {
                fired.add(name);
            }
        };
    }

    /**
     * Joins every message logged under the tag into one string, one line each. The throwable's
     * message is added after a space when one is present.
     */
    private static String logged(String tag) {
        StringBuilder lines = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            lines.append(item.msg).append(item.throwable != null ? " " + item.throwable.getMessage() : "").append('\n');
        }
        return lines.toString();
    }

    /** A photo the avatar can load: a file Uri, as Picasso reads it. */
    private static Uri photo() throws Exception {
        // Writes a real 16x16 PNG to a temp file, so the sign-in claims carry a picture Uri that
        // image loading can decode.
        File file = File.createTempFile("avatar", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    /**
     * Image loading finishes asynchronously, so this settles the host up to 50 times until a
     * BitmapDrawable appears. It returns false if none appears by then.
     */
    private boolean showsPhoto(ImageView view) {
        for (int i = 0; i < 50 && !(view.getDrawable() instanceof BitmapDrawable); i++) {
            host.settle();
        }
        return view.getDrawable() instanceof BitmapDrawable;
    }

    /** Google sign-in fires "signed in" and the profile load; the photo reaches the action bar and profile; sign-out fires "signed out". */
    @Test
    public void signInAndOutFireTriggersAndShowTheAvatar() throws Exception {
        Activity levels = screens.start();
        List<String> fired = new ArrayList<>();
        Triggers.signedIn.registerCallback(record(fired, "in"));
        Triggers.signedOut.registerCallback(record(fired, "out"));
        Triggers.profileLoaded.registerCallback(record(fired, "profile"));
        Uri photo = photo();
        String claims = "{\"sub\":\"g-7\",\"name\":\"Ann\",\"picture\":\"" + photo + "\"}";
        // The credential token is three dot-separated parts, with the claims JSON as unpadded
        // URL-safe Base64 in the middle. Its name and picture are what the display name and photo
        // assertions below expect.
        String token = "e30." + Base64.getUrlEncoder().withoutPadding().encodeToString(claims.getBytes(StandardCharsets.UTF_8)) + ".sig";
        FirebaseUser[] user = new FirebaseUser[1];
        // The failure callback rethrows as AssertionError, so a sign-in error fails the test at
        // once instead of leaving user[0] null.
        Services.getAuth().signInWithCredential(GoogleAuthProvider.getCredential(token, null), new Callback<FirebaseUser>() {
            @Override
            protected void handle(FirebaseUser result) {
                user[0] = result;
            }
        }, new Callback<Exception>() {
            @Override
            protected void handle(Exception e) {
                throw new AssertionError(e);
            }
        });
        host.settle();
        assertEquals("Ann", user[0].getDisplayName());
        assertEquals(photo, user[0].getPhotoUrl());
        // signedIn must fire first, while profileLoaded only has to appear somewhere in the list.
        assertEquals("in", fired.get(0));
        assertTrue(fired.toString(), fired.contains("profile"));
        assertTrue(StatsProvider.getStats().isLoggedIn());

        Activity profile = screens.click("actionbar_avatar_button");
        assertTrue(profile instanceof ProfileActivity);
        assertTrue(showsPhoto((ImageView) profile.findViewById(R.id.profile_avatar)));
        assertEquals(levels, host.back());
        // Back on the first screen, the action bar avatar must also have loaded the same photo.
        assertTrue(showsPhoto((ImageView) levels.findViewById(R.id.actionbar_avatar_img)));

        // Clearing fired keeps sign-in events out of the exact check below. Sign-out must fire
        // signedOut then profileLoaded, and leave the stats user id null.
        fired.clear();
        Services.getAuth().signOut();
        host.settle();
        assertEquals("[out, profile]", fired.toString());
        assertEquals(null, StatsProvider.getStats().getUserId());
    }

    /** Each screen's resume sends "wx_navigation" with the common params; billing's answer sets the premium user property. */
    @Test
    public void screensSendAnalyticsEvents() {
        screens.start();
        String events = logged("FA");
        assertTrue(events, events.contains("Logging event: wx_navigation "));
        // Every navigation event must carry each of these common parameters as name=value.
        for (String param : new String[]{"item_name", "app_version", "app_debug", "system_api_level", "device_manufacturer", "device_model", "session_id"}) {
            assertTrue(param, events.contains(param + "="));
        }
        assertTrue(events, events.contains("Setting user property: wx_user_premium=false"));
        // Reporting rating 12 must set the wx_user_rating user property. The navigation event sent
        // when the profile opens must also carry it.
        StatsProvider.getStats().reportRating(12);
        screens.click("actionbar_avatar_button");
        String later = logged("FA");
        assertTrue(later, later.contains("Setting user property: wx_user_rating=12"));
        // lastIndexOf selects the latest wx_navigation entry, so the rating is checked on the
        // event sent after reportRating and not on an earlier one.
        assertTrue(later, later.substring(later.lastIndexOf("wx_navigation")).contains("wx_user_rating=12"));
    }

    /**
     * Loads a file through a new RemoteFileUnit and returns either its text or the exception
     * passed to the error callback. It settles up to 50 times, and a null result means neither
     * callback ran.
     */
    private Object load(String name) {
        Object[] result = new Object[1];
        new RemoteFileUnit(Services.getAuth()).loadFile(name, new Callback<TextReader>() {
            @Override
            protected void handle(TextReader reader) {
                result[0] = reader.getText();
            }
        }, new Callback<Exception>() {
            @Override
            protected void handle(Exception e) {
                result[0] = e;
            }
        });
        for (int i = 0; i < 50 && result[0] == null; i++) {
            host.settle();
        }
        return result[0];
    }

    /** A named file comes from Storage as text; a missing one reaches the error callback. */
    @Test
    public void remoteFilesLoadFromStorage() throws Exception {
        File storage = new File(getClass().getResource("/storage").toURI());
        // Points storage at the /storage test resource folder. The finally block clears the
        // property so other tests are unaffected.
        System.setProperty("brivoza.storage.dir", storage.getPath());
        try {
            screens.start();
            String name = "Library/en/Pride and Prejudice.txt";
            // The expected text is the file read as UTF-8 with every byte order mark removed,
            // which is what the loaded text must equal.
            assertEquals(new String(Files.readAllBytes(new File(storage, name).toPath()), StandardCharsets.UTF_8).replace("\uFEFF", ""), load(name));
            // A path absent from the folder must reach the error callback as
            // FileNotFoundException.
            assertTrue(load("Library/en/Missing.txt") instanceof java.io.FileNotFoundException);
        } finally {
            System.clearProperty("brivoza.storage.dir");
        }
    }

    /** An error reported through Debugger reaches the log unit, which writes it locally and to Crashlytics. */
    @Test
    public void debuggerErrorsReachCrashlytics() {
        screens.start();
        // Drops the logs from startup, so only this report's output is searched.
        ShadowLog.clear();
        Debugger.reportError("Broken %s", "widget", new IllegalStateException("cause"));
        host.settle();
        String crashlytics = logged("CrashlyticsCore");
        assertTrue(crashlytics, crashlytics.contains("Non-fatal exception Broken"));
        // The message must also appear under at least one tag other than CrashlyticsCore, showing
        // the local copy was written.
        assertNotEquals(0, ShadowLog.getLogs().stream().filter(item -> item.msg.contains("Broken") && !"CrashlyticsCore".equals(item.tag)).count());
    }
}
