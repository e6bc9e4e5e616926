/*
 * Holds process-wide state for one-key or password-free login: a success callback, a failure
 * callback and the phone info. Other code sets and reads them through plain accessors.
 */
package cn.belvivo.login;

import com.mobile.auth.gatewayauth.model.LoginPhoneInfo;

/**
 * Description ：一键登录/免密登录状态存储
 */
public class LoginStateHolder {

    private static LoginStateHolder instance;

    /**
     * Callbacks stay stored until they are replaced; nothing in this class runs or clears them.
     */
    private Runnable successCallback;
    private Runnable failureCallback;
    private LoginPhoneInfo phoneInfo;

    /**
     * The instance is created on the first call, and the null check is repeated inside the class
     * lock.
     */
    public static LoginStateHolder getInstance() {
        if (instance == null) {
            synchronized (LoginStateHolder.class) {
                if (instance == null) {
                    instance = new LoginStateHolder();
                }
            }
        }
        return instance;
    }

    public LoginStateHolder() {
    }

    public Runnable getSuccessCallback() {
        return successCallback;
    }

    public Runnable getFailureCallback() {
        return failureCallback;
    }

    public LoginPhoneInfo getPhoneInfo() {
        return phoneInfo;
    }

    public void setSuccessCallback(Runnable successCallback) {
        this.successCallback = successCallback;
    }

    public void setFailureCallback(Runnable failureCallback) {
        this.failureCallback = failureCallback;
    }

    public void setPhoneInfo(LoginPhoneInfo phoneInfo) {
        this.phoneInfo = phoneInfo;
    }
}
