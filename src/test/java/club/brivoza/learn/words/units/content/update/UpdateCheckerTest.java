package club.brivoza.learn.words.units.content.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import club.brivoza.learn.words.Host;
import club.brivoza.learn.words.R;
import club.brivoza.learn.words.units.content.profile.ProfileScreenTest;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class UpdateCheckerTest {
    @Rule public final Host host = new Host();
    @Rule public final TemporaryFolder folder = new TemporaryFolder();

    /**
     * Clears the property after each test so the temporary path does not carry over to later tests
     * in the same JVM.
     */
    @After
    public void clear() {
        System.clearProperty("brivoza.database.file");
    }

    /** The release the database stand-in holds. */
    private void release(int versionNumber) throws Exception {
        // Writes a minimal application.meta.release object with min_android_api 21, version_name
        // 1.2 and the given version_number. Only version_number differs between the tests.
        File db = folder.newFile("db.json");
        Files.write(db.toPath(), ("{\"application\":{\"meta\":{\"release\":{\"min_android_api\":21,"
                + "\"version_number\":" + versionNumber + ",\"version_name\":\"1.2\"}}}}").getBytes(StandardCharsets.UTF_8));
        System.setProperty("brivoza.database.file", db.getPath());
    }

    @Test
    public void newerReleaseShowsTheButtonAndItsPopupOpensTheStore() throws Exception {
        // Each test writes the release before opening the profile, so the file and property are in
        // place when the screen is built.
        release(1400);
        Activity profile = ProfileScreenTest.openProfile(host, 0);
        View button = profile.findViewById(R.id.actionbar_update_button);
        assertEquals(View.VISIBLE, button.getVisibility());
        button.performClick();
        Activity popup = host.settle();
        popup.findViewById(R.id.popup_one_button_button).performClick();
        assertEquals(profile, host.settle());
        assertTrue(host.elsewhere.get(host.elsewhere.size() - 1).getDataString().startsWith("market://details"));
    }

    @Test
    public void olderReleaseShowsNoButton() throws Exception {
        release(1300);
        Activity profile = ProfileScreenTest.openProfile(host, 0);
        assertEquals(View.GONE, profile.findViewById(R.id.actionbar_update_button).getVisibility());
    }
}
