/*
 * Shared Gson helpers: mapping between objects and JSON in both directions, and reading one
 * top-level field from a JSON string with a shared JsonParser. Every method is static
 * synchronized, so calls from different threads run one at a time on the same Gson and parser
 * instances.
 */
package com.belvivo.im.helper;

import com.belvivo.im.imui.util.TrackHelper;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.lang.reflect.Type;

public class JsonUtil {

    private static Gson gson = new Gson();
    private static JsonParser jsonParser = new JsonParser();

    /**
     * json string convert to T
     *
     * @param json  json
     * @param clazz class
     */
    public synchronized static <T> T fromJson(String json, Class<T> clazz) {

        try {
            if (gson == null) {
                gson = new Gson();
            }
            T result = gson.fromJson(json, clazz);
            return result;
        } catch (Exception e) {
            TrackHelper.trackEventWithParams3("F000023", json, clazz.toString(), e.toString());
            return null;
        }
    }

    /**
     * json string convert to T
     *
     * @param json json
     * @param type  type
     */
    public synchronized static <T> T fromJsonType(String json, Type type) {
        if (gson == null) {
            gson = new Gson();
        }
        // A generic target such as List<Message> needs a Type (for example one built with Gson's
        // TypeToken), because a Class alone loses the element type.
        T t = gson.fromJson(json, type);
        return t;
    }

    public synchronized static String toJson(Object src) {
        if (gson == null) {
            gson = new Gson();
        }

        String result = gson.toJson(src);
        return result;
    }

    public synchronized static String getString(String requestBody,String key){
        final JsonObject asJsonObject = jsonParser.parse(requestBody).getAsJsonObject();
        if (asJsonObject == null) {
            return "";
        }
        JsonElement element = asJsonObject.get(key);
        // A missing key and a JSON null both yield an empty string. For example, {"a":null} with
        // key "a" gives "".
        if (element == null || element.isJsonNull()) {
            return "";
        }
        // A number primitive comes back as its text. For example, {"n":5} with key "n" gives "5".
        String asString = element.getAsString();
        return asString == null ? "" : asString;
    }

    public synchronized static byte getByte(String requestBody,String key){
        final JsonObject asJsonObject = jsonParser.parse(requestBody).getAsJsonObject();
        // There are no fallbacks here, unlike getString. The key must be present and must hold a
        // number or a numeric string.
        byte asByte = asJsonObject.get(key).getAsByte();
        return asByte;
    }
}
