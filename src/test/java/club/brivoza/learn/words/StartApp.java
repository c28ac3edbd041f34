package club.brivoza.learn.words;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.view.View;

import example.lexicon.SyncServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * The start command (README, "Starting the app"): starts the app in its host as Android would,
 * prints the texts of the front screen and saves a PNG of it. Not a test of the suite (its name
 * ends in no "Test"). System properties: start.link (a link to view), start.text (text to share),
 * start.file (a file to view); none of them: the launcher. start.png names the picture.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Rule
    public final Host host = new Host();

    @Test
    public void start() throws Exception {
        SyncServer server = SyncServer.start();
        System.setProperty("brivoza.server.url", server.url());
        try {
            Activity front = host.launch(intent());
            System.out.println("Front screen: " + (front == null ? "none" : front.getClass().getName()));
            if (front != null) {
                for (String text : Screens.texts(front)) {
                    System.out.println("  " + text);
                }
                File png = new File(System.getProperty("start.png", "target/start.png")).getAbsoluteFile();
                picture(front, png);
                System.out.println("Picture: " + png);
            }
        } finally {
            server.stop();
        }
    }

    private static Intent intent() {
        String link = System.getProperty("start.link");
        String text = System.getProperty("start.text");
        String file = System.getProperty("start.file");
        if (link != null) {
            return new Intent(Intent.ACTION_VIEW, Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE);
        } else if (text != null) {
            return new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text);
        } else if (file != null) {
            return new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(new File(file).getAbsoluteFile()), "*/*");
        }
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), AppLauncher.class);
    }

    private static void picture(Activity activity, File png) throws Exception {
        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        png.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
