package cn.belvivo.cccx_go.location;

import belvivo.sdk.basis.tool.utils.CommonUtil;
import android.os.Environment;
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

    // The publish's files: downloaded pictures, compressed pictures, the album
    private static final String DOWNLOAD_CACHE_DIR = "go_download";
    private static final String COMPRESS_DIR = "go_compress";

    /** The folder (made if missing) the pictures of a draft are downloaded into. */
    public static File getCacheDir() {
        return subDir(CommonUtil.getContext(), DOWNLOAD_CACHE_DIR);
    }

    /** The folder (made if missing) of the pictures compressed for an upload. */
    public static File getCompressDir(Context context) {
        return subDir(context, COMPRESS_DIR);
    }

    /** The device's camera album, where a published video the user keeps is moved. */
    public static String getAlbumPath() {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera").getPath();
    }

    private static File subDir(Context context, String name) {
        File base = context.getExternalCacheDir();
        if (base == null) {
            base = context.getCacheDir();
        }
        File dir = new File(base, name);
        dir.mkdirs();
        return dir;
    }
}
