package belvivo.sdk.webview.ui;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import belvivo.sdk.router.Router;
import belvivo.sdk.webview.jsbridge.views.BridgeWebView;
import belvivo.sdk.webview.utils.WebViewFinder;
import cn.belvivo.R;
import cn.belvivo.common.webview.H5UrlBuilder;
import cn.belvivo.compat.load.LoadActivity;
import server.BackendStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static testsupport.AppSteps.closeCapSecret;
import static testsupport.AppSteps.started;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.AppSteps.tap;

@RunWith(RobolectricTestRunner.class)
public class UXWebviewActivityTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty("belvivo.env.host", "http://127.0.0.1:" + BackendStandIn.start() + "/");
    }

    @AfterClass
    public static void stopBackend() {
        BackendStandIn.stop();
    }

    @Test
    public void h5PageOpensFromTheH5HostAndTheBridgeAnswersThePage() {
        closeCapSecret();
        // the start: consent, then the init graph (router, JS bridge registries)
        LoadActivity load = Robolectric.buildActivity(LoadActivity.class).setup().get();
        tap(load.findViewById(R.id.compat_privacy_agree));
        shadowOf(Looper.getMainLooper()).idle();

        // a link to an H5 page of the stand-in's H5 host; the page asks the bridge to copy its link
        String url = H5UrlBuilder.buildUrlWithHost("h5/bridge.html?ask=nativeCopyWebViewLink");
        assertTrue(url, url.startsWith(BackendStandIn.baseUrl()));
        Router.openUrl(url);
        Intent open = started(UXWebviewActivity.class);
        assertNotNull(open);
        UXWebviewActivity page = Robolectric.buildActivity(UXWebviewActivity.class, open).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        BridgeWebView web = WebViewFinder.find(page);
        assertNotNull(web);
        // The activity loaded exactly the routed URL.
        assertEquals(url, shadowOf(web).getLastLoadedUrl());

        // what the page's script does: load js://<method><time>(({"p":{},"id":"<method><time>"}))
        String id = "nativeCopyWebViewLink" + System.currentTimeMillis();
        assertTrue(shadowOf(web).getWebViewClient()
                .shouldOverrideUrlLoading((WebView) web, "js://" + id + "(({\"p\":{},\"id\":\"" + id + "\"}))"));
        // Drains the main looper so the handler's answer has been evaluated before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        String answer = shadowOf(web).getLastEvaluatedJavascript();
        assertTrue(answer, answer.contains("window['" + id + "']") && answer.contains("\\\"code\\\":200"));
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied text is the page's own URL.
        assertEquals(url, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }
}
