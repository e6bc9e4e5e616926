package cn.belvivo.autodrive.module.home.util;

import belvivo.sdk.cache.KVCache;

import java.util.Calendar;

public class AdKV {
    private static KVCache mKV;

    public static String getDateStr(long timeMillis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeMillis);
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;
        int date = calendar.get(Calendar.DATE);
        return String.format("", year, month, date);
    }

    private static KVCache getKV() {
        if (mKV == null) {
            mKV = KVCache.obtain("", 1);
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
