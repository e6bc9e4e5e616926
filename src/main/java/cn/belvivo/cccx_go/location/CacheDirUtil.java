package cn.belvivo.cccx_go.location;

import android.content.Context;

import java.io.File;

/**
 * Where the Go pages keep files on the device: the player's cache of played videos.
 */
public final class CacheDirUtil {

    private static final String VIDEO_CACHE_DIR = "go_video";

    private CacheDirUtil() {
    }

    /** The videos' cache folder (made if missing) under the app's cache; null when it can't be made. */
    public static File getVideoCacheDir(Context context) {
        File base = context.getExternalCacheDir();
        if (base == null) {
            base = context.getCacheDir();
        }
        File dir = new File(base, VIDEO_CACHE_DIR);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return null;
        }
        return dir;
    }
}
