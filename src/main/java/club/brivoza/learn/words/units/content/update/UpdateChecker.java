/*
 * Checks a remote release record for a newer app version and keeps the answer in a static flag.
 * The constructor subscribes to the database path, and each snapshot resets the flag and sets it
 * again from the device API level and the published version number. A failure is only logged.
 * isUpdateAvailable returns the last result, which is false until a snapshot has set it.
 */
package club.brivoza.learn.words.units.content.update;

import android.os.Build;

import club.brivoza.architecture.core.units.Controller;
import club.brivoza.architecture.java.tools.codeflow.callback.Callback;
import club.brivoza.learn.words.units.base.BaseScreenController;
import club.brivoza.learn.words.units.logging.Log2;
import club.brivoza.learn.words.units.services.Services;
import club.brivoza.learn.words.units.services.database.DatabaseFailure;
import club.brivoza.learn.words.units.services.database.DatabaseSnapshot;

public class UpdateChecker extends BaseScreenController<Void> {
    private final static String APP_META_RELEASE    = "/application/meta/release";
    private final static String MIN_ANDROID_API     = "min_android_api";
    private final static String VERSION_NUMBER      = "version_number";
    private final static String VERSION_NAME        = "version_name";
    /**
     * Static, so it is shared by all instances and readable without one. It is overwritten on
     * every snapshot.
     */
    private static boolean updateAvailable          = false;

    @SuppressWarnings("unused")
    private final Callback<DatabaseSnapshot> metaCallback = new Callback<DatabaseSnapshot>(this) {
        @Override
        protected void handle(DatabaseSnapshot snapshot) {
            // Reset first, so a snapshot that throws partway through leaves the flag false.
            updateAvailable = false;
            try {
                // Missing values default to 0. A min_android_api of 0 passes any device.
                int minAndroidApi   = snapshot.child(MIN_ANDROID_API).getInt(0);
                int versionNumber   = snapshot.child(VERSION_NUMBER).getInt(0);
                snapshot.child(VERSION_NAME).getString();
                // For example, min_android_api 21 on SDK 30 with version 1350 gives true. Version
                // 1347 gives false, because it must exceed 1347.
                if (minAndroidApi <= Build.VERSION.SDK_INT &&
                    versionNumber > 0 &&
                    versionNumber > 1347)
                {
                    updateAvailable = true;
                }
            } catch (Exception e) {
                Log2.reportFormatted(e, snapshot);
            }
        }
    };

    @SuppressWarnings("unused")
    private final Callback<DatabaseFailure> releaseCallback = new Callback<DatabaseFailure>(this) {
        @Override
        protected void handle(DatabaseFailure failure) {
            Log2.reportFormatted(APP_META_RELEASE, failure);
        }
    };


    public UpdateChecker(final Controller controller) {
        super(controller, null);
        // Both callbacks are registered for the same path: metaCallback for data and
        // releaseCallback for failures.
        Services.getDatabase().observe(APP_META_RELEASE,
                                         metaCallback,
                                         releaseCallback);
    }


    public static boolean isUpdateAvailable() {
        return updateAvailable;
    }

}
