/*
 * Tests the city picker that an H5 page requests through the JS bridge. Two open cities are
 * seeded, the home is located in one of them, and nativeGetCityPicker is called from a bridge
 * page. The WebViewAssistActivity it starts is built, and the activity that assist activity starts
 * for a result is built as CommonCityActivity. Tapping a city row sets RESULT_OK and finishes the
 * list. The result is then delivered to the assist activity by hand, and the web view's last
 * evaluated JavaScript must call the page's callback with that city.
 */
package cn.belvivo.common.module.commonCity;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import belvivo.sdk.webview.handler.assist.WebViewAssistActivity;
import cn.belvivo.R;
import server.BackendStandIn;
import server.ServerState;
import shadows.ShadowGifInfoHandle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.AppSteps.callApp;
import static testsupport.AppSteps.findText;
import static testsupport.AppSteps.homeLocatedAt;
import static testsupport.AppSteps.idle;
import static testsupport.AppSteps.layout;
import static testsupport.AppSteps.openPage;
import static testsupport.AppSteps.started;
import static testsupport.AppSteps.waitUntil;
import static testsupport.AppSteps.tap;

/**
 * /common/commonCity: an H5 page asks the app for a city (nativeGetCityPicker); the city
 * list shows the cities the stand-in has open, and the one tapped goes back to the page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGifInfoHandle.class, instrumentedPackages = "pl.droidsonroids.gif")
public class CommonCityTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        // Points the app at the local backend before any page makes a request.
        System.setProperty("belvivo.env.host", "http://127.0.0.1:" + BackendStandIn.start() + "/");
    }

    @AfterClass
    public static void stopBackend() {
        BackendStandIn.stop();
    }

    @Test
    public void theCityTappedGoesBackToThePage() {
        ServerState state = BackendStandIn.state();
        // Both cities are added under the state's lock, because the backend reads the same state.
        synchronized (state) {
            state.openCities.add(new ServerState.OpenCity("0571", "杭州市", 30.2741, 120.1551, "hangzhou"));
            state.openCities.add(new ServerState.OpenCity("0574", "宁波市", 29.8683, 121.5440, "ningbo"));
        }
        // Locates the home in 0571, near the seeded Hangzhou coordinates.
        homeLocatedAt("13800000231", "T-CITY", 30.2717, 120.1633, "0571");

        WebView web = openPage("h5/bridge.html");
        // callApp returns the callback id, and the answer later has to call window[id] with it.
        String id = callApp(web, "nativeGetCityPicker", "{}");
        // The bridge is expected to start WebViewAssistActivity, which is built from that Intent
        // so it can start the list for a result.
        WebViewAssistActivity assist = Robolectric.buildActivity(WebViewAssistActivity.class, started(WebViewAssistActivity.class)).setup().get();
        idle(100);
        // Robolectric records activities started for a result, and the next one should be the city
        // list.
        ShadowActivity.IntentForResult asked = shadowOf(assist).getNextStartedActivityForResult();
        assertNotNull("the city list was not opened", asked);
        // Building the list from the recorded Intent gives it the request's extras.
        Activity page = Robolectric.buildActivity(CommonCityActivity.class, asked.intent).setup().get();

        RecyclerView list = page.findViewById(R.id.recycler);
        // Each poll lays the list out before searching it, because rows appear only after the city
        // data arrives and the RecyclerView binds them.
        waitUntil(() -> findText(layout(list), "宁波市") != null);
        View text = findText(list, "宁波市");
        // The tap must land on the whole row, which findContainingItemView returns; a missing text
        // yields null so the assertion below names the cause.
        View row = text == null ? null : list.findContainingItemView(text);
        assertNotNull("the city list does not show 宁波市", row);
        tap(row);
        idle(100);
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        assertTrue(page.isFinishing());
        // The first city query was sent with biz "1".
        assertEquals("1", BackendStandIn.received("bps/queryAllCityAndHotCitys/1.0").get(0).form.get("biz"));
        // Robolectric does not pass results between activities on its own, so the list's result
        // Intent is handed to the assist activity here.
        shadowOf(assist).receiveResult(asked.intent, Activity.RESULT_OK, shadowOf(page).getResultIntent());
        idle(100);

        // The answer reaches the page as evaluated JavaScript, so the assertions match substrings
        // in it.
        String answer = shadowOf(web).getLastEvaluatedJavascript();
        assertTrue(answer, answer.contains("window['" + id + "']"));
        assertTrue(answer, answer.contains("宁波市") && answer.contains("0574"));
    }
}
