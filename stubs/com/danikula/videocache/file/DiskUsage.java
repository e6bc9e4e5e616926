package com.danikula.videocache.file;

import java.io.File;

/**
 * Stand-in for AndroidVideoCache's DiskUsage (not served): told of each file used, it keeps the
 * cache within its limit.
 */
public interface DiskUsage {
    void touch(File file);
}
