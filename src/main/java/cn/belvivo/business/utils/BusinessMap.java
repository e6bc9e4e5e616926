/*
 * A string-to-string HashMap whose put skips null values: it returns an empty string instead of
 * storing them.
 */
package cn.belvivo.business.utils;

import java.util.HashMap;

public class BusinessMap extends HashMap<String, String> {
    @Override
    public String put(String key, String value) {
        if (value == null) {
            return "";
        }
        return super.put(key, value);
    }
}
