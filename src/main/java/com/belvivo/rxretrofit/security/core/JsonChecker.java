/*
 * Tests whether text looks like a single JSON object by brace positions alone, without parsing it.
 */
package com.belvivo.rxretrofit.security.core;

import android.text.TextUtils;

public class JsonChecker {

    public static boolean isJsonObject(String json) {
        if (TextUtils.isEmpty(json)) {
            return false;
        }
        int indexBegin = json.indexOf('{');
        int indexEnd = json.lastIndexOf('}');

        // The first '{' and last '}' must sit at mirrored positions, e.g. {"a":1} has length 7 and
        // braces at 0 and 6, and 0+6 equals 7-1.
        return indexBegin != -1 && indexEnd != -1 &&
                indexBegin + indexEnd == json.length() - 1;
    }

}
