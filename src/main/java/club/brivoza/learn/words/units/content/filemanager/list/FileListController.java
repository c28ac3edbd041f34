/*
 * Drives the file browser screen. It keeps the directory being shown and its filtered, sorted
 * entries, and sends title, filter and list to the view under TITLE, FILE_FILTER and WORDS_LIST.
 * Clicking a directory opens it and clicking a file finishes with that file. Back walks up toward
 * the storage root and finishes with null there. Click indexes are looked up in files, so files
 * must match the list the view last received.
 */
package club.brivoza.learn.words.units.content.filemanager.list;

import android.os.Environment;

import club.brivoza.architecture.core.actions.Action;
import club.brivoza.architecture.core.actions.types.ActionItemClick;
import club.brivoza.architecture.core.units.Controller;
import club.brivoza.architecture.java.tools.codeflow.callback.Callback;
import club.brivoza.architecture.java.utils.Asserts;
import club.brivoza.learn.words.units.base.ScreenController;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

public class FileListController extends ScreenController<FileManagerListActivity, File> {

    public static final int TITLE = 1;
    public static final int FILE_FILTER = 2;
    public static final int WORDS_LIST = 3;

    private final FileExtensionFilter filter;
    private static final FileComparator comparator = new FileComparator();

    private final ArrayList<File> files = new ArrayList<>();
    private File rootDir;
    private File currentDir;

    public FileListController(Controller parent, int titleResId, File startDir,
                              FileExtensionFilter filter, Callback<File> callback) {
        super(parent, callback);
        display(TITLE, titleResId);

        // Back navigation stops at this root. "/" is used when the platform gives no external
        // storage directory.
        rootDir = Environment.getExternalStorageDirectory();
        if (rootDir == null) rootDir = new File("/");

        Asserts.notNull(filter);
        this.filter = filter;
        display(FILE_FILTER, this.filter);

        // A null start directory opens the root.
        openDirectory(startDir != null ? startDir : rootDir);
    }

    private void openDirectory(File dir) {
        Asserts.notNull(dir);
        Asserts.isTrue(dir.isDirectory(), dir);
        // currentDir changes even when the listing below fails. In that case the old entries stay
        // on screen.
        currentDir = dir;

        File[] list = dir.listFiles(filter);
        if (list != null) {
            files.clear();
            Collections.addAll(files, list);
            Collections.sort(files, comparator);

            display(WORDS_LIST, files);
        }
    }

    @Override
    protected void onViewStateChanged(int state) {
        super.onViewStateChanged(state);

        // 3: view created
        if (state == 3) {
            openDirectory(currentDir);
        }
    }

    @Override
    protected void onUserAction(Action action) {
        super.onUserAction(action);

        switch (action.getId()) {
            case 1: // item click
                int position = ((ActionItemClick) action).getIndex();
                File file = files.get(position);
                if (file.isDirectory()) {
                    openDirectory(file);
                } else {
                    finish(file);
                }

                break;

            case 1006: // back
                // Example: with root /storage/emulated/0, back from /storage/emulated/0/Download
                // opens the root, and back at the root finishes with null. A start directory
                // outside the root is walked up until getParentFile returns null.
                if (!currentDir.equals(rootDir)) {
                    File parent = currentDir.getParentFile();
                    if (parent != null) {
                        openDirectory(parent);
                        break;
                    }
                }
                finish(null);
                break;
        }
    }

}
