// Stand-in for the closed Aliyun phone-number auth SDK (one-click sign-in through the carrier).
// The carrier gateway can't be reached here, so the environment is reported as unavailable and
// every token or masked-number request fails through its listener.
package com.mobile.auth.gatewayauth;

import android.content.Context;

public class PhoneNumberAuthHelper {

    private static PhoneNumberAuthHelper instance;

    private final Context context;
    private String authSDKInfo;
    private boolean loggerEnable;

    private PhoneNumberAuthHelper(Context context) {
        this.context = context;
    }

    public static synchronized PhoneNumberAuthHelper getInstance(Context context) {
        if (instance == null) {
            instance = new PhoneNumberAuthHelper(context == null ? null : context.getApplicationContext());
        }
        return instance;
    }

    public void setAuthSDKInfo(String info) {
        this.authSDKInfo = info;
    }

    public void setLoggerEnable(boolean enable) {
        this.loggerEnable = enable;
    }

    /**
     * One-click login is not available without the carrier SDK.
     */
    public boolean checkEnvAvailable() {
        return false;
    }

    public void getLoginToken(int timeout, TokenResultListener listener) {
        if (listener != null) {
            listener.onTokenFailed(unavailable());
        }
    }

    public void getLoginMaskPhone(int timeout, OnLoginPhoneListener listener) {
        if (listener != null) {
            listener.onGetFailed(unavailable());
        }
    }

    private static String unavailable() {
        return "{\"code\":\"600024\",\"msg\":\"one-click login unavailable\"}";
    }
}
