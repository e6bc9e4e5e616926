/*
 * Drives the care app from its home to the confirm page against a local HTTP backend, whose
 * address goes into the "belvivo.env.host" system property before the test runs, then checks what
 * the page shows and what it sends. The destination comes back as a faked result from the address
 * search. The estimate text is checked against the prices the backend stored. The call is read
 * back from the backend's stored demand, whose first service type must carry the price shown for
 * type 1. Route search is replaced by the ShadowRouteSearch shadow.
 */
package cn.belvivo.care;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.util.HashMap;
import java.util.Map;

import cn.belvivo.care.base.ConfirmFragment2;
import cn.belvivo.care.home.HomeFragment2;
import cn.belvivo.care.product.dispatch.CareDispatchFragment;
import cn.belvivo.care.product.main.CareMainActivity;
import cn.belvivo.common.module.search.AddressConfig;
import cn.belvivo.common.sqlDTO.AddressInfo;
import cn.belvivo.common.travel.util.MoneyFormatUtils;
import server.BackendStandIn;
import server.ServerState;
import shadows.ShadowRouteSearch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.AppSteps.find;
import static testsupport.AppSteps.idle;
import static testsupport.AppSteps.openCareHome;
import static testsupport.AppSteps.place;
import static testsupport.AppSteps.waitForFragment;
import static testsupport.AppSteps.waitForText;
import static testsupport.AppSteps.tap;

/**
 * The care home (老人打车) opens the confirm page from the user's place; the user picks the
 * destination, the page shows the stand-in's estimate for each car type, and the call of the first
 * (selected) type leads to the dispatch wait.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowRouteSearch.class)
public class CareCallTest {

    /**
     * Phone and token handed to openCareHome to sign this test's user in.
     */
    private static final String PHONE = "13800000281";
    private static final String TOKEN = "T-CARE-CALL";

    @BeforeClass
    public static void startBackend() throws Exception {
        // BackendStandIn.start() returns the port it listens on, and it is set once before the
        // class's test so the app opened later talks to this local backend.
        System.setProperty("belvivo.env.host", "http://127.0.0.1:" + BackendStandIn.start() + "/");
    }

    @AfterClass
    public static void stopBackend() {
        BackendStandIn.stop();
    }

    @Test
    public void theConfirmPageEstimatesAndCallsTheCarTypePicked() {
        ActivityController<CareMainActivity> care = openCareHome(PHONE, TOKEN);
        HomeFragment2 home = find(care.get().getSupportFragmentManager(), HomeFragment2.class);
        tap(home.getView().findViewById(R.id.tv_end_address));
        ConfirmFragment2 confirm = waitForFragment(care.get(), ConfirmFragment2.class);
        idle(300);

        // The user taps the destination box and picks 杭州东站 in the address search.
        tap(confirm.getView().findViewById(R.id.ll_end_container));
        idle(100);
        // The address search is started for a result, so Robolectric records its intent instead of
        // running it, and the test answers that intent itself below.
        ShadowActivity.IntentForResult search = shadowOf(care.get()).getNextStartedActivityForResult();
        assertNotNull("the address search was not opened", search);
        // The activity is paused and stopped before the result is delivered, then restarted and
        // resumed, the same order of steps as a real return from another activity.
        care.pause().stop();
        HashMap<AddressConfig.Type, AddressInfo> picked = new HashMap<>();
        picked.put(AddressConfig.Type.END, place("杭州东站", 30.2906, 120.2127, "0571"));
        // The result carries a map from the END address type to the picked place, put under the
        // extra key "result_activity_address".
        shadowOf(care.get()).receiveResult(search.intent, Activity.RESULT_OK, new Intent().putExtra("result_activity_address", picked));
        care.restart().resume();

        // The estimate lists the stand-in's car types with their prices.
        ServerState state = BackendStandIn.state();
        waitForText(confirm.getView(), "舒适型");
        // Takes the first stored estimate's prices, a map from car type to price, and formats type
        // 1's with MoneyFormatUtils.formatYuan so the expected text has the page's "预估…元" form.
        Map<Integer, Integer> prices = state.estimates.values().iterator().next();
        waitForText(confirm.getView(), "预估" + MoneyFormatUtils.formatYuan(prices.get(1)) + "元");
        waitForText(confirm.getView(), "豪华型");

        // The call button sends the selected type, and the assertions below read the demand the
        // backend recorded rather than the app's own state.
        tap(confirm.getView().findViewById(R.id.tv_call_button));
        CareDispatchFragment dispatch = waitForFragment(care.get(), CareDispatchFragment.class);
        ServerState.Demand demand = state.demands.values().iterator().next();
        assertEquals("武林广场", demand.call.get("startLoc"));
        assertEquals("杭州东站", demand.call.get("endLoc"));
        // callServiceTypesJson is a JSON array held as a string, and the callServiceTypes array of
        // its first entry holds the type called and its estimate price.
        JSONObject called = JSON.parseArray(demand.call.get("callServiceTypesJson")).getJSONObject(0);
        JSONObject type = called.getJSONArray("callServiceTypes").getJSONObject(0);
        assertEquals(1, type.getIntValue("serviceType"));
        // The cast makes both arguments primitive, so the long overload of assertEquals is chosen
        // instead of an ambiguous call.
        assertEquals((int) prices.get(1), type.getIntValue("estimatePrice"));
        View page = dispatch.getView();
        // The dispatch page must show both ends of the trip: the start from the user's place and
        // the destination picked above.
        waitForText(page, "武林广场");
        waitForText(page, "杭州东站");
    }
}
