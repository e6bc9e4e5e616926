package cn.belvivo.intercity.util;

import android.content.Context;

import belvivo.sdk.basis.tool.utils.CommonUtil;

/**
 * The application's context for the intercity code that has none at hand.
 */
public class AppContextUtil {

    public static Context getContext() {
        return CommonUtil.getContext();
    }
}
