package cn.belvivo.login.login;

import belvivo.cccx.wrapper.base.lifecycle.BaseLifeCyclePresenter;

/**
 * The login steps talk to the presenter through these calls; LoginPresenter2 does the work.
 * Requests bound to it end when the screen calls onDestroy.
 */
public abstract class LoginPresenter extends BaseLifeCyclePresenter {

    /**
     * Sends the SMS code to the phone (picCode: the picture code the server asked for, or null);
     * isBind sends the code for binding a phone to a third-party account.
     */
    public abstract void loginWithPhone(String phone, String picCode, boolean isBind);

    /** The phone the last code was sent to. */
    public abstract String getCurrentAccount();

    /** Logs in with the phone and the SMS code it received (isThird: binding a third-party account). */
    public abstract void bindPhone(String phone, String smsCode, String picCode, boolean isThird);

    /** One-click login with the carrier's token. */
    public abstract void requestSmsCode(String accessToken, boolean isThird);

    /** Fetches a new picture code for the phone. */
    public abstract void setPhoneNumber(String phone);

    /** The user hasn't agreed to the agreements yet: asks for consent. */
    public abstract void clearLoginState();

    /** Switches to the page of a login mode (see LoginView.showPage). */
    public abstract void setLoginMode(int mode);

    /** Starts a third-party authorisation (WeChat, Alipay). */
    public abstract void queryAccount(String channel);

    /** Loads the car-use scene and then goes home through LoginView.enterHome. */
    public abstract void loadUseCarScene(String phone);
}
