/*
 * Orders File objects by last-modified time, oldest first, and equal timestamps compare as 0.
 * Because it is a raw Comparator, non-File arguments throw ClassCastException.
 */
package app.melrevan.image;

import java.io.File;
import java.util.Comparator;

public final class FileAgeComparator<T> implements Comparator {

    public static final FileAgeComparator INSTANCE = new FileAgeComparator<>();

    @Override // java.util.Comparator
    public int compare(Object o1, Object o2) {
        File file1 = (File) o1;
        File file2 = (File) o2;
        if (file1.lastModified() < file2.lastModified()) {
            return -1;
        }
        return file1.lastModified() == file2.lastModified() ? 0 : 1;
    }
}
