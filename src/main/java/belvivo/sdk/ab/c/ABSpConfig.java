/*
 * Reads and writes values in one private SharedPreferences file, reached through the app context
 * from CommonUtil. putConfig stores a value through saveConfig with mode 256, which is not 257, so
 * the write takes the synchronous commit() path. getConfig reads back only String values and
 * returns null when the key is absent.
 */
package belvivo.sdk.ab.c;

import android.content.Context;
import android.content.SharedPreferences;

import belvivo.sdk.basis.tool.utils.CommonUtil;

public class ABSpConfig {
    /**
     * SharedPreferences.getString throws ClassCastException when the key holds a Float, Integer,
     * Boolean or Long, so only values stored as strings can be read back here.
     */
    public static String getConfig(String key) {
        return CommonUtil.getContext().getSharedPreferences("ab_sp_config_1.0", Context.MODE_PRIVATE).getString(key, null);
    }

    /**
     * Each call blocks until commit() finishes writing.
     */
    public static void putConfig(String key, Object value) {
        saveConfig("ab_sp_config_1.0", key, value, 256);
    }


    // mode 257 writes asynchronously via apply(), any other value commits synchronously
    private static void saveConfig(String spName, String key, Object value, int mode) {
        SharedPreferences.Editor edit = CommonUtil.getContext().getSharedPreferences(spName, Context.MODE_PRIVATE).edit();
        // A value of any other type, or null, matches no branch, and the editor is committed
        // without a change.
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
