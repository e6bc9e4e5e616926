package belvivo.sdk.tuanyou.ui;

import android.net.Uri;
import android.webkit.WebView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import belvivo.sdk.tuanyou.R;
import belvivo.sdk.webview.jsbridge.views.BridgeWebView;
import cn.belvivo.common.webview.H5UrlBuilder;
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
import static testsupport.AppSteps.tap;

/**
 * The fuel partner's page (/appCenter/tuanyou): an H5 link passes the partner's address, the page
 * loads it with the partner's user agent, and a back press with no page to go back to closes it.
 */
@RunWith(RobolectricTestRunner.class)
public class TuanyouActivityTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty("belvivo.env.host", "http://127.0.0.1:" + BackendStandIn.start() + "/");
    }

    @AfterClass
    public static void stopBackend() {
        BackendStandIn.stop();
    }

    @Test
    public void h5LinkOpensThePartnerPage() {
        closeCapSecret();
        agreeAndPassSplash();
        openHome();
        BridgeWebView link = openPage("h5/bridge.html");

        String partner = H5UrlBuilder.buildUrlWithHost("h5/bridge.html?station=12&oil=92");
        // the page's call is URL-encoded as a whole (the bridge decodes it), so the link's argument twice
        callApp(link, "nativeOpenURL", "{\"url\":\"/appCenter/tuanyou?tuanyouUrl=" + Uri.encode(Uri.encode(partner)) + "\"}");
        TuanyouActivity page = Robolectric.buildActivity(TuanyouActivity.class, started(TuanyouActivity.class)).setup().get();
        idle(0);
        WebView web = page.findViewById(R.id.tuanyou_webview);
        assertEquals(partner, shadowOf(web).getLastLoadedUrl());
        assertTrue(web.getSettings().getUserAgentString().endsWith(" cccxTuanyouAndroid"));

        tap(page.findViewById(belvivo.sdk.webview.R.id.sdk_webview_webview_top_back));
        assertTrue(page.isFinishing());
    }
}
