// Stand-in for the closed CCB (China Construction Bank) pay SDK: a pay platform built by
// CcbPayPlatform.Builder. The bank app and H5 cashier can't be reached here: pay() reports a
// failure through the result listener, unless a test's own call has set the payer to pay
// (setPays); then the bank tells the merchant's backend (here the backend stand-in) that the
// payment with the token in its params is paid, and reports success.
package com.ccb.ccbnetpay.platform;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.ccb.ccbnetpay.message.CcbPayResultListener;

import java.util.HashMap;

import server.PayHandlers;

public abstract class Platform {

    public enum PayStyle {
        APP_OR_H5_PAY
    }

    private static volatile boolean pays;

    protected Activity activity;
    protected CcbPayResultListener listener;
    protected String params;
    protected PayStyle payStyle;

    /** For tests: whether the payer completes the next payments. */
    public static void setPays(boolean value) {
        pays = value;
    }

    public void pay() {
        if (listener == null) {
            return;
        }
        String token = null;
        try {
            token = JSON.parseObject(params).getString("token");
        } catch (RuntimeException e) {
            // params the bank can't read: nothing is paid
        }
        if (pays && token != null) {
            PayHandlers.channelPaid(token);
            listener.onSuccess(new HashMap<String, String>());
        } else {
            listener.onFailed("CCB pay unavailable");
        }
    }
}
