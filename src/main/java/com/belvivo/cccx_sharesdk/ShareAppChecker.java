package com.belvivo.cccx_sharesdk;

import android.content.Context;
import android.content.pm.PackageManager;

import com.belvivo.cccx_sharesdk.sharedbody.SharedBody;

/**
 * Whether the app behind a share channel is installed; also holds the body and listener that a
 * share activity picks up when it starts.
 */
public class ShareAppChecker {
    public static final String PACKAGE_WECHAT = "com.tencent.mm";
    public static final String PACKAGE_WEIBO = "com.sina.weibo";

    public static SharedBody defaultBody;
    public static ShareListener defaultListener;

    /**
     * SMS and the system share need no particular app.
     */
    public static boolean isAppInstalled(Context context, FlavourName name) {
        if (name == null) {
            return false;
        }
        switch (name) {
            case WX_SESSION:
            case WX_MOMENT:
            case WX_FAVOURITE:
                return isPackageInstalled(context, PACKAGE_WECHAT);
            case SINA:
                return isPackageInstalled(context, PACKAGE_WEIBO);
            default:
                return true;
        }
    }

    private static boolean isPackageInstalled(Context context, String packageName) {
        if (context == null) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
