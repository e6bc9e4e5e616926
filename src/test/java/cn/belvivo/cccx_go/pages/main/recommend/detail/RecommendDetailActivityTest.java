/*
 * Opens the detail activity by link with a content code, finds its bridge web view and checks the
 * loaded URL against the backend base URL and the expected query parameters. It then calls the
 * page's goKeyBoardStartEdit handler through callApp and types into the input that appears. After
 * confirming, it waits until JavaScript evaluated on the web view contains the id callApp
 * returned.
 */
package cn.belvivo.cccx_go.pages.main.recommend.detail;

import android.widget.EditText;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import belvivo.sdk.webview.jsbridge.views.BridgeWebView;
import belvivo.sdk.webview.utils.WebViewFinder;
import cn.belvivo.cccx_go.R;
import server.BackendStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.AppSteps.callApp;
import static testsupport.AppSteps.idle;
import static testsupport.AppSteps.openLink;
import static testsupport.AppSteps.waitUntil;
import static testsupport.AppSteps.tap;

/**
 * The H5 detail of a content (/go/detailWebViewController): a link opens it on the content's page of the H5
 * host, and the page's comment call opens the keyboard, whose words go back to the page.
 */
@RunWith(RobolectricTestRunner.class)
public class RecommendDetailActivityTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty("belvivo.env.host", "http://127.0.0.1:" + BackendStandIn.start() + "/");
    }

    @AfterClass
    public static void stopBackend() {
        BackendStandIn.stop();
    }

    @Test
    public void theContentPageLoadsAndTheCommentTypedGoesBackToThePage() {
        RecommendDetailActivity page = openLink("13800000060", "token-60",
                "/go/detailWebViewController?contentCode=c60", RecommendDetailActivity.class).get();
        BridgeWebView web = WebViewFinder.find(page);
        // The URL loads asynchronously after setup, so the shadow's last loaded URL is polled
        // until set.
        assertTrue(waitUntil(() -> shadowOf(web).getLastLoadedUrl() != null));
        String url = shadowOf(web).getLastLoadedUrl();
        // The URL is the failure message; the uid value is not checked, only its parameter, while
        // contentCode, token and the two flags must appear in this exact order.
        assertTrue(url, url.startsWith(BackendStandIn.baseUrl()) && url.contains("go-live/recommend?uid=")
                && url.contains("&contentCode=c60&token=token-60&isInApp=1&hasCollect=true"));

        // callApp returns an id for this call, and the reply sent back to the page is matched by
        // it below.
        String id = callApp(web, "goKeyBoardStartEdit", "{\"placeHolder\":\"写下你的看法\"}");
        // The input view appears only after the call is handled, so its lookup is polled.
        assertTrue(waitUntil(() -> page.findViewById(R.id.edit_input) != null));
        EditText input = page.findViewById(R.id.edit_input);
        assertEquals("写下你的看法", input.getHint().toString());
        input.setText("值得一去");
        tap(page.findViewById(R.id.tv_confirm));
        // Runs queued main-thread work so the confirm's reply can be posted.
        idle(0);
        assertTrue(waitUntil(() -> String.valueOf(shadowOf(web).getLastEvaluatedJavascript()).contains(id)));
        String answer = shadowOf(web).getLastEvaluatedJavascript();
        // The reply must name sendText and carry the typed words and 200; the whole script is
        // printed if not.
        assertTrue(answer, answer.contains("sendText") && answer.contains("值得一去") && answer.contains("200"));
    }
}
