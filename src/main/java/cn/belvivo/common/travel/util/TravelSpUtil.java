/*
 * Reads and writes values in one private SharedPreferences file through the application context
 * from CommonUtil. The getters return -1 or null for an absent key. putApply writes asynchronously
 * with apply and putCommit synchronously with commit, both through put, which picks the typed
 * editor call from the value's runtime class.
 */
package cn.belvivo.common.travel.util;

import android.content.Context;
import android.content.SharedPreferences;

import belvivo.sdk.basis.tool.utils.CommonUtil;

public class TravelSpUtil {
    private static final String PRE_CONFIG_NAME_TRAVEL_2 = "common_travel_sp_config_1.0";

    /**
     * A stored -1 and a missing key give the same result.
     */
    public static int getInt2(String key) {
        return CommonUtil.getContext().getSharedPreferences(PRE_CONFIG_NAME_TRAVEL_2, Context.MODE_PRIVATE).getInt(key, -1);
    }

    public static long getLong2(String key) {
        return CommonUtil.getContext().getSharedPreferences(PRE_CONFIG_NAME_TRAVEL_2, Context.MODE_PRIVATE).getLong(key, -1L);
    }

    public static String getString2(String key) {
        return CommonUtil.getContext().getSharedPreferences(PRE_CONFIG_NAME_TRAVEL_2, Context.MODE_PRIVATE).getString(key, null);
    }

    /**
     * 257 and 256 are only flags for put: 257 selects apply, and any other value selects commit.
     */
    public static void putApply(String key, Object object) {
        put(PRE_CONFIG_NAME_TRAVEL_2, key, object, 257);
    }

    public static void putCommit(String key, Object object) {
        put(PRE_CONFIG_NAME_TRAVEL_2, key, object, 256);
    }

    /**
     * 向SharedPreferences中存入指定key对应的数据
     * 其中value可以是String,boolean,float,int,long等各种基本数据类型
     *
     * @param name   SharedPreferences文件名
     * @param key    存入的键
     * @param object 存入的值
     * @param mode   为257时使用apply提交，否则使用commit
     */
    private static void put(String name, String key, Object object, int mode) {
        SharedPreferences sharedPreferences = CommonUtil.getContext().getSharedPreferences(name, Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = sharedPreferences.edit();

        // A value of any other type, null included, adds nothing to the editor, yet the editor is
        // still applied or committed.
        if (object instanceof String) {
            editor.putString(key, (String) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
        } else if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        }

        if (mode == 257) {
            editor.apply();
        } else {
            editor.commit();
        }
    }
}
