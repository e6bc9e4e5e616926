/*
 * Keeps the last shake order number in a lazily created key-value store and returns "0" when none
 * was saved.
 */
package cn.belvivo.common.travel.util;

import belvivo.sdk.cache.KeyValueStore;

/**
 * 摇一摇订单号缓存
 */
public class ShakeOrderCache {
    /**
     * Created on the first getCache call and reused afterwards.
     */
    private static KeyValueStore cache;

    private static KeyValueStore getCache() {
        if (cache == null) {
            cache = KeyValueStore.getInstance("", 1);
        }
        return cache;
    }

    public static String getLastShakeOrderNo() {
        return getCache().getString("bs_last_shake_orderno", "0");
    }

    public static void setLastShakeOrderNo(String shakeOrderNo) {
        getCache().putString("bs_last_shake_orderno", shakeOrderNo);
    }
}
