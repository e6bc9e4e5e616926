package com.belvivo.cccx_sharesdk;

/**
 * String resources of the share SDK used by the share clients.
 */
public final class ShareStringRes {
    public static final int sharesdk_miniprogram_not_support = R.string.sharesdk_miniprogram_not_support;

    private ShareStringRes() {
    }
}
