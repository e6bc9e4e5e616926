/*
 * Opens a finished airport pickup whose flight the backend still finds, then taps 再叫一辆 and builds
 * VipServiceActivity from the intent that tap started. The test waits for its ConfirmFragment to
 * show both addresses and the flight, and checks that the estimate request carries order type 3.
 * Booking then creates one demand, and the test compares that demand's start place, flight number
 * and price with what the page showed and with the backend's estimate.
 */
package cn.belvivo.vip.main;

import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import cn.belvivo.customer.product.confirm.ConfirmFragment;
import cn.belvivo.zytaxi.product.over.TaxiOverActivity;
import server.BackendStandIn;
import server.ServerState;
import shadows.ShadowGifInfoHandle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static testsupport.AppSteps.bookCar;
import static testsupport.AppSteps.openFinishedAirportPickup;
import static testsupport.AppSteps.started;
import static testsupport.AppSteps.waitForFragment;
import static testsupport.AppSteps.waitForText;
import static testsupport.AppSteps.waitUntil;
import static testsupport.AppSteps.tap;

/**
 * The finished page of a zy taxi airport pickup (order type 3, the only kind whose page keeps
 * its call-again button) calls again: it asks for the order and looks its flight up again, then opens
 * /vip/confirm with the order's addresses and flight; the confirm page there estimates the trip, and
 * booking makes a demand at the estimated price.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGifInfoHandle.class, instrumentedPackages = "pl.droidsonroids.gif")
public class VipConfirmTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty("belvivo.env.host", "http://127.0.0.1:" + BackendStandIn.start() + "/");
    }

    @AfterClass
    public static void stopBackend() {
        BackendStandIn.stop();
    }

    @Test
    public void callingAgainOpensTheConfirmPageWithTheFlightAndBooksAtTheEstimate() {
        ServerState state = BackendStandIn.state();
        // The final true makes the backend find the flight again; VipConfirmFlightTest passes
        // false.
        TaxiOverActivity over = openFinishedAirportPickup("13812340026", "89430026", true);
        tap(waitForText(over.getWindow().getDecorView(), "再叫一辆"));

        // started(...) returns the intent the tap produced, so the confirm page receives the same
        // extras the finished page sent.
        VipServiceActivity page = Robolectric.buildActivity(VipServiceActivity.class, started(VipServiceActivity.class)).setup().get();
        waitForFragment(page, ConfirmFragment.class);
        View root = page.getWindow().getDecorView();
        waitForText(root, "萧山国际机场");
        waitForText(root, "杭州东站");
        TextView flight = page.findViewById(cn.belvivo.R.id.tv_fly_info);
        // The flight text is filled in asynchronously, so the test polls until it begins with
        // 航班MU5101.
        assertTrue(waitUntil(() -> flight.getText().toString().startsWith("航班MU5101")));
        // Checks that the full flight text is actually drawn in the view tree, not only set on the
        // TextView.
        waitForText(root, flight.getText().toString());
        assertEquals("3", BackendStandIn.received("demand/commonEstimatePrice/2.0").get(0).form.get("orderType"));

        bookCar(page);
        // Takes the first demand in the map; iterator().next() throws if booking created none.
        ServerState.Demand demand = state.demands.values().iterator().next();
        assertEquals("萧山国际机场", demand.call.get("startLoc"));
        assertEquals("MU5101", JSON.parseObject(demand.call.get("flightInfoJson")).getString("fltNo"));
        // Reads callServiceTypesJson as an array, takes its first group, then the first service
        // type inside that group.
        JSONObject called = JSON.parseArray(demand.call.get("callServiceTypesJson")).getJSONObject(0)
                .getJSONArray("callServiceTypes").getJSONObject(0);
        // The price sent for that service type must equal the backend's estimate stored under the
        // same service type. For example, an estimate of 5000 for that type must come back as
        // estimatePrice 5000.
        assertEquals((int) state.estimates.values().iterator().next().get(called.getIntValue("serviceType")),
                called.getIntValue("estimatePrice"));
    }
}
