// Stand-in for the closed Aliyun phone-number auth SDK: masked-number prefetch callback.
package com.mobile.auth.gatewayauth;

import com.mobile.auth.gatewayauth.model.LoginPhoneInfo;

public interface OnLoginPhoneListener {

    void onGetLoginPhone(LoginPhoneInfo info);

    void onGetFailed(String ret);
}
