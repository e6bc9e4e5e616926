/*
 * Receives either the masked phone info or a failure code from the prefetch step.
 */
package belvivo.sdk.login.c;

import com.mobile.auth.gatewayauth.model.LoginPhoneInfo;

public interface PhoneLoginCallback {

    void onPhoneInfo(LoginPhoneInfo info);

    void onFailed(int code, String msg);
}
