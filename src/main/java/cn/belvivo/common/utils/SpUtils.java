package cn.belvivo.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

import belvivo.sdk.basis.tool.utils.CommonUtil;

/**
 * Preferences of one file, by its name (the rideshare keeps its own under "ride_share").
 */
public class SpUtils {

    private final SharedPreferences preferences;

    private SpUtils(String name) {
        preferences = CommonUtil.getContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static SpUtils getInstance(String name) {
        return new SpUtils(name);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    public void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    // The ride-share upload keeps its credential as text
    public String getString(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }
}
