/*
 * Keeps the last home effect JSON string in a lazily created key-value store, and turns a
 * millisecond timestamp into its year, month and day for a date string.
 */
package cn.belvivo.autodrive.module.home.util;

import belvivo.sdk.cache.KeyValueStore;

import java.util.Calendar;

public class AdKV {
    private static KeyValueStore mKV;

    public static String getDateStr(long timeMillis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeMillis);
        int year = calendar.get(Calendar.YEAR);
        // Calendar months start at zero, so January reads 0 and becomes 1 here.
        int month = calendar.get(Calendar.MONTH) + 1;
        int date = calendar.get(Calendar.DATE);
        return String.format("", year, month, date);
    }

    private static KeyValueStore getKV() {
        if (mKV == null) {
            mKV = KeyValueStore.obtain("", 1);
        }
        return mKV;
    }

    public static String getLastHomeEffect() {
        return getKV().getString("", "");
    }

    public static void setLastHomeEffect(String json) {
        getKV().putString("", json);
    }
}
