package sdk.dynamic.video.cache.provider;

import java.io.File;

import belvivo.sdk.basis.tool.utils.CommonUtil;

/**
 * The one folder where the dynamic pages' videos are cached; downloads write into it and players
 * read from it.
 */
public class CacheHolder {

    private static File cache;

    public static synchronized File getCache() {
        if (cache == null) {
            cache = new File(CommonUtil.getContext().getCacheDir(), "dynamic_video");
        }
        if (!cache.exists()) {
            cache.mkdirs();
        }
        return cache;
    }
}
