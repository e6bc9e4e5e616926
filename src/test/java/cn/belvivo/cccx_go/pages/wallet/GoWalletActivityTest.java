package cn.belvivo.cccx_go.pages.wallet;

import android.net.Uri;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;


import belvivo.cccx.wrapper.base.state.EnvHelper;
import belvivo.sdk.webview.utils.WebViewFinder;
import server.BackendStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.AppSteps.idle;
import static testsupport.AppSteps.openLink;
import static testsupport.AppSteps.waitUntil;

/**
 * The Go wallet (/go/wallet): an H5 link opens it, and it loads the wallet page of the app's H5 host
 * for the user logged in; back from the background it loads the page again.
 */
@RunWith(RobolectricTestRunner.class)
public class GoWalletActivityTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty("belvivo.env.host", "http://127.0.0.1:" + BackendStandIn.start() + "/");
    }

    @AfterClass
    public static void stopBackend() {
        BackendStandIn.stop();
    }

    @Test
    public void linkOpensTheUsersWalletAndReloadsItOnReturn() {
        ActivityController<GoWalletActivity> wallet = openLink("13800000063", "token-63", "/go/wallet", GoWalletActivity.class);
        idle(0);
        Uri loaded = Uri.parse(shadowOf(WebViewFinder.find(wallet.get())).getLastLoadedUrl());
        assertTrue(loaded.toString(), loaded.toString().startsWith(EnvHelper.getBaseH5() + "go-live/wallet?"));
        assertEquals("813800000063", loaded.getQueryParameter("uid"));
        assertEquals("1", loaded.getQueryParameter("isInApp"));

        // the user went on inside the page, then left the app and came back
        WebViewFinder.find(wallet.get()).loadUrl("about:blank");
        wallet.pause().stop().restart().start().resume();
        assertTrue(waitUntil(() -> !"about:blank".equals(shadowOf(WebViewFinder.find(wallet.get())).getLastLoadedUrl())));
        assertEquals(loaded.toString(), shadowOf(WebViewFinder.find(wallet.get())).getLastLoadedUrl());
    }
}
