/*
 * Accepts regular files whose name ends in ".xlog" and contains one of the given keywords.
 */
package cn.belvivo.common.utils;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;

public class XlogFileFilter implements FileFilter {
    private ArrayList<String> keywords = new ArrayList<>();

    public XlogFileFilter(ArrayList<String> words) {
        keywords = words;
    }

    public static boolean matchesPath(String path, String keyword) {
        // Slashes are stripped from the keyword, and only a match after the first character
        // counts. With keyword "/net/", the name "main_net.xlog" matches at index 5; keyword
        // "main" matches at index 0, which does not count.
        int index = path.indexOf(keyword.replaceAll("/", ""));
        return index > 0;
    }

    public static boolean matchesAny(ArrayList<String> keywords, String path) {
        // A null or empty keyword list rejects every file.
        if (keywords == null || keywords.size() < 1) {
            return false;
        }
        for (String keyword : keywords) {
            if (matchesPath(path, keyword)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean accept(File file) {
        boolean isFile = file.isFile();
        boolean isXlog = file.getName().endsWith(".xlog");

        return isFile && isXlog && matchesAny(keywords, file.getName());
    }
}
