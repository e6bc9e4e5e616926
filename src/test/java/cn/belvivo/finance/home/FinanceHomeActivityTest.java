package cn.belvivo.finance.home;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import belvivo.sdk.webview.jsbridge.views.BridgeWebView;
import server.BackendStandIn;

import static org.junit.Assert.assertFalse;
import static testsupport.AppSteps.agreeAndPassSplash;
import static testsupport.AppSteps.callApp;
import static testsupport.AppSteps.closeCapSecret;
import static testsupport.AppSteps.openHome;
import static testsupport.AppSteps.openPage;
import static testsupport.AppSteps.started;

/**
 * The finance home (/finance/main, the finance module's one page in its route table): a page of the
 * H5 host opens the route through the app's nativeOpenURL, and the page opens.
 */
@RunWith(RobolectricTestRunner.class)
public class FinanceHomeActivityTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty("belvivo.env.host", "http://127.0.0.1:" + BackendStandIn.start() + "/");
    }

    @AfterClass
    public static void stopBackend() {
        BackendStandIn.stop();
    }

    @Test
    public void h5LinkOpensTheFinanceHome() {
        closeCapSecret();
        agreeAndPassSplash();
        openHome();
        BridgeWebView web = openPage("h5/bridge.html");

        callApp(web, "nativeOpenURL", "{\"url\":\"/finance/main\"}");
        FinanceHomeActivity finance = Robolectric.buildActivity(FinanceHomeActivity.class,
                started(FinanceHomeActivity.class)).setup().get();
        assertFalse(finance.isFinishing());
    }
}
