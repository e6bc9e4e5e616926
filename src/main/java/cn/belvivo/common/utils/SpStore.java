/*
 * Wraps one SharedPreferences file per name, opened with the context from CommonUtil.getContext().
 * Instances are cached in a static map, so getInstance hands back a single instance per name.
 * Getters read with fixed or given defaults and throw IllegalStateException if preferences is
 * null. Setters write one key each with apply() and swallow any failure.
 */
package cn.belvivo.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

import belvivo.sdk.basis.tool.utils.CommonUtil;

import java.util.HashMap;

/**
 * SharedPreferences 存取
 */
public final class SpStore {
    /**
     * Keyed by preferences file name; each name maps to one SpStore for the life of the process.
     */
    private static HashMap<String, SpStore> instances = new HashMap<>();

    private SharedPreferences preferences;

    private SpStore(String key) {
        preferences = CommonUtil.getContext().getSharedPreferences(key, Context.MODE_PRIVATE);
    }

    /**
     * Repeated calls with the same name return the same instance, and the file is opened only on
     * the first call.
     */
    public static SpStore getInstance(String key) {
        SpStore spStore = instances.get(key);
        if (spStore == null) {
            spStore = new SpStore(key);
            instances.put(key, spStore);
        }
        return spStore;
    }

    /**
     * The put*To helpers return the editor so the public setters can chain apply().
     */
    private SharedPreferences.Editor putBooleanTo(SharedPreferences.Editor editor, String key, boolean value) {
        return editor.putBoolean(key, value);
    }

    private SharedPreferences.Editor putIntTo(SharedPreferences.Editor editor, String key, int value) {
        return editor.putInt(key, value);
    }

    private SharedPreferences.Editor putLongTo(SharedPreferences.Editor editor, String key, long value) {
        return editor.putLong(key, value);
    }

    private SharedPreferences.Editor putStringTo(SharedPreferences.Editor editor, String key, String value) {
        return editor.putString(key, value);
    }

    /**
     * 清空所存的所有键值对
     */
    public void clearAll() {
        // Clearing commits synchronously, unlike the setters. When preferences is null it returns
        // quietly, whereas the getters throw.
        if (preferences == null) {
            return;
        }
        preferences.edit().clear().commit();
    }

    /**
     * A missing key reads as false.
     */
    public boolean getBoolean(String key) {
        if (preferences == null) {
            throw new IllegalStateException("getBoolean(key=" + key + ") failed, preferences:SharedPreferences is null");
        }
        return preferences.getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        if (preferences == null) {
            throw new IllegalStateException("getBoolean(key=" + key + ") failed, preferences:SharedPreferences is null");
        }
        return preferences.getBoolean(key, defaultValue);
    }

    public int getInt(String key) {
        // The one-argument getters default to 0 here, 0L for longs and null for strings.
        return getInt(key, 0);

    }

    public int getInt(String key, int defaultValue) {
        if (preferences == null) {
            throw new IllegalStateException("getInt(key=" + key + ") failed, preferences:SharedPreferences is null");
        }
        return preferences.getInt(key, defaultValue);
    }


    public long getLong(String key) {
        return getLong(key, 0L);
    }

    public long getLong(String key, long defaultValue) {
        if (preferences == null) {
            throw new IllegalStateException("getLong(key=" + key + ") failed, preferences:SharedPreferences is null");
        }
        return preferences.getLong(key, defaultValue);
    }

    public String getString(String key) {
        return getString(key, null);
    }

    public String getString(String key, String defaultValue) {
        if (preferences == null) {
            throw new IllegalStateException("getString(key=" + key + ") failed, preferences:SharedPreferences is null");
        }
        return preferences.getString(key, defaultValue);
    }

    public void putBoolean(String key, boolean value) {
        // Setters save with apply(), which updates memory at once and writes to disk in the
        // background. Any Throwable, including one from a null preferences, is swallowed, so a
        // failed write gives no sign.
        try {
            putBooleanTo(preferences.edit(), key, value).apply();
        } catch (Throwable throwable) {
            // 异常捕捉
        }
    }

    public void putInt(String key, int value) {
        try {
            putIntTo(preferences.edit(), key, value).apply();
        } catch (Throwable throwable) {
            // 异常捕捉
        }
    }

    public void putLong(String key, long value) {
        try {
            putLongTo(preferences.edit(), key, value).apply();
        } catch (Throwable throwable) {
            // 异常捕捉
        }
    }

    public void putString(String key, String value) {
        try {
            putStringTo(preferences.edit(), key, value).apply();
        } catch (Throwable throwable) {
            // 异常捕捉
        }
    }
}
