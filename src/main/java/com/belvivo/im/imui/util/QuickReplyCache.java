/*
 * Wraps the static "IM_QUICK" SharedPreferences, storing quick reply lists as JSON plus plain long
 * and string values. The file opens on initPrefs or on the first saveLongValue or saveStringValue
 * call. Getters called before that return defaults: an empty list, 0 or "". saveQuickReplies needs
 * the file already open. Writes use apply, so they are asynchronous.
 */
package com.belvivo.im.imui.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.belvivo.im.helper.JsonUtil;
import com.belvivo.im.imui.bean.response.QuickReply;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 用于缓存快捷回复
 *
 */

public class QuickReplyCache {
    /**
     * Shared through these methods with InputTimeCache and VoiceServerHolder.
     */
    private static SharedPreferences sharedPreferences;

    /**
     * 缓存快捷回复
     *
     * @param key  确保不能和其他的key相同
     */
    public static void saveQuickReplies(String key, List<QuickReply> list) {
        // The whole list is serialised and replaces any previous value under key.
        String json = JsonUtil.toJson(list);
        sharedPreferences.edit().putString(key, json).apply();
    }

    public static ArrayList<QuickReply> getQuickReplies(String key) {
        if (sharedPreferences == null) {
            return new ArrayList<>();
        }
        String list = sharedPreferences.getString(key, null);
        Type type = new TypeToken<ArrayList<QuickReply>>() {
        }.getType();
        return (ArrayList) JsonUtil.fromJsonType(list, type);
    }

    public static void saveLongValue(Context context, String key, long value) {
        if (sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences("IM_QUICK", Context.MODE_PRIVATE);
        }
        sharedPreferences.edit().putLong(key, value).apply();
    }

    public static long getLongValue(String key) {
        if (sharedPreferences == null) {
            return 0;
        }
        return sharedPreferences.getLong(key, 0);
    }

    public static void saveStringValue(Context context, String key, String value) {
        if (sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences("IM_QUICK", Context.MODE_PRIVATE);
        }
        // An empty key or value is not written, so the previous value stays.
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
            return;
        }

        sharedPreferences.edit().putString(key, value).apply();
    }

    public static String getStringValue(String key, String def) {
        // Returns "" rather than def before the file opens or for an empty key; def applies only
        // to a key that is missing.
        if (sharedPreferences == null) {
            return "";
        } else {
            if (TextUtils.isEmpty(key)) {
                return "";
            }

            return sharedPreferences.getString(key, def);
        }
    }

    public static void initPrefs(Context context) {
        if (sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences("IM_QUICK", Context.MODE_PRIVATE);
        }
    }
}
