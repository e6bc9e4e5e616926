/*
 * Decides when to wipe the downloaded voice cache, using the size reported by DownloadUtil and a
 * last-clear timestamp stored through ImSpUtil under "cache_time". checkInvalidatedCache is the
 * entry point: it clears when the cache exceeds ImConfig's size limit or when more than the
 * invalidate time has passed since the stored stamp, then records a new stamp.
 */
package com.belvivo.im.util;

import android.content.Context;

import com.belvivo.im.ImConfig;
import com.belvivo.im.imui.sp.ImSpUtil;
import com.belvivo.im.imui.util.DownloadUtil;

public class FileCacheUtil {

    public static void checkInvalidatedCache(Context context) {
        double voiceCacheSizeMB = getVoiceCacheSizeMB(context);
        long invalidate = ImConfig.getInvalidateTime();
        long lastStamp = getLastClearStamp();
        long currentTimeMillis = System.currentTimeMillis();
        // Milliseconds since the last clear; with lastStamp 0 this is the whole current epoch
        // time, which is why the age test below also requires lastStamp != 0.
        long deviation = currentTimeMillis - lastStamp;

        //首次拿到 lastStamp 为0 需要重置cache 时间
        if (lastStamp == 0) {
            reSetCacheTime(context);
        }

        // 实际缓存文件大小超过自动清除限制 || 进入程序时 相差时长超过失效值
        if (voiceCacheSizeMB > ImConfig.getClearCacheSize() || ((deviation > invalidate) && lastStamp != 0)) {
            // On a first run the stamp has just been reset above, but lastStamp still holds 0, so
            // only the size test can trigger a clear on that run.
            clearVoiceCache(context);
            reSetCacheTime(context);
        }
    }

    /**
     * 获取缓存大小
     *
     * @param context 上下文（必须项）
     * @return 单位为MB的缓存大小
     */
    public static double getVoiceCacheSizeMB(Context context) {

        return DownloadUtil.get(context)
                .getCacheSizeOfMB();
    }

    /**
     * 获得最后清理缓存的时间戳
     *
     * @return 时间戳
     */
    private static long getLastClearStamp() {

        return ImSpUtil.getLong("cache_time");
    }

    /**
     * 重置缓存的时间
     *
     * @param context 上下文（必须项）
     */
    private static void reSetCacheTime(Context context) {

        ImSpUtil.saveLong(context, "cache_time", System.currentTimeMillis());
    }

    /**
     * 删除cache 缓存
     *
     * @param context 上下文（必须项）
     */
    public static void clearVoiceCache(Context context) {

        DownloadUtil.get(context)
                .clearCache();
    }
}
