/*
 * Routes audio sources through one shared local HTTP caching proxy from the videocache library and
 * reports whether a source is already on the device. Only http and https URLs go to the proxy,
 * which is built on first use and stores MD5-named files under the im_cache folder of the app
 * cache directory, up to MAX_FILE_SIZE files. Other strings are treated as local paths: they are
 * returned unchanged or checked on disk.
 */
package com.belvivo.im.view.util;

import android.content.Context;
import android.text.TextUtils;

import belvivo.sdk.basis.tool.utils.CommonUtil;

import com.danikula.videocache.HttpProxyCacheServer;
import com.danikula.videocache.file.DiskUsage;
import com.danikula.videocache.file.Md5FileNameGenerator;
import com.danikula.videocache.file.TotalCountLruDiskUsage;

import java.io.File;

public class AudioCacheUtil {

    /**
     * Counts files, not bytes: the same 200 goes to maxCacheFilesCount and to
     * TotalCountLruDiskUsage.
     */
    private static final int MAX_FILE_SIZE = 200;

    private static HttpProxyCacheServer mHttpProxyCacheServer;

    private static DiskUsage mLruDiskUsage;

    /**
     * Built once on the first call; later calls return the same server whatever context is passed.
     */
    private static HttpProxyCacheServer getProxy(Context context) {
        if (mHttpProxyCacheServer == null) {
            mHttpProxyCacheServer =
                    new HttpProxyCacheServer.Builder(context)
                            .cacheDirectory(AudioCacheUtil.getCacheDir())// 缓存目录
                            .maxCacheFilesCount(AudioCacheUtil.MAX_FILE_SIZE)// 设置缓存文件的上限
                            .fileNameGenerator(new Md5FileNameGenerator())// 用于计算缓存文件名的
                            .build(); // 创建代理缓存HttpProxyCacheServer
        }
        return mHttpProxyCacheServer;
    }

    /**
     * Null or empty gives "", and a non-http string such as a local recording path is returned as
     * is, so callers can hand any result straight to MediaPlayer.
     */
    public static String getProxyUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        } else if (url.startsWith("http://") || url.startsWith("https://")) {

            return AudioCacheUtil.getProxy(CommonUtil.getContext()).getProxyUrl(url);
        } else {
            return url;
        }
    }

    /**
     * AudioRecorder also writes its recordings here, so the proxy cache and recorded files share
     * one folder.
     */
    public static File getCacheDir() {
        File file = new File(CommonUtil.getContext().getCacheDir(), "im_cache");
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }

    /**
     * Lazily creates one file-count LRU policy with the same 200-file cap and returns that same
     * object afterwards.
     */
    public static DiskUsage getLruDiskUsage() {
        if (mLruDiskUsage == null) {
            mLruDiskUsage = new TotalCountLruDiskUsage(MAX_FILE_SIZE);
        }
        return mLruDiskUsage;
    }

    /**
     * A remote URL asks the proxy, which creates the proxy on first use; a local path counts as
     * cached only if the file exists.
     */
    public static boolean isCached(String fileUrl) {
        if (TextUtils.isEmpty(fileUrl)) {
            return false;
        } else if (fileUrl.startsWith("http://") || fileUrl.startsWith("https://")) {
            return AudioCacheUtil.getProxy(CommonUtil.getContext()).isCached(fileUrl);
        } else {
            return new File(fileUrl).exists();
        }
    }
}
