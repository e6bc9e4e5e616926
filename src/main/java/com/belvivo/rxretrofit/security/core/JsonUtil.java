/*
 * Small org.json helpers: read an int field from JSON text, falling back to 0, and serialise a
 * string map to a JSON object string.
 */
package com.belvivo.rxretrofit.security.core;

import android.text.TextUtils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtil {

    public static int getJsonInt(String json, String key) {
        if (TextUtils.isEmpty(json)) {
            return 0;
        }
        try {
            JSONObject jsonObject = new JSONObject(json);
            // getInt throws JSONException when the key is absent or not numeric, so those cases
            // also end in 0.
            return jsonObject.getInt(key);
        } catch (JSONException e) {
            e.printStackTrace();
            return 0;
        }
    }

    public static String toJson(HashMap<String, String> params) {
        if ( params == null || params.size() < 1) {
            return "{}";
        }

        return new JSONObject(params).toString();
    }

}
