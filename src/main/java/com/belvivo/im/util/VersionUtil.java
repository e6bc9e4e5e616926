/*
 * Caches the app's version name in a static field after the first non-empty lookup through
 * VersionUtils.
 */
package com.belvivo.im.util;

import android.content.Context;
import androidx.annotation.Nullable;
import android.text.TextUtils;

import belvivo.sdk.basis.tool.utils.VersionUtils;

public class VersionUtil {
    private static String sVersionName = "";

    public static String getVersionName(@Nullable Context context) {
        // Looks up again while the cache is empty, so a null context or a lookup that returns "is
        // null" (stored as "") leads to another attempt on the next call; with a null context and
        // nothing cached it returns "".
        if (TextUtils.isEmpty(VersionUtil.sVersionName) && context != null) {
            VersionUtil.sVersionName = VersionUtils.getVersionName(context);
            if (TextUtils.equals(VersionUtil.sVersionName, "is null")) {
                VersionUtil.sVersionName = "";
            }
            return VersionUtil.sVersionName;
        } else {
            return VersionUtil.sVersionName;
        }
    }
}
