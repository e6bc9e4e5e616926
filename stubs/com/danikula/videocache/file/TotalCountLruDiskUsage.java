package com.danikula.videocache.file;

import java.io.File;
import java.util.Arrays;
import java.util.Comparator;

/**
 * Stand-in for AndroidVideoCache's TotalCountLruDiskUsage (not served): a touched file becomes the
 * newest, and the oldest files of its folder go beyond maxCount files.
 */
public class TotalCountLruDiskUsage implements DiskUsage {

    private final int maxCount;

    public TotalCountLruDiskUsage(int maxCount) {
        this.maxCount = maxCount;
    }

    @Override
    public void touch(File file) {
        if (file == null || !file.exists()) {
            return;
        }
        file.setLastModified(System.currentTimeMillis());
        File[] files = file.getParentFile() == null ? null : file.getParentFile().listFiles();
        if (files == null || files.length <= maxCount) {
            return;
        }
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(a.lastModified(), b.lastModified());
            }
        });
        for (int i = 0; i < files.length - maxCount; i++) {
            files[i].delete();
        }
    }
}
