/*
 * Downloads a file from Firebase Storage as a stream and hands it over as a TextReader. loadFile
 * resolves the name against the storage root. On success deliverStream, and on failure
 * deliverError, moves the work onto this controller through execute, where the stream is opened
 * and wrapped or the error forwarded. The success callback is required; the error callback is
 * optional and skipped when null.
 */
package club.brivoza.learn.words.units.remoteconfig;

import club.brivoza.architecture.core.units.Controller;
import club.brivoza.architecture.java.tools.codeflow.callback.Callback;
import club.brivoza.architecture.java.utils.Asserts;
import club.brivoza.learn.words.units.base.BaseScreenController;
import club.brivoza.learn.words.units.content.filemanager.source.TextReader;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StreamDownloadTask;

import java.io.InputStream;

public class RemoteFileUnit extends BaseScreenController<Void> {

    private final FirebaseStorage config;


    public RemoteFileUnit(final Controller controller) {
        super(controller, null);

        config = FirebaseStorage.getInstance();
        // Sets the 30-second retry limit on the default FirebaseStorage instance, so it applies to
        // every user of that instance, not only this unit.
        config.setMaxDownloadRetryTimeMillis(30000L);
    }

    public void loadFile(final String fileName, final Callback<TextReader> callback, final Callback<Exception> errorCallback) {
        Asserts.notEmpty(fileName);
        Asserts.notNull(callback);

        config.getReference().child(fileName)
                .getStream()
                .addOnSuccessListener((OnSuccessListener<StreamDownloadTask.TaskSnapshot>) result -> deliverStream(callback, errorCallback, result))
                .addOnFailureListener((OnFailureListener) error -> deliverError(errorCallback, error));
    }

    private void deliverStream(final Callback callback, final Callback errorCallback, final StreamDownloadTask.TaskSnapshot result) {
        // Reading the stream runs as a controller task rather than inside the Firebase listener.
        execute(() -> readStream(result, callback, errorCallback));
    }

    private static void readStream(final StreamDownloadTask.TaskSnapshot result, final Callback callback, final Callback errorCallback) {

        // Exceptions from opening the stream, from TextReader or from the success callback itself
        // all go to the error callback when one is given.
        try {
            final InputStream stream = result.getStream();
            callback.call(new TextReader(stream));
        } catch (final Exception e) {
            if (errorCallback != null) errorCallback.call(e);
        }

    }

    private void deliverError(final Callback callback, final Exception error) {
        execute(() -> reportError(callback, error));
    }

    private static void reportError(final Callback callback, final Exception error) {
        if (callback != null) callback.call(error);
    }


}
