/*
 * Adds the common signing parameters to a copy of a request's parameters and signs the result.
 * sign copies the caller's map and fills appKey, appId, timestamp, version and clientType, plus
 * token and uid when the config has them. Each value goes in only where the caller gave no
 * non-empty value. It then replaces any sign with an MD5 over the sorted parameters followed by
 * the secret. SignConfig holds the values used here, and the business side rewrites token and
 * userId on login and logout.
 */
package com.belvivo.rxretrofit.util;

import android.text.TextUtils;

import com.belvivo.rxretrofit.RetrofitClient;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 请求签名：补齐公共的签名参数后，对全部参数按key排序拼成 k1=v1&k2=v2&...&key=appSecret 取md5作为sign
 */
public class SignUtils {

    /**
     * 签名凭证，登录/退出时由业务侧改写token与userId
     */
    public static class SignConfig {
        public String appKey;
        public long appId;
        public String token;
        public String userId;
        public String version;
        public String clientType;
        public String appSecret;
        public boolean testEnv;

        public SignConfig(String appKey, long appId, String token, String userId, String version,
                          String clientType, String appSecret, boolean testEnv) {
            this.appKey = appKey;
            this.appId = appId;
            this.token = token;
            this.userId = userId;
            this.version = version;
            this.clientType = clientType;
            this.appSecret = appSecret;
            this.testEnv = testEnv;
        }
    }

    /**
     * @param params 请求原参数
     * @return 原参数加上签名参数（appKey、appId、timestamp、version、clientType、token、uid、sign）
     */
    public static HashMap<String, String> sign(HashMap<String, String> params, SignConfig config) {
        // Signing works on a new map, so the caller's params map is left as it was.
        HashMap<String, String> result = new HashMap<>();
        if (params != null) {
            result.putAll(params);
        }
        if (config == null) {
            // With no config nothing is added, not even a sign.
            return result;
        }
        putIfAbsent(result, "appKey", config.appKey);
        putIfAbsent(result, "appId", String.valueOf(config.appId));
        // The timestamp comes from RetrofitClient.currentServerTime, not from the device clock.
        putIfAbsent(result, "timestamp", String.valueOf(RetrofitClient.currentServerTime()));
        putIfAbsent(result, "version", config.version);
        putIfAbsent(result, "clientType", config.clientType);
        // token and uid are added only when the config has non-empty values, so a signed-out
        // config sends neither.
        if (!TextUtils.isEmpty(config.token)) {
            putIfAbsent(result, "token", config.token);
        }
        if (!TextUtils.isEmpty(config.userId)) {
            putIfAbsent(result, "uid", config.userId);
        }
        // A sign passed in by the caller is removed so it never feeds into its own hash.
        result.remove("sign");
        result.put("sign", buildSign(result, config.appSecret));
        return result;
    }

    private static void putIfAbsent(Map<String, String> params, String key, String value) {
        // A non-empty value from the caller wins, but an empty or null one is overwritten, and an
        // empty config value is never written.
        if (!TextUtils.isEmpty(value) && TextUtils.isEmpty(params.get(key))) {
            params.put(key, value);
        }
    }

    /**
     * 空值不参与签名，key升序，末尾拼接密钥
     */
    private static String buildSign(Map<String, String> params, String secret) {
        List<String> keys = new ArrayList<>();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // Entries with null values are left out of the signed string, while empty strings
            // still take part as "k=".
            if (entry.getValue() != null) {
                keys.add(entry.getKey());
            }
        }
        // Sorting gives the same string whatever order the HashMap yields, using String's natural
        // order, where uppercase sorts before lowercase. Example: {b=2, a=1} with secret s gives
        // "a=1&b=2&key=s".
        Collections.sort(keys);
        StringBuilder sb = new StringBuilder();
        for (String key : keys) {
            sb.append(key).append('=').append(params.get(key)).append('&');
        }
        sb.append("key=").append(secret == null ? "" : secret);
        return HttpUtils.md5(sb.toString());
    }
}
