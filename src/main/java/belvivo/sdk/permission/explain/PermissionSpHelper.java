/*
 * Remembers, in a private SharedPreferences file, which explanation keys have already been shown,
 * stored as one JSON string array under a single entry. init opens the preferences once, but
 * isExplainShown and recordExplainShown also open them on demand, so neither depends on init
 * running first. Reading parses the array with fastjson and checks whether the key is in it.
 * Recording appends a key only when it is absent, so the stored list holds no duplicates.
 */
package belvivo.sdk.permission.explain;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

/**
 * 记录已显示过说明的权限
 */
public class PermissionSpHelper {
    private static final String       PERMISSION_SP_NAME = "PERMISSION_SP_NAME_1.0";
    private static final String       PERMISSION_SHOW_SP = "PERMISSION_SHOW_SP";
    private static       SharedPreferences sharedPreferences;

    public static void init(Context context) {
        if (sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences(PERMISSION_SP_NAME, Context.MODE_PRIVATE);
        }
    }

    public static boolean isExplainShown(Context context, String fullKey) {
        if (sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences(PERMISSION_SP_NAME, Context.MODE_PRIVATE);
        }
        String showListJson = sharedPreferences.getString(PERMISSION_SHOW_SP, "");
        // An empty stored value or an empty key both count as not shown.
        if (TextUtils.isEmpty(showListJson) || TextUtils.isEmpty(fullKey)) {
            return false;
        }
        List<String> list = JSON.parseArray(showListJson, String.class);
        if (list != null) {
            return list.contains(fullKey);
        }
        return false;
    }

    public static void recordExplainShown(Context context, String fullKey) {
        if (TextUtils.isEmpty(fullKey)) {
            return;
        }
        if (sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences(PERMISSION_SP_NAME, Context.MODE_PRIVATE);
        }
        List<String> shownList;
        String showListJson = sharedPreferences.getString(PERMISSION_SHOW_SP, "");
        if (!TextUtils.isEmpty(showListJson)) {
            shownList = JSON.parseArray(showListJson, String.class);
            // If the stored text parses to null, nothing is written and the key stays unrecorded.
            if (shownList != null) {
                if (!shownList.contains(fullKey)) {
                    shownList.add(fullKey);
                    sharedPreferences.edit().putString(PERMISSION_SHOW_SP, JSON.toJSONString(shownList)).apply();
                }
            }
        } else {
            // No list is stored yet, so write a fresh array holding only this key.
            shownList = new ArrayList<>();
            shownList.add(fullKey);
            sharedPreferences.edit().putString(PERMISSION_SHOW_SP,
                    JSON.toJSONString(shownList))
                    .apply();
        }
    }
}
