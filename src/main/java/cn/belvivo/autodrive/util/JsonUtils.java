/*
 * Shares one lazily built Gson with HTML escaping disabled. fromJson2 parses into a class and
 * returns null instead of throwing on any failure.
 */
package cn.belvivo.autodrive.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public final class JsonUtils {

    private static volatile Gson gson;


    public static <T> T fromJson2 (String json, Class<T> clazz) {
        try {
            return getGson().fromJson(json, clazz);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    public static Gson getGson() {
        // Double-checked locking; the volatile field makes the built instance visible to other
        // threads once assigned.
        if (gson == null) {
            synchronized (JsonUtils.class) {
                if (gson == null) {
                    gson = new GsonBuilder()
                            .disableHtmlEscaping()
                            .create();
                }
            }
        }
        return gson;
    }

}
