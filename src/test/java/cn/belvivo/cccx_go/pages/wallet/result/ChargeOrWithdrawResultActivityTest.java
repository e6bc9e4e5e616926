/*
 * Checks how the result page handles its url parameter and what happens when it closes. The link
 * carries the H5 result address encoded twice, and the web view must load it with both layers
 * removed. Finishing the page must then start the wallet activity.
 */
package cn.belvivo.cccx_go.pages.wallet.result;

import android.net.Uri;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import belvivo.cccx.wrapper.base.state.EnvHelper;
import belvivo.sdk.webview.utils.WebViewFinder;
import cn.belvivo.cccx_go.pages.wallet.GoWalletActivity;
import server.BackendStandIn;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.AppSteps.idle;
import static testsupport.AppSteps.openLink;
import static testsupport.AppSteps.started;

/**
 * The wallet's result page (/go/wallet/result): a link opens it on the page it is given, and closing it
 * opens the wallet.
 */
@RunWith(RobolectricTestRunner.class)
public class ChargeOrWithdrawResultActivityTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty("belvivo.env.host", "http://127.0.0.1:" + BackendStandIn.start() + "/");
    }

    @AfterClass
    public static void stopBackend() {
        BackendStandIn.stop();
    }

    @Test
    public void theResultPageShowsItsLinkAndClosingItOpensTheWallet() {
        String result = EnvHelper.getBaseH5() + "go-live/wallet/result?billingCode=B63";
        ActivityController<ChargeOrWithdrawResultActivity> page = openLink("13800000064", "token-64",
                "/go/wallet/result?url=" + Uri.encode(Uri.encode(result)), ChargeOrWithdrawResultActivity.class);
        // Runs pending tasks so that the web view's load has happened before the URL is read.
        idle(0);
        assertEquals(result, shadowOf(WebViewFinder.find(page.get())).getLastLoadedUrl());

        page.get().finish();
        // Its return value is discarded, so the check that the wallet opened rests on what started
        // does when no such activity was started.
        started(GoWalletActivity.class);
    }
}
