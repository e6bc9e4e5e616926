/*
 * Provides the IM cache directory under the app cache, plus a lazily built videocache proxy server
 * that downloads remote media into it, keeping at most 200 files named by MD5. getProxyUrl and
 * isCached treat only http and https URLs as remote, and anything else as a local path.
 */
package com.belvivo.im.imui.util;

import android.content.Context;
import android.text.TextUtils;

import belvivo.sdk.basis.tool.utils.CommonUtil;

import java.io.File;

public class MediaCacheUtil {
  private static com.danikula.videocache.HttpProxyCacheServer proxyCache;
  private static com.danikula.videocache.file.DiskUsage sourceCache;

  public static File getImCacheDir() {
    File imCache = new File(CommonUtil.getContext().getCacheDir(), "im_cache");
    if (!imCache.exists()) {
      imCache.mkdirs();
    }
    return imCache;
  }

  /** 获取资源缓存 */
  public static com.danikula.videocache.file.DiskUsage getSourceCache() {
    if (sourceCache == null) {
      // A separate least-recently-used policy capped at 200 files, independent of the proxy
      // server's own limit.
      sourceCache = new com.danikula.videocache.file.TotalCountLruDiskUsage(200);
    }
    return sourceCache;
  }

  /** 获取代理缓存 */
  private static com.danikula.videocache.HttpProxyCacheServer getProxyCache(Context context) {
    if (proxyCache == null) {
      proxyCache =
          new com.danikula.videocache.HttpProxyCacheServer.Builder(context)
              .cacheDirectory(getImCacheDir())
              .maxCacheFilesCount(200)
              .fileNameGenerator(new com.danikula.videocache.file.Md5FileNameGenerator())
              .build();
    }
    return proxyCache;
  }

  /** 获取代理url */
  public static String getProxyUrl(String url) {
    if (TextUtils.isEmpty(url)) {
      return "";
    }
    // Local paths come back unchanged, so callers can hand either kind straight to a player.
    if (!url.startsWith("http://") && !url.startsWith("https://")) {
      return url;
    }
    return getProxyCache(CommonUtil.getContext()).getProxyUrl(url);
  }

  /** 是否有缓存 */
  public static boolean isCached(String url) {
    if (TextUtils.isEmpty(url)) {
      return false;
    }
    if (url.startsWith("http://") || url.startsWith("https://")) {
      return getProxyCache(CommonUtil.getContext()).isCached(url);
    } else {
      return new File(url).exists();
    }
  }
}
