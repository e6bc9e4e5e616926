/*
 * Reads single values from a config looked up through ConfigManager. An empty config name or key
 * returns a default before any lookup takes place.
 */
package cn.belvivo.common.config;

import android.text.TextUtils;

import belvivo.sdk.config2.ConfigManager;

import com.alibaba.fastjson.JSONObject;

public class JsonConfigUtil {

    /**
     * A null or empty argument returns a fresh empty JSONObject without calling ConfigManager.
     */
    public static JSONObject parseJson(String config) {
        if (TextUtils.isEmpty(config)) {
            return new JSONObject();
        }
        return ConfigManager.getJsonConfig(config);
    }

    /**
     * Returns 0 for an empty config or key. Otherwise fastjson's getIntValue also yields 0 when
     * the key is absent.
     */
    public static int getIntValue2(String config, String key) {
        if (TextUtils.isEmpty(config) || TextUtils.isEmpty(key)) {
            return 0;
        }
        JSONObject jsonObject = parseJson(config);
        return jsonObject.getIntValue(key);
    }

    /**
     * Returns "" for an empty config or key. A key missing from the parsed object makes fastjson's
     * getString return null.
     */
    public static String getStringValue(String config, String key) {
        if (TextUtils.isEmpty(config) || TextUtils.isEmpty(key)) {
            return "";
        }
        JSONObject jsonObject = parseJson(config);
        return jsonObject.getString(key);
    }
}
