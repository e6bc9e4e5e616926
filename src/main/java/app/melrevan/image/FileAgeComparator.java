package app.melrevan.image;

import java.io.File;
import java.util.Comparator;

/**
 * Orders files oldest first by last-modified time; equal timestamps compare as 0.
 */
public final class FileAgeComparator<T> implements Comparator {

    public static final FileAgeComparator INSTANCE = new FileAgeComparator<>();

    @Override // java.util.Comparator
    public int compare(Object obj, Object obj2) {
        File file = (File) obj;
        File file2 = (File) obj2;
        if (file.lastModified() < file2.lastModified()) {
            return -1;
        }
        return file.lastModified() == file2.lastModified() ? 0 : 1;
    }
}
