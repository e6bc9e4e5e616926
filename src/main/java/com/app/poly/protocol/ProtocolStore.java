package com.app.poly.protocol;

import android.content.Context;

import cn.belvivo.common.utils.SpUtils;

/**
 * Whether the user agreed to the partner platforms' ride protocol on this device; once agreed the
 * confirm page asks no more.
 */
public final class ProtocolStore {

    private static final String STORE = "poly_protocol";
    private static final String KEY_AGREED = "agreed";

    private ProtocolStore() {
    }

    public static boolean isAgreed(Context context) {
        return SpUtils.getInstance(STORE).getBoolean(KEY_AGREED, false);
    }

    public static void setAgreed(Context context) {
        SpUtils.getInstance(STORE).putBoolean(KEY_AGREED, true);
    }
}
