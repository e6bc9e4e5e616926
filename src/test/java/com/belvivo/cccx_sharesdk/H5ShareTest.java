package com.belvivo.cccx_sharesdk;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import belvivo.sdk.webview.jsbridge.views.BridgeWebView;
import server.BackendStandIn;
import shadows.ShadowGifInfoHandle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.AppSteps.agreeAndPassSplash;
import static testsupport.AppSteps.callApp;
import static testsupport.AppSteps.closeCapSecret;
import static testsupport.AppSteps.idle;
import static testsupport.AppSteps.nextStarted;
import static testsupport.AppSteps.openHome;
import static testsupport.AppSteps.openPage;
import static testsupport.AppSteps.toastShown;
import static testsupport.AppSteps.waitUntil;

/**
 * Sharing from an H5 page through the share SDK: to WeChat, which is not installed here, the app
 * says so; "更多" hands the page's title and link to the system's share sheet.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGifInfoHandle.class, instrumentedPackages = "pl.droidsonroids.gif")
public class H5ShareTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty("belvivo.env.host", "http://127.0.0.1:" + BackendStandIn.start() + "/");
    }

    @AfterClass
    public static void stopBackend() {
        BackendStandIn.stop();
    }

    @Test
    public void pageSharesToWechatAndToTheSystemSheet() {
        closeCapSecret();
        agreeAndPassSplash();
        openHome();
        // An app that takes shared text, so the system sheet has something to offer.
        ResolveInfo notes = new ResolveInfo();
        notes.activityInfo = new ActivityInfo();
        notes.activityInfo.packageName = "com.example.notes";
        notes.activityInfo.name = "com.example.notes.ShareActivity";
        // The entry is registered for exactly ACTION_SEND with type text/plain, so only a
        // plain-text share resolves to it.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("text/plain"), notes);

        BridgeWebView web = openPage("h5/bridge.html?ask=nativeShareToWX");
        String params = "{\"shareTitle\":\"春日出行\",\"shareContent\":\"领券打车\",\"shareUrl\":\"https://h5.example/spring\",\"shareContentType\":0}";
        callApp(web, "nativeShareToWX", params);
        // waitUntil's result is not checked on this line, so the toast is asserted again; without
        // the second check a timeout would pass silently.
        waitUntil(() -> toastShown("您还没有安装微信"));
        assertTrue(toastShown("您还没有安装微信"));

        callApp(web, "nativeMore", params);
        // nextStarted takes the next intent the app started, here a chooser; the actual send
        // intent is nested in the chooser's EXTRA_INTENT.
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("春日出行领券打车https://h5.example/spring", send.getStringExtra(Intent.EXTRA_TEXT));
    }
}
