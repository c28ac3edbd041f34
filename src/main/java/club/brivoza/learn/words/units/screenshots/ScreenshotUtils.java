/*
 * Captures a view's drawing cache as a bitmap and writes it as a PNG in a screenshots folder under
 * the app cache. It returns a content Uri from FileProvider so other apps can read the file. The
 * Activity overload finds the root view by id and delegates, and saveScreenshot captures through
 * captureView. Any failure is passed to Log2 and gives null.
 */
package club.brivoza.learn.words.units.screenshots;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.view.View;

import club.brivoza.architecture.java.utils.Asserts;
import club.brivoza.learn.words.units.logging.Log2;

import java.io.File;
import java.io.FileOutputStream;

public class ScreenshotUtils {


    /**
     * Take a screenshot of the view.
     */
    public static Bitmap captureView(View view) {
        Asserts.notNull(view);
        Bitmap bitmap = null;
        try {
            view.setDrawingCacheEnabled(true);
            // The bitmap is created from the cache while it is still enabled, because the cache is
            // released when it is disabled on the next line. A null cache makes createBitmap
            // throw, which ends in the catch below.
            bitmap = Bitmap.createBitmap(view.getDrawingCache());
            view.setDrawingCacheEnabled(false);
        } catch (Throwable e) {
            System.gc();
            Log2.reportFormatted(view, e);
        }
        return bitmap;
    }

    /**
     * Take a screenshot of the view and save it as a PNG file in the cache dir.
     * @return the content uri
     */
    public static Uri saveScreenshot(Context context, View view, String filename) {
        Bitmap bitmap = captureView(view);
        if (bitmap != null) {
            try {
                File dir = new File(context.getCacheDir(), "screenshots");
                // The mkdirs result is ignored, so an existing folder is fine.
                dir.mkdirs();
                // The filename is given without an extension, and the same name overwrites the
                // earlier screenshot.
                String path = dir + "/" + filename + ".png";
                FileOutputStream out = new FileOutputStream(path);
                // PNG is lossless, so the quality value 100 has no effect.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                out.close();
                File file = new File(path);
                // The authority has to match the FileProvider declared for the app, and the file
                // must be inside that provider's configured paths.
                return FileProvider.getUriForFile(context, "club.brivoza.learn.words.fileprovider", file);
            } catch (Exception e) {
                Log2.reportFormatted(context, view, e);
                return null;
            }
        }
        return null;
    }

    public static Uri saveScreenshot(Activity activity, int rootViewId, String filename) {
        Asserts.notNull(activity);
        Asserts.isTrue(rootViewId > 0);
        // findViewById can return null for an id outside the current layout, and captureView's
        // notNull check then catches it.
        return saveScreenshot(activity, activity.findViewById(rootViewId), filename);
    }

}
