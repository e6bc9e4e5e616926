/*
 * Shows the wallet in a web view at an address built from the current user's id, the app version
 * and the status-bar height in dp. changePageStyle copies the routed styles and that address into
 * the base view fields before the base styling runs, then clears firstLoad. onStop sets a flag
 * that the next logged-in resume consumes: it rebuilds the address and reloads it, or shows status
 * 12 when the network is unavailable.
 */
package cn.belvivo.cccx_go.pages.wallet;

import android.content.Intent;

import belvivo.sdk.router.facade.annotation.Autowired;
import belvivo.sdk.router.facade.annotation.Route;
import belvivo.sdk.webview.ui.UXWebviewActivity;

import cn.belvivo.cccx_go.location.UserSession;
import cn.belvivo.cccx_go.util.ScreenUtil;
import cn.belvivo.common.base.AppConfig;
import cn.belvivo.common.base.LoginManager;
import cn.belvivo.common.config.UrlConfig;
import cn.belvivo.common.utils.ViewUtil;

/**
 * 钱包
 *
 */
@Route(path = "/go/wallet")
public class GoWalletActivity extends UXWebviewActivity {

    @Autowired(name = "url")
    String url;

    @Autowired(name = "pageStyle")
    int pageStyle = 3;

    @Autowired(name = "statusBarStyle")
    int statusBarStyle = 1;

    boolean firstLoad = true;

    boolean onStop = false;
    long current = System.currentTimeMillis();
    @Override
    public void changePageStyle() {
        applyConfig();
        super.changePageStyle();
        firstLoad = false;
    }

    protected void applyConfig(){
        mPageStyle = pageStyle;
        mStatusFont = statusBarStyle;
        mUrl = buildWalletUrl();
    }

    protected String buildWalletUrl(){
        // A missing user yields an empty uid, so the query then starts with uid=&appVersion=.
        String uid = LoginManager.getUser() == null ? "" :  LoginManager.getUser().getId();
        return UrlConfig.baseUrl + "go-live/wallet?uid=" + uid + "&appVersion="
                +AppConfig.getVersionName()
                + "&statusBarHeight=" + ViewUtil.px2dp(ScreenUtil.getStatusBarHeight(getApplicationContext()))
                + "&isInApp=1";
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Returning here leaves onStop set, so the first resume after the user logs in still
        // refreshes the page.
        if(!UserSession.isLoggedIn()){
            return;
        }

        long c = System.currentTimeMillis();

        if(onStop){
            onStop = false;
            current = c;

            if(firstLoad){ // 首次进来不处理
                return;
            }

            if (isNetworkAvailable(this)) {
                mUrl = buildWalletUrl();
                loadUrl(mUrl);
            } else {
                changeStatus(12);
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        onStop = true;
    }
}
