package cn.belvivo.mall.module.webview;

import android.net.Uri;

import com.youzan.androidsdk.basic.YouzanBrowser;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import belvivo.sdk.webview.jsbridge.views.BridgeWebView;
import cn.belvivo.common.webview.H5UrlBuilder;
import cn.belvivo.mall.R;
import server.BackendStandIn;
import server.ServerState;
import shadows.ShadowGifInfoHandle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.AppSteps.agreeAndPassSplash;
import static testsupport.AppSteps.callApp;
import static testsupport.AppSteps.closeCapSecret;
import static testsupport.AppSteps.idle;
import static testsupport.AppSteps.openHome;
import static testsupport.AppSteps.openPage;
import static testsupport.AppSteps.started;
import static testsupport.AppSteps.storeLogin;
import static testsupport.AppSteps.waitUntil;

/**
 * The shop page (/mall/webview): an H5 link opens a shop page; when the shop asks for the user,
 * the app fetches the signed-in user's shop login from the backend and gives it to the page. A link
 * naming no page opens the shop's index, as the backend's config names it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGifInfoHandle.class, instrumentedPackages = "pl.droidsonroids.gif")
public class MallWebviewActivityTest {

    private static final String PHONE = "13800000068";
    private static final String TOKEN = "T-MALL";

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty("belvivo.env.host", "http://127.0.0.1:" + BackendStandIn.start() + "/");
    }

    @AfterClass
    public static void stopBackend() {
        BackendStandIn.stop();
    }

    @Test
    public void shopPageGetsTheUsersShopLogin() {
        closeCapSecret();
        ServerState state = BackendStandIn.state();
        synchronized (state) {
            state.tokens.put(TOKEN, PHONE);
        }
        storeLogin(PHONE, TOKEN);
        agreeAndPassSplash();
        openHome();
        BridgeWebView link = openPage("h5/bridge.html");

        String shop = H5UrlBuilder.buildUrlWithHost("h5/bridge.html?shop=goods&id=68");
        // the page's call is URL-encoded as a whole (the bridge decodes it), so the link's argument twice
        callApp(link, "nativeOpenURL", "{\"url\":\"/mall/webview?url=" + Uri.encode(Uri.encode(shop)) + "\"}");
        MallWebviewActivity page = Robolectric.buildActivity(MallWebviewActivity.class,
                started(MallWebviewActivity.class)).setup().get();
        idle(0);
        YouzanBrowser browser = page.findViewById(R.id.wv_webview_content);
        assertEquals(shop, shadowOf(browser).getLastLoadedUrl());
        assertNull(browser.getToken());

        browser.askForUser(true);
        waitUntil(() -> browser.getToken() != null);
        assertNotNull(browser.getToken());
        String issued;
        synchronized (state) {
            issued = state.youzanTokens.get(PHONE);
        }
        assertEquals(issued, browser.getToken().getAccessToken());
        assertEquals("open_cookie_" + PHONE, browser.getToken().getCookieKey());

        // a link with no page opens the shop's index, which the backend's "youzanIndex" config names
        callApp(link, "nativeOpenURL", "{\"url\":\"/mall/webview\"}");
        MallWebviewActivity index = Robolectric.buildActivity(MallWebviewActivity.class,
                started(MallWebviewActivity.class)).setup().get();
        YouzanBrowser indexBrowser = index.findViewById(R.id.wv_webview_content);
        String indexUrl = BackendStandIn.baseUrl() + state.youzanIndexPage;
        waitUntil(() -> indexUrl.equals(shadowOf(indexBrowser).getLastLoadedUrl()));
        assertEquals(indexUrl, shadowOf(indexBrowser).getLastLoadedUrl());
    }
}
