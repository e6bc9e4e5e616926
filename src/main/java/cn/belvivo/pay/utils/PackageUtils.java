package cn.belvivo.pay.utils;

import android.content.Context;
import android.content.pm.PackageManager;

import belvivo.sdk.basis.tool.utils.CommonUtil;

/**
 * Checks for the bank apps some channels hand over to.
 */
public class PackageUtils {

    /**
     * Package of the China Merchants Bank app.
     */
    private static final String PACKAGE_ZHAOSHANG = "cmb.pb";

    /**
     * 判断招商银行app是否安装
     */
    public static boolean isZhaoShangAppInstall() {
        return isInstalled(CommonUtil.getContext(), PACKAGE_ZHAOSHANG);
    }

    private static boolean isInstalled(Context context, String packageName) {
        if (context == null) {
            return false;
        }
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0) != null;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
