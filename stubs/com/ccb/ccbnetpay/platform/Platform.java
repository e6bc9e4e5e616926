// Stand-in for the closed CCB (China Construction Bank) pay SDK: a pay platform built by
// CcbPayPlatform.Builder. The bank app and H5 cashier can't be reached here, so pay() reports a
// failure through the result listener; no payment succeeds through it.
package com.ccb.ccbnetpay.platform;

import android.app.Activity;

import com.ccb.ccbnetpay.message.CcbPayResultListener;

public abstract class Platform {

    public enum PayStyle {
        APP_OR_H5_PAY
    }

    protected Activity activity;
    protected CcbPayResultListener listener;
    protected String params;
    protected PayStyle payStyle;

    public void pay() {
        if (listener != null) {
            listener.onFailed("CCB pay unavailable");
        }
    }
}
