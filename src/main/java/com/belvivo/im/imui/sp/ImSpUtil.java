/*
 * Stores quick-reply lists as JSON strings, along with longs and strings, in one app-private
 * SharedPreferences file held in a static field. The field is filled by init or lazily by the save
 * methods that take a Context. Until then, getters return empty defaults instead of reading.
 */
package com.belvivo.im.imui.sp;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.belvivo.im.imui.bean.response.QuickReply;
import com.belvivo.im.helper.JsonUtil;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class ImSpUtil {
    private static final String IM_SP = "IM_QUICK";
    /**
     * Once set, this instance is reused by every read and write, so the file name passed in init
     * decides where all data goes.
     */
    private static SharedPreferences sp;

    public static void init(Context context) {
        if (sp == null) {
            sp = context.getSharedPreferences(IM_SP, Context.MODE_PRIVATE);
        }
    }

    /**
     * This method takes no Context, so sp must already be set by init, saveLong or saveString.
     * apply writes asynchronously.
     */
    public static void saveData(String key, List<QuickReply> value) {
        String s = JsonUtil.toJson(value);
        sp.edit().putString(key, s).apply();
    }

    public static ArrayList<QuickReply> getData(String key) {
        if (sp == null) {
            return new ArrayList<>();
        }
        // A missing key passes null to the converter, so the result for an unsaved key depends on
        // JsonUtil, not on this class.
        return JsonUtil.fromJsonType(sp.getString(key, null), new TypeToken<ArrayList<QuickReply>>() {
        }.getType());
    }

    public static void saveLong(Context context, String key, long data) {
        checkSharedPreferences(context);
        sp.edit().putLong(key, data).apply();
    }


    /**
     * 0 is returned both before setup and for a key that was never saved, so callers cannot tell
     * the two apart.
     */
    public static long getLong(String key) {
        if (sp != null) {
            return sp.getLong(key, 0L);
        }
        return 0L;
    }

    /**
     * The write is skipped when key or data is null or empty, so an empty string never overwrites
     * an earlier value.
     */
    public static void saveString(Context context, String key, String data) {
        checkSharedPreferences(context);
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(data)) {
            sp.edit().putString(key, data).apply();
        }
    }
    /**
     * Returns "" rather than defalutVal when storage is not set up or the key is empty. defalutVal
     * applies only when the key is missing from the file.
     */
    public static String getString(String key,String defalutVal) {
        if (sp == null) {
           return "";
        }
        if (TextUtils.isEmpty(key)) {
            return "";
        }
        return sp.getString(key,defalutVal);
    }

    private static void checkSharedPreferences(Context context) {
        if (null == sp) {
            sp = context.getSharedPreferences(IM_SP, Context.MODE_PRIVATE);
        }
    }
}
