/*
 * Imports a dictionary from a file picked in the file manager, as a chain of child units linked by
 * callbacks. The constructor opens the file manager at the last-used directory, and a chosen file
 * is parsed by FileImportTask. A successful parse is kept in request and shown in
 * DictionaryPreviewUnit; confirming the preview imports it into the dictionary id given at
 * construction, opens it and finishes. Parse errors and a rejected preview both reopen the file
 * manager so another file can be picked. Only a null file selection or a cancelled parse ends the
 * unit without importing.
 */
package club.brivoza.learn.words.units.content.importing;

import club.brivoza.architecture.core.units.Controller;
import club.brivoza.architecture.java.structures.Pair;
import club.brivoza.architecture.java.tools.codeflow.callback.Callback;
import club.brivoza.architecture.java.utils.Asserts;
import club.brivoza.groups.Group;
import club.brivoza.views.DetailedNode;
import club.brivoza.learn.words.R;
import club.brivoza.learn.words.units.content.filemanager.FileManagerController;
import club.brivoza.learn.words.units.content.filemanager.source.FileSource;
import club.brivoza.learn.words.units.content.importing.error.ImportErrorPopup;
import club.brivoza.learn.words.units.content.importing.preview.DictionaryPreviewUnit;
import club.brivoza.learn.words.units.content.importing.dictionary.FileImportTask;

public class ImportFileUnit extends ImportUnit {

    private final Callback<FileSource> fileSelectedCallback = new Callback<FileSource>(this) {
        @Override
        protected void handle(FileSource t) {
            onFileSelected(t);
        }
         // A non-null source saves its parent directory under LastDirectory, so showFileManager
         // reopens there next time. A null source clears that value and finishes the unit.
         protected void onFileSelected(FileSource src) {
            if (src != null) {
                getSessionManager().setNamedValue("LastDirectory", src.getParentPath());
                new FileImportTask(mController, src, parsedCallback);
            } else {
                getSessionManager().setNamedValue("LastDirectory", null);
                finish(null);
            }
        }
    };

    private final Callback<Pair<Integer,Group>> parsedCallback = new Callback<Pair<Integer,Group>>(this) {
        @Override
        protected void handle(Pair<Integer,Group> t) {
            onParsed(t);
        }

        protected void onParsed(Pair<Integer,Group> result) {
            final int code = result.first;
            final Group data = result.second;
            // Result codes from FileImportTask: 1 carries the parsed group; 2, 3 and 4 each show
            // an error popup with its own message, and errorCallback then reopens the file
            // manager; 5 finishes; any other code does nothing. Case 5 falls through into default,
            // which only breaks.
            switch (code) {
                case 1: // parsed successfully
                    Asserts.notNull(data);
                    // Stored in a field because previewCallback imports it later, after the
                    // preview unit returns.
                    request = data;
                    new DictionaryPreviewUnit(mController,
                            request, previewCallback);
                    break;
                case 4:
                    new ImportErrorPopup(mController,
                            R.string.import_error_msg_common, errorCallback);
                    break;
                case 3:
                    new ImportErrorPopup(mController,
                            R.string.import_error_msg_charset, errorCallback);
                    break;
                case 2:
                    new ImportErrorPopup(mController,
                            R.string.import_error_msg_empty, errorCallback);
                    break;
                case 5: // cancelled
                    finish(null);
                default:
                    break;
            }
        }
    };

    private final Callback<Boolean> previewCallback = new Callback<Boolean>(this) {
        @Override
        protected void handle(Boolean t) {
            onPreview(t);
        }

        protected void onPreview(Boolean import_) {
            if (import_) {
                // The target is the dictionary id fixed at construction; there is no dictionary
                // choice in this flow.
                DetailedNode dictionary = ImportFileUnit.this.importFromRequest(request, dictionaryId);
                rememberDictionary(dictionary);
                finish(null);
            } else {
                showFileManager();
            }
        }
    };

    private final Callback<Boolean> errorCallback = new Callback<Boolean>(this) {
        @Override
        protected void handle(Boolean t) {
            onError(t);
        }
         protected void onError(Boolean ret) {
            showFileManager();
        }
    };

    /**
     * Set only by a code-1 parse and read when the preview is confirmed.
     */
    private Group request;

    private long dictionaryId;

    public ImportFileUnit(Controller parent, long dictionaryId) {
        super(parent);
        this.dictionaryId = dictionaryId;
        showFileManager();
    }

    /**
     * Reads the directory saved by the last selection, which is null after a cancelled pick or on
     * first use, and starts a new picker limited to SUPPORTED_EXTENSIONS.
     */
    private void showFileManager() {
        final String startDir = getSessionManager().getNamedValue("LastDirectory");
        new FileManagerController(this, R.string.fm_title,
                startDir, SUPPORTED_EXTENSIONS, fileSelectedCallback);
    }
}
