/*
 * Drives the app from the splash to an H5 bridge page, registers a token for a phone in
 * BackendStandIn and in the app's stored login, then asks the native side to open
 * /oil/service/jump. The test builds the web activity from the intent the app started, checks the
 * URL it loaded, and calls nativeOilGetUserInfo on that web view. It reads the reply from the last
 * JavaScript the view evaluated. The backend is started once for the class, and its address
 * reaches the app through a system property before any app step runs.
 */
package cn.belvivo.oil.charg;

import android.content.Intent;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import belvivo.cccx.wrapper.base.state.EnvHelper;
import belvivo.sdk.webview.jsbridge.views.BridgeWebView;
import belvivo.sdk.webview.ui.UXWebviewActivity;
import belvivo.sdk.webview.utils.WebViewFinder;
import server.BackendStandIn;
import server.ServerState;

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
import static testsupport.AppSteps.storeLogin;

/**
 * Fuel: a page of the H5 host opens the fuel service (/oil/service/jump) through nativeOpenURL; the
 * service installs the app's helper in the fuel SDK and opens the fuel H5 home in its dark style,
 * whose fuel bridge calls then get the signed-in user and the passenger channel.
 */
@RunWith(RobolectricTestRunner.class)
public class OilJumpServiceTest {

    private static final String PHONE = "13800000069";
    private static final String TOKEN = "T-OIL";

    @BeforeClass
    public static void startBackend() throws Exception {
        // The address goes into belvivo.env.host before any app step runs, with a trailing slash
        // so relative paths append straight to it.
        System.setProperty("belvivo.env.host", "http://127.0.0.1:" + BackendStandIn.start() + "/");
    }

    @AfterClass
    public static void stopBackend() {
        BackendStandIn.stop();
    }

    @Test
    public void fuelServiceOpensTheFuelHomeWhichGetsTheUser() {
        closeCapSecret();
        ServerState state = BackendStandIn.state();
        // Writes to the shared ServerState are made under its lock; mapping TOKEN to PHONE lets
        // the backend treat requests carrying TOKEN as this user's.
        synchronized (state) {
            state.tokens.put(TOKEN, PHONE);
        }
        storeLogin(PHONE, TOKEN);
        agreeAndPassSplash();
        openHome();
        BridgeWebView link = openPage("h5/bridge.html");

        callApp(link, "nativeOpenURL", "{\"url\":\"/oil/service/jump\"}");
        // started returns the intent the app launched for UXWebviewActivity; Robolectric does not
        // create the activity itself, so the test builds it from that intent.
        Intent opened = started(UXWebviewActivity.class);
        String home = EnvHelper.getBaseH5() + "refuel/home?pageStyleType=1";
        UXWebviewActivity page = Robolectric.buildActivity(UXWebviewActivity.class, opened).setup().get();
        idle(0);
        BridgeWebView web = WebViewFinder.find(page);
        // The expected URL is built from EnvHelper.getBaseH5(), so it follows the base the
        // environment yields rather than a fixed host.
        assertEquals(home, shadowOf(web).getLastLoadedUrl());

        // callApp returns the id of the bridge call, and the reply is matched to the call by
        // finding that id in the evaluated JavaScript.
        String id = callApp(web, "nativeOilGetUserInfo", "{}");
        idle(0);
        String answer = shadowOf(web).getLastEvaluatedJavascript();
        // The reply's JSON sits inside a JavaScript string, so its quotes arrive escaped: the Java
        // literal looks for the text \"code\":200, with a backslash before each quote.
        assertTrue(answer, answer.contains(id) && answer.contains("\\\"code\\\":200"));
        // The expected uid is PHONE with an 8 in front, here 813800000069, and the token must be
        // the one stored at login.
        assertTrue(answer, answer.contains("\\\"uid\\\":\\\"8" + PHONE + "\\\""));
        assertTrue(answer, answer.contains("\\\"token\\\":\\\"" + TOKEN + "\\\""));
        assertTrue(answer, answer.contains("\\\"sourceCode\\\":\\\"00000100\\\""));
    }
}
