package cn.belvivo.taxi.config;

import android.content.Context;

import belvivo.sdk.basis.tool.utils.CommonUtil;

/**
 * The taxi home's switches the user sets: whether the 立即计费 hint still shows (the user closes it for
 * good).
 */
public final class TaxiSwitch {

    private static final String PREFS = "taxi_switch";
    private static final String BILL_NOW_HINT = "bill_now_hint";

    private TaxiSwitch() {
    }

    public static boolean isBillNowHintEnabled() {
        return CommonUtil.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(BILL_NOW_HINT, true);
    }

    public static void setBillNowHintEnabled(boolean enabled) {
        CommonUtil.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean(BILL_NOW_HINT, enabled).apply();
    }
}
