/*
 * Orders file list entries with directories before files, then by name ignoring case. A directory
 * "Notes" sorts ahead of "a.csv", and "A.csv" sorts ahead of "b.txt".
 */
package club.brivoza.learn.words.units.content.filemanager.list;

import club.brivoza.architecture.java.utils.Asserts;

import java.io.File;
import java.util.Comparator;

class FileComparator implements Comparator {

    @Override
    public int compare(Object o1, Object o2) {
        // Both arguments must be File objects, or the cast fails.
        return compareFiles((File) o1, (File) o2);
    }

    public int compareFiles(File file1, File file2) {
        Asserts.notNull(file1);
        Asserts.notNull(file2);
        if (file1.isDirectory() && !file2.isDirectory())
            return -1;
        if (!file1.isDirectory() && file2.isDirectory())
            return 1;
        return file1.getName().compareToIgnoreCase(file2.getName());
    }
}
