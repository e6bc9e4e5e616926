/*
 * Caches one SharedPreferences per file name, created lazily from the context passed to init, and
 * offers boolean and string access to any named file. init must run before the first getPrefs
 * call, because a null appContext makes the getSharedPreferences call throw a
 * NullPointerException.
 */
package cn.belvivo.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

public class PrefsRegistry {
    private static Context appContext;
    private static Map<String, SharedPreferences> prefsCache = new HashMap<>();

    public static void init(Context context) {
        appContext = context;
    }

    public static SharedPreferences getPrefs(String prefsName) {
        // The first request for a name opens and caches that file; later calls return the cached
        // object.
        if (prefsCache.get(prefsName) == null) {
            SharedPreferences prefs = appContext.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
            prefsCache.put(prefsName, prefs);
        }

        return prefsCache.get(prefsName);
    }

    public static void putBoolean(String prefsName, String key, boolean value) {
        // Both writers use commit, which writes to disk synchronously on the calling thread.
        getPrefs(prefsName).edit().putBoolean(key, value).commit();
    }

    public static boolean getBoolean(String prefsName, String key, boolean defaultValue) {
        return getPrefs(prefsName).getBoolean(key, defaultValue);
    }

    public static void putString(String prefsName, String key, String value) {
        getPrefs(prefsName).edit().putString(key, value).commit();
    }

    public static String getString(String prefsName, String key, String defaultValue) {
        return getPrefs(prefsName).getString(key, defaultValue);
    }
}
