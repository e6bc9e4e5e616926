package cn.belvivo.common.utils;

import android.content.Context;

import belvivo.sdk.basis.tool.utils.CommonUtil;

import cn.belvivo.common.AppContext;

/**
 * Runs once the application has set up its libraries.
 */
public class StartupInitializer {

    /**
     * Fills the static context holders the business modules read (AppContext, CommonApp) with the
     * application context CommonUtil holds. Throws if the application has not set CommonUtil yet.
     */
    public static void init() {
        Context context = CommonUtil.getContext().getApplicationContext();
        AppContext.init(context);
        // The UI SDK's views (UXUIButton, DensityUtils, ResourceUtils) read resources through their own holder.
        belvivo.sdk.ui.common.AppContext.init(context);
    }
}
