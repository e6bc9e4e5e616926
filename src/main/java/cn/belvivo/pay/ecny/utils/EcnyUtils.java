package cn.belvivo.pay.ecny.utils;

import android.content.Context;
import android.content.pm.PackageManager;

import belvivo.cccx.ui.ui.views.ToastUtil;

/**
 * 数字人民币 app checks.
 */
public class EcnyUtils {

    /**
     * Package of the digital RMB wallet app.
     */
    private static final String ECNY_PACKAGE = "cn.gov.pbc.dcep";

    /**
     * Returns true when the wallet app is missing, after telling the user; callers stop then.
     */
    public static boolean checkEcnyApp(Context context) {
        boolean installed;
        try {
            installed = context.getPackageManager().getPackageInfo(ECNY_PACKAGE, 0) != null;
        } catch (PackageManager.NameNotFoundException e) {
            installed = false;
        }
        if (!installed) {
            ToastUtil.showMessage("请先安装数字人民币App");
        }
        return !installed;
    }
}
