/*
 * Measures and empties the im_cache folder in the app's cache directory. A single shared instance
 * holds the folder's File, and the size and clearing methods both walk it recursively. A folder
 * that does not exist reads as 0 MB, and clearing it does nothing.
 */
package com.belvivo.im.imui.util;

import android.content.Context;

import java.io.File;

/**
 * The IM's downloaded media cache (the "im_cache" folder under the app cache dir, where voice
 * messages are kept): its size and clearing, for FileCacheUtil.
 */
public class DownloadUtil {

    /**
     * Created lazily by get() and kept for the life of the process.
     */
    private static DownloadUtil sInstance;

    private final File cacheDir;

    private DownloadUtil(Context context) {
        // Uses the application context, so the singleton holds no reference to the Activity that
        // first asked for it.
        cacheDir = new File(context.getApplicationContext().getCacheDir(), "im_cache");
    }

    /**
     * Synchronized so that two threads calling first at the same time cannot create two instances;
     * every later context argument is ignored.
     */
    public static synchronized DownloadUtil get(Context context) {
        if (sInstance == null) {
            sInstance = new DownloadUtil(context);
        }
        return sInstance;
    }

    public double getCacheSizeOfMB() {
        // Bytes to megabytes; for example, 3,145,728 bytes / 1,048,576 = 3.0 MB.
        return sizeOf(cacheDir) / (1024d * 1024d);
    }

    public void clearCache() {
        // Deletes what is inside the folder and leaves the folder itself; listFiles returns null
        // when the folder is missing, so nothing happens then.
        File[] files = cacheDir.listFiles();
        if (files != null) {
            for (File file : files) {
                delete(file);
            }
        }
    }

    /**
     * A file adds its length; a directory adds up its children recursively; a path that does not
     * exist adds 0.
     */
    private static long sizeOf(File file) {
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] files = file.listFiles();
        if (files != null) {
            for (File child : files) {
                size += sizeOf(child);
            }
        }
        return size;
    }

    /**
     * Removes children first because File.delete fails on a non-empty directory; results of delete
     * are not checked, so a file that fails to delete is left in place silently.
     */
    private static void delete(File file) {
        File[] files = file.listFiles();
        if (files != null) {
            for (File child : files) {
                delete(child);
            }
        }
        file.delete();
    }
}
