/*
 * Reads and writes simple values in one private SharedPreferences file through the application
 * context from CommonUtil; getBoolean2 returns false for a missing key.
 */
package cn.belvivo.care.util;

import android.content.Context;
import android.content.SharedPreferences;

import belvivo.sdk.basis.tool.utils.CommonUtil;

public class CareSpUtil {


    public static boolean getBoolean2(String key) {
        return CommonUtil.getContext().getSharedPreferences("care_sp_config_1.0", Context.MODE_PRIVATE).getBoolean(key, false);
    }


    public static void putValue(String key, Object value) {
        // Always passes 257, so writes through this class are applied asynchronously.
        saveValue("care_sp_config_1.0", key, value, 257);
    }

    // mode 为 257 时异步 apply，否则同步 commit
    private static void saveValue(String spName, String key, Object value, int mode) {
        SharedPreferences.Editor edit = CommonUtil.getContext().getSharedPreferences(spName, Context.MODE_PRIVATE).edit();
        // Only String, Float, Integer, Boolean and Long values are stored; any other type, or
        // null, puts nothing, yet the editor is still applied or committed.
        if (value instanceof String) {
            edit.putString(key, value.toString());

        } else if (value instanceof Float) {
            edit.putFloat(key, (Float) value);

        } else if (value instanceof Integer) {
            edit.putInt(key, (Integer) value);

        } else if (value instanceof Boolean) {
            edit.putBoolean(key, (Boolean) value);
        } else if (value instanceof Long) {
            edit.putLong(key, (Long) value);
        }

        if (mode == 257) {
            edit.apply();
        } else {
            edit.commit();
        }
    }

}
