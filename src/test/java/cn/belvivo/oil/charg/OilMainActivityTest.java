/*
 * Opens /oil/main from an H5 bridge page with no stored login and builds OilMainActivity from the
 * intent the app started. It checks that the web view in oil_web_view loaded the refuel home under
 * the H5 base. It then calls nativeOilGetUserInfo and expects a reply carrying the call's id, code
 * 500 and the not-signed-in text. No token is registered with the backend and storeLogin is not
 * called.
 */
package cn.belvivo.oil.charg;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import belvivo.cccx.wrapper.base.state.EnvHelper;
import belvivo.sdk.webview.jsbridge.views.BridgeWebView;
import cn.belvivo.oil.charg.module.OilMainActivity;
import server.BackendStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.AppSteps.agreeAndPassSplash;
import static testsupport.AppSteps.callApp;
import static testsupport.AppSteps.closeCapSecret;
import static testsupport.AppSteps.idle;
import static testsupport.AppSteps.openHome;
import static testsupport.AppSteps.openPage;
import static testsupport.AppSteps.started;

/**
 * The fuel page (/oil/main): opened by an H5 link, it shows the fuel H5 home with the app's bridge;
 * with no one signed in, the fuel bridge tells the page so.
 */
@RunWith(RobolectricTestRunner.class)
public class OilMainActivityTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        // The backend address is set before the splash runs, so every app request in the test goes
        // to BackendStandIn's port.
        System.setProperty("belvivo.env.host", "http://127.0.0.1:" + BackendStandIn.start() + "/");
    }

    @AfterClass
    public static void stopBackend() {
        BackendStandIn.stop();
    }

    @Test
    public void fuelPageShowsTheFuelHomeAndTellsItNoOneIsSignedIn() {
        closeCapSecret();
        agreeAndPassSplash();
        openHome();
        BridgeWebView link = openPage("h5/bridge.html");

        callApp(link, "nativeOpenURL", "{\"url\":\"/oil/main\"}");
        OilMainActivity fuel = Robolectric.buildActivity(OilMainActivity.class, started(OilMainActivity.class)).setup().get();
        idle(0);
        // The web view is looked up by the activity's own view id, not through WebViewFinder.
        BridgeWebView web = fuel.findViewById(R.id.oil_web_view);
        assertEquals(EnvHelper.getBaseH5() + "refuel/home?pageStyleType=1", shadowOf(web).getLastLoadedUrl());

        String id = callApp(web, "nativeOilGetUserInfo", "{}");
        idle(0);
        String answer = shadowOf(web).getLastEvaluatedJavascript();
        // With no stored login the reply must hold the call id, code 500 and 用户未登录 together in the
        // last evaluated script.
        assertTrue(answer, answer.contains(id) && answer.contains("\\\"code\\\":500") && answer.contains("用户未登录"));
    }
}
