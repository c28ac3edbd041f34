/*
 * Resolves a path string to a File, or to null when the path is null or a check fails; each
 * narrower lookup adds an existence, regular-file or directory test on top of the one before it.
 */
package club.brivoza.architecture.java.utils;

import club.brivoza.architecture.debug.Debugger;

import java.io.File;

public class Files {

    public static File get(String path) {
        if (path != null) {
            try {
                return new File(path);
            } catch (Error exception) {
                Debugger.reportError(exception);
                return null;
            }
        }
        return null;
    }

    public static File getExisting(String path) {
        File result = Files.get(path);
        return result != null && result.exists() ? result : null;
    }

    public static File getExistingFile(String path) {
        File result = Files.getExisting(path);
        return result != null && result.isFile() ? result : null;
    }

    public static File getExistingDir(String path) {
        File result = Files.getExisting(path);
        return result != null && result.isDirectory() ? result : null;
    }
}
