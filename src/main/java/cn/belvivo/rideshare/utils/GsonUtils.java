/*
 * Shares one lazily built Gson that leaves HTML characters unescaped. The wrappers turn any thrown
 * error into a printed stack trace and a null result, so callers must handle null.
 */
package cn.belvivo.rideshare.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public final class GsonUtils {

    /**
     * Volatile so a thread reading it outside the lock sees a fully constructed instance.
     */
    private static volatile Gson gson;

    public static <T> T fromJson3(String json, Class<T> cls) {
        try {
            return getGson().fromJson(json, cls);
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Every conversion goes through this accessor, so the field is never read directly while still
     * null.
     */
    public static Gson getGson() {
        // Double-checked locking: only the first callers contend for the lock, and only one
        // instance is ever assigned.
        if (gson == null) {
            synchronized (GsonUtils.class) {
                if (gson == null) {
                    gson = new GsonBuilder()
                            .disableHtmlEscaping()
                            .create();
                }
            }
        }
        return gson;
    }

    public static String toJson2(Object obj) {
        try {
            return getGson().toJson(obj);
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
    }

}
