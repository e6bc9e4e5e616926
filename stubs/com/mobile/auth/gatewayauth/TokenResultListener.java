// Stand-in for the closed Aliyun phone-number auth SDK: token result callback.
package com.mobile.auth.gatewayauth;

public interface TokenResultListener {

    void onTokenSuccess(String ret);

    void onTokenFailed(String ret);
}
