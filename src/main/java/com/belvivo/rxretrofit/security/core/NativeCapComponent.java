/*
 * Holds process-wide encryption settings that the interceptor reads on every request: the app key
 * passed to the cipher, whether the native path is used, the channel id and the enabled flag. init
 * is meant to run before requests are intercepted. CapInfo carries one cipher result: the input,
 * the key kept for the response, the key sent in a header and the ciphertext.
 */
package com.belvivo.rxretrofit.security.core;

import android.content.Context;
import android.text.TextUtils;

import com.belvivo.rxretrofit.base64.logging.DebugLogger;

import java.io.Serializable;
import java.util.HashMap;

public class NativeCapComponent {

    public static volatile String appKey = "YOUR_APP_KEY";
    public static boolean useNative = false;
    private volatile static boolean initialized = false;
    private static boolean enabled = false;
    private static String channel;
    private static HashMap<String, String> cache = new HashMap<>();

    public static String getChannel() {
        return channel;
    }

    public static void init(Context context, String key, String channelId, boolean useNativeFlag, boolean encryptFlag) {
        DebugLogger.log("CapComponent", "CapComponent进行初始化");
        // Once a non-empty key is stored, later calls return here and change nothing. With an
        // empty key, initialized stays false, so the flags below are overwritten on each call and
        // a later call can still set the key.
        if (initialized) {
            return;
        }

        if (!TextUtils.isEmpty(key)) {
            appKey = key;
            initialized = true;
        }

        useNative = useNativeFlag;
        channel = channelId;
        enabled = encryptFlag;
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static class CapInfo implements Serializable {
        private String input;
        private String key;
        private String encryptKey;
        private String result;

        /**
         * Null becomes an empty string so callers can use the value directly.
         */
        public String getEncryptKey() {
            return encryptKey == null ? "" : encryptKey;
        }

        public String getInput() {
            return input;
        }

        public String getKey() {
            return key;
        }

        public String getResult() {
            return result == null ? "" : result;
        }

        public void setEncryptKey(String encryptKey) {
            this.encryptKey = encryptKey;
        }

        public void setInput(String input) {
            this.input = input;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public void setResult(String result) {
            this.result = result;
        }
    }
}
