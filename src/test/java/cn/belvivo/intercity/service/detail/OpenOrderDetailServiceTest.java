/*
 * Starts a local backend once for the class, opens the app's bridge page and sends two
 * nativeOpenURL calls that differ only in the order number. Each call is judged by whether the
 * degrade message shows as a toast. The non-numeric call goes first because Robolectric keeps
 * every toast shown, so a message left by the numeric call would make the earlier check fail.
 */
package cn.belvivo.intercity.service.detail;

import android.widget.Toast;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import belvivo.sdk.webview.jsbridge.views.BridgeWebView;
import server.BackendStandIn;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.AppSteps.agreeAndPassSplash;
import static testsupport.AppSteps.callApp;
import static testsupport.AppSteps.closeCapSecret;
import static testsupport.AppSteps.findText;
import static testsupport.AppSteps.idle;
import static testsupport.AppSteps.openHome;
import static testsupport.AppSteps.openPage;
import static testsupport.AppSteps.waitUntil;

/**
 * Intercity: an H5 link opens an order's detail through /intercity/detail. The service opens
 * /intercity/orderDetail only for isTrigger "1" and a numeric order number; that page is defined
 * nowhere, so the router's degrade service tells the user this version can't open it.
 */
@RunWith(RobolectricTestRunner.class)
public class OpenOrderDetailServiceTest {

    /**
     * The degrade message; toastShown looks for this exact text.
     */
    private static final String LOST = "当前版本暂不支持该功能，请升级到最新版本";

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty("belvivo.env.host", "http://127.0.0.1:" + BackendStandIn.start() + "/");
    }

    @AfterClass
    public static void stopBackend() {
        BackendStandIn.stop();
    }

    @Test
    public void detailLinkOpensTheOrderDetailOnlyForANumericOrder() {
        closeCapSecret();
        agreeAndPassSplash();
        openHome();
        BridgeWebView link = openPage("h5/bridge.html");

        // An order number with letters: nothing should open, so after half a second no degrade
        // toast may be on record.
        callApp(link, "nativeOpenURL", "{\"url\":\"/intercity/detail?isTrigger=1&orderNo=IC5001\"}");
        idle(500);
        assertFalse(toastShown());

        callApp(link, "nativeOpenURL", "{\"url\":\"/intercity/detail?isTrigger=1&orderNo=5001\"}");
        // The result of waitUntil is dropped; the assert after it checks again.
        waitUntil(() -> toastShown());
        assertTrue(toastShown());
    }

    /**
     * Matches plain text toasts through ShadowToast and, for toasts built from a custom view,
     * searches each shown toast's view for the text; gives false if neither holds.
     */
    private static boolean toastShown() {
        if (ShadowToast.showedToast(LOST)) {
            return true;
        }
        for (Toast toast : shadowOf(RuntimeEnvironment.getApplication()).getShownToasts()) {
            if (toast.getView() != null && findText(toast.getView(), LOST) != null) {
                return true;
            }
        }
        return false;
    }
}
