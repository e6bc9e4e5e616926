// Stand-in for the closed Youzan shop SDK (com.youzan.androidsdk): the shop's web view. It loads
// pages as a WebView does; a shop page's request for the user reaches the subscribed AbsAuthEvent
// through askForUser (the shop's own page script is not run here).
package com.youzan.androidsdk.basic;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.webkit.WebView;

import com.youzan.androidsdk.YouzanToken;
import com.youzan.androidsdk.event.AbsAuthEvent;
import com.youzan.androidsdk.event.AbsChooserEvent;

/**
 * The shop's web view: the app subscribes to its pages' requests and syncs its user's login to it.
 */
public class YouzanBrowser extends WebView {

    private AbsAuthEvent authEvent;
    private AbsChooserEvent chooserEvent;
    private YouzanToken token;
    private boolean loginRequired;

    public YouzanBrowser(Context context) {
        super(context);
    }

    public YouzanBrowser(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public YouzanBrowser(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void subscribe(AbsAuthEvent event) {
        authEvent = event;
    }

    public void subscribe(AbsChooserEvent event) {
        chooserEvent = event;
    }

    /** The shown shop page asks for the app's user (its login button or a page that needs one). */
    public void askForUser(boolean needLogin) {
        loginRequired = needLogin;
        if (authEvent != null) {
            authEvent.call(getContext(), needLogin);
        }
    }

    /** Gives the shown page the user's login; the page goes on signed in. */
    public void sync(YouzanToken youzanToken) {
        token = youzanToken;
        loginRequired = false;
    }

    /**
     * Tells the shown page that no user is signed in. Returns whether the page can go on without
     * one: false when it asked for a login it requires.
     */
    public boolean syncNot() {
        token = null;
        return !loginRequired;
    }

    /** The login the shown page has, or null. */
    public YouzanToken getToken() {
        return token;
    }

    public boolean pageCanGoBack() {
        return canGoBack();
    }

    public boolean pageGoBack() {
        if (!canGoBack()) {
            return false;
        }
        goBack();
        return true;
    }

    /** Hands a chosen file to the page's file field; no page asks for one here, so nothing is taken. */
    public boolean receiveFile(int requestCode, Intent data) {
        return false;
    }
}
