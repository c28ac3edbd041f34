/*
 * Decides which entries a directory listing shows: every non-null directory, plus visible,
 * readable files whose lowercased name ends with one of the given extensions.
 */
package club.brivoza.learn.words.units.content.filemanager.list;

import club.brivoza.architecture.java.utils.Asserts;

import java.io.File;
import java.io.FileFilter;

public class FileExtensionFilter implements FileFilter {

    private final String[] extensions;

    public FileExtensionFilter(String[] extensions) {
        Asserts.notEmpty(extensions);
        this.extensions = extensions;
    }

    @Override
    public boolean accept(File file) {
        if (file != null) {
            if (file.isDirectory()) return true;
            if (file.isHidden() || !file.canRead()) return false;
            for (String ext : extensions)
                if (file.getName().toLowerCase().endsWith(ext))
                    return true;
        }

        return false;
    }
}
