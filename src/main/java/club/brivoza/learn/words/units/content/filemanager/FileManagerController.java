/*
 * Runs the file-picking flow for an import. It makes sure external storage can be read, then shows
 * a file list limited to the given extensions, and finishes with a FileSource for the chosen file
 * or with null. The constructor either opens the list at once or first shows a permission request.
 * permissionCallback and fileCallback carry those results back, and each outcome ends in a finish
 * call.
 */
package club.brivoza.learn.words.units.content.filemanager;

import android.Manifest;

import club.brivoza.architecture.android.system.permissions.PermissionController;
import club.brivoza.architecture.core.units.Controller;
import club.brivoza.architecture.java.tools.codeflow.callback.Callback;
import club.brivoza.architecture.java.utils.Asserts;
import club.brivoza.architecture.java.utils.Files;
import club.brivoza.learn.words.R;
import club.brivoza.learn.words.units.base.BaseScreenController;
import club.brivoza.learn.words.units.common.permission.PermissionRequestController;
import club.brivoza.learn.words.units.content.filemanager.list.FileExtensionFilter;
import club.brivoza.learn.words.units.content.filemanager.list.FileListController;
import club.brivoza.learn.words.units.content.filemanager.source.FileSource;

import java.io.File;

public class FileManagerController extends BaseScreenController<FileSource> {

    private final int titleResId;
    private final File startDir;
    private final FileExtensionFilter filter;

    private final PermissionController permissions;

    public FileManagerController(Controller parent, int titleResId, String startDir,
                                 String[] fileExtensions, Callback<FileSource> callback) {
        super(parent, callback);

        this.titleResId = titleResId;
        this.startDir = Files.getExistingDir(startDir);
        // The extension list must hold at least one entry. It is wrapped once in a filter that the
        // list screen and its rows share.
        Asserts.notEmpty(fileExtensions);
        this.filter = new FileExtensionFilter(fileExtensions);

        permissions = new PermissionController(this);

        // Both callback fields are already set at this point, because Java runs field initializers
        // after super() and before the rest of the constructor body.
        if (hasStoragePermission()) {
            openFileList();
        } else requestStoragePermission();
    }

    private final Callback<Boolean> permissionCallback = new Callback<Boolean>(this) {
        @Override
        protected void handle(Boolean result) {
            onPermissionResult(result);
        }

        protected void onPermissionResult(Boolean result) {
            // A refused permission ends the whole flow with null instead of showing an empty list.
            if (result)
                openFileList();
            else finish(null);
        }
    };

    private final Callback<File> fileCallback = new Callback<File>(this) {
        @Override
        protected void handle(File result) {
            onFileChosen(result);
        }

        protected void onFileChosen(File result) {
            // A null file means the list was closed without a choice, for example by going back at
            // the top level, and that is passed on as null too.
            if (result != null) {
                finish(new FileSource(getAppContext(), result));
            } else finish(null);
        }
    };

    private boolean hasStoragePermission() {
        return permissions.checkPermission(Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    private void requestStoragePermission() {
        String[] permissions = new String[] {Manifest.permission.READ_EXTERNAL_STORAGE};

        new PermissionRequestController(this, permissions,
                R.string.fm_permission_title,
                R.string.fm_permission_grand_msg,
                R.string.fm_permission_settings_msg,
                permissionCallback);
    }

    private void openFileList() {
        new FileListController(this, titleResId, startDir, filter, fileCallback);
    }
}
