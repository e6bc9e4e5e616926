/*
 * Keeps customer settings in a key-value store named "CustomerSpConfig", created on first use and
 * shared by every static helper here. Search counts are stored per keyword under the
 * "KV_SEARCH_POI" prefix. Order numbers are kept as a JSON string array under
 * "KV_DISPATCH_SHOW_INFO", and the flag helpers read and write a boolean under that same key.
 */
package cn.belvivo.cache;

import android.text.TextUtils;

import cn.belvivo.common.utils.CollectionUtils;

import belvivo.sdk.cache.KeyValueStore;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

public class CustomerSpCache {
    /**
     * Null until the first getCache call; every helper reaches the store through getCache, never
     * through this field directly.
     */
    private static KeyValueStore cache;

    public static KeyValueStore getCache() {
        if (cache == null) {
            // Double-checked locking: the inner null check stops two racing threads from each
            // creating an instance.
            synchronized (CustomerSpCache.class) {
                if (cache == null) {
                    cache = KeyValueStore.getInstance("CustomerSpConfig", 1);
                }
            }
        }

        return cache;
    }

    public static boolean isDispatchShowInfo() {
        return getCache().getBoolean("KV_DISPATCH_SHOW_INFO", false);
    }

    /**
     * True only for a non-empty order number found in the stored array; a missing, empty or
     * empty-array value gives false.
     */
    public static boolean hasDispatchShowInfo(String orderNo) {
        if (TextUtils.isEmpty(orderNo)) {
            return false;
        }
        String json = getCache().getString("KV_DISPATCH_SHOW_INFO", null);
        if (!TextUtils.isEmpty(json)) {
            List<String> list = JSON.parseArray(json, String.class);
            if (!CollectionUtils.isEmpty(list)) {
                return list.contains(orderNo);
            }
        }
        return false;
    }

    public static int getSearchPoiCount(String keyword) {
        if (TextUtils.isEmpty(keyword)) {
            return 0;
        }
        String KV_SEARCH_POI = "KV_SEARCH_POI";
        // The keyword is appended with no separator, so "airport" reads the key
        // "KV_SEARCH_POIairport"; a key never written counts as 0.
        String key = KV_SEARCH_POI + keyword;
        int count = getCache().getInt(key, 0);
        return count;
    }

    public static void incrementSearchPoiCount(String keyword) {
        if (TextUtils.isEmpty(keyword)) {
            return;
        }
        String KV_SEARCH_POI = "KV_SEARCH_POI";
        String key = KV_SEARCH_POI + keyword;
        // A missing key reads as 0, so the first call for a keyword stores 1.
        int count = getCache().getInt(key, 0);
        getCache().putInt(key, ++count);
    }

    public static void enableDispatchShowInfo() {
        getCache().putBoolean("KV_DISPATCH_SHOW_INFO", true);
    }

    /**
     * Appends the order number at most once, then writes the whole list back as a JSON array
     * string, replacing the previous value.
     */
    public static void addDispatchShowInfo(String orderNo) {
        if (TextUtils.isEmpty(orderNo)) {
            return;
        }

        List<String> list = null;
        String json = getCache().getString("KV_DISPATCH_SHOW_INFO", null);
        if (TextUtils.isEmpty(json)) {
            list = new ArrayList<>();
            list.add(orderNo);
        } else {
            list = JSON.parseArray(json, String.class);
            // parseArray can yield null for stored JSON that holds no array, so the list starts
            // fresh instead.
            if (list == null) {
                list = new ArrayList<>();
            }
            if (!list.contains(orderNo)) {
                list.add(orderNo);
            }
        }
        getCache().putString("KV_DISPATCH_SHOW_INFO", JSON.toJSONString(list));
    }
}
