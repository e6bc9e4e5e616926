/*
 * Converts between byte arrays and Base64 text using Android's Base64 with default flags; encode
 * returns an empty string if encoding throws.
 */
package com.belvivo.rxretrofit.base64;

import android.util.Base64;

public class Base64Util {

    public static String decode(byte[] srcBytes) {
        return new String(Base64.decode(srcBytes, 0));
    }

    public static String encode(byte[] dstBytes) {
        try {
            return new String(Base64.encode(dstBytes, 0), "utf-8");
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";
    }
}
