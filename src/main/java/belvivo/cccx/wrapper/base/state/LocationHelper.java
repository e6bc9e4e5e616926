/*
 * Keeps the latest location in memory and mirrors it as fastjson text in a KeyValueStore. Every
 * read goes through the synchronized getCachedLocation, which loads the stored copy lazily on
 * first use. saveLocation updates memory first and then the store. The other getters are aliases.
 */
package belvivo.cccx.wrapper.base.state;

import android.text.TextUtils;

import belvivo.sdk.cache.KeyValueStore;
import belvivo.sdk.map.base.model.UXLocation;

import com.alibaba.fastjson.JSON;

/**
 * 最近一次定位结果，保存在键值存储中供冷启动时使用
 */
public class LocationHelper {
    private static final String KV_NAME = "cccx_wrapper_location";
    private static final String KEY_LOCATION = "location";

    private static UXLocation sLocation;
    /**
     * True once the store has been read or a location saved; after that, reads come only from
     * memory.
     */
    private static boolean sLoaded;

    public static synchronized void saveLocation(UXLocation location) {
        if (location == null) {
            // Null is ignored, keeping the previous location.
            return;
        }
        sLocation = location;
        // Set before the store write, so a failed write still leaves the new location in memory
        // and avoids a later reload over it.
        sLoaded = true;
        try {
            KeyValueStore.getInstance(KV_NAME, 1).putString(KEY_LOCATION, JSON.toJSONString(location));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static synchronized UXLocation getCachedLocation() {
        if (!sLoaded) {
            try {
                String json = KeyValueStore.getInstance(KV_NAME, 1).getString(KEY_LOCATION);
                // Set only after the read returns. If getInstance or getString throws, the flag
                // stays false and the next call retries. A parse failure happens after the flag is
                // set, so it is not retried and the location stays null.
                sLoaded = true;
                if (!TextUtils.isEmpty(json)) {
                    sLocation = JSON.parseObject(json, UXLocation.class);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return sLocation;
    }

    public static UXLocation getLocation() {
        return getCachedLocation();
    }

    public static UXLocation getCurrentLocation() {
        return getCachedLocation();
    }

    /**
     * 定位城市编码，无定位时为空串
     */
    public static String getCityCode() {
        UXLocation location = getCachedLocation();
        // Both a missing location and a location without a city code yield "".
        return location == null || location.getCityCode() == null ? "" : location.getCityCode();
    }

    public static String resolveCityCode() {
        return getCityCode();
    }
}
