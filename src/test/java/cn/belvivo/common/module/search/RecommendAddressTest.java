package cn.belvivo.common.module.search;

import android.app.Activity;
import android.webkit.WebView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import belvivo.sdk.webview.handler.assist.WebViewAssistActivity;
import cn.belvivo.R;
import cn.belvivo.common.config2.AppSettings;
import server.BackendStandIn;
import shadows.ShadowGeocodeSearch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.AppSteps.callApp;
import static testsupport.AppSteps.homeLocatedAt;
import static testsupport.AppSteps.idle;
import static testsupport.AppSteps.openPage;
import static testsupport.AppSteps.place;
import static testsupport.AppSteps.started;
import static testsupport.AppSteps.waitForText;
import static testsupport.AppSteps.tap;

/**
 * /common/recommendAddress: an H5 page asks for a start in the recommended style with the
 * common map-select look (nativeGetAddress, searchStyle and commonStyleForMapSelect "1"); the page
 * opens at the user's place, names it by the map centre's address, and the start confirmed there
 * goes back to the page's callback.
 */
@RunWith(RobolectricTestRunner.class)
public class RecommendAddressTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty("belvivo.env.host", "http://127.0.0.1:" + BackendStandIn.start() + "/");
    }

    @AfterClass
    public static void stopBackend() {
        BackendStandIn.stop();
    }

    @Test
    public void theStartPickedInTheCommonStyleGoesBackToThePage() {
        ShadowGeocodeSearch.PLACES.add(new ShadowGeocodeSearch.Place("B001", "武林广场", 30.2717, 120.1633, "杭州市", "0571", "下城区", "330103"));
        homeLocatedAt("13800000232", "T-RADDR", 30.2717, 120.1633, "0571");

        // the user's current place, as the home keeps it (the page starts there when the H5 page names no start)
        AppSettings.setCurrentAddress(place("我的位置", 30.2717, 120.1633, "0571"));
        WebView web = openPage("h5/bridge.html");
        String id = callApp(web, "nativeGetAddress", "{\"searchStyle\":\"1\",\"commonStyleForMapSelect\":\"1\"}");
        WebViewAssistActivity assist = Robolectric.buildActivity(WebViewAssistActivity.class, started(WebViewAssistActivity.class)).setup().get();
        idle(100);
        ShadowActivity.IntentForResult asked = shadowOf(assist).getNextStartedActivityForResult();
        assertNotNull("the start page was not opened", asked);
        Activity page = Robolectric.buildActivity(RecommendAddressActivity.class, asked.intent).setup().get();

        waitForText(page.findViewById(R.id.tv_start_address), "武林广场");
        tap(page.findViewById(R.id.btn_confirm));
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        shadowOf(assist).receiveResult(asked.intent, Activity.RESULT_OK, shadowOf(page).getResultIntent());
        idle(100);

        String answer = shadowOf(web).getLastEvaluatedJavascript();
        assertTrue(answer, answer.contains("window['" + id + "']"));
        assertTrue(answer, answer.contains("武林广场") && answer.contains("330103"));
        assertTrue(answer, answer.contains("30.2717") && answer.contains("120.1633"));
    }
}
