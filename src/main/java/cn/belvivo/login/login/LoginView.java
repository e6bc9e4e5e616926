package cn.belvivo.login.login;

import android.app.Activity;

import cn.belvivo.common.DTO.AdDTO;
import cn.belvivo.common.DTO.UseCarSceneDTO;

/**
 * What a login screen (LoginActivity, LoginDialog) offers LoginPresenter2: page changes, the
 * privacy dialog, the ad slot and the way home once the user is logged in.
 */
public interface LoginView {

    /** The activity the presenter builds its dialogs on; null or finishing once the screen is gone. */
    Activity getHostActivity();

    /**
     * Shows one step of the flow: 0 one-click, 1 phone entry, 2 picture code, 3 SMS code, 5 bind a
     * phone, 6 third-party result, 7 SMS code for binding.
     */
    void showPage(int page);

    /** Asks for consent to the agreements; agreeing lets the held-back step go on. */
    void showDialog();

    /** The user is logged in and the token is set. */
    void loginSuccess();

    /** The ad for the screen, or null for none. */
    void showAd(AdDTO ad);

    /** Leaves the login for home, with the car-use scene to show (null for the plain home). */
    void enterHome(UseCarSceneDTO scene);
}
