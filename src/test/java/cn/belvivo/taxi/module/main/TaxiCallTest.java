package cn.belvivo.taxi.module.main;

import android.view.View;
import android.widget.TextView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;

import java.util.LinkedHashMap;

import cn.belvivo.platform.module.home.HomeActivity;
import cn.belvivo.taxi.R;
import cn.belvivo.taxi.module.home.TaxiHomeFragment;
import cn.belvivo.taxi.module.travel.TaxiTravelFragment;
import server.BackendStandIn;
import server.ServerState;
import shadows.ShadowGeocodeSearch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static testsupport.AppSteps.homeLocatedAt;
import static testsupport.AppSteps.idle;
import static testsupport.AppSteps.openTaxiTab;
import static testsupport.AppSteps.searchAndPick;
import static testsupport.AppSteps.waitForFragment;
import static testsupport.AppSteps.waitUntil;
import static testsupport.AppSteps.tap;

/**
 * The taxi tab: the user picks a destination on the taxi home, calls a taxi from the
 * confirm panel, the order is made at the stand-in and the home waits for a driver; once a taxi
 * near the start takes it, the home (asking again when it comes back to the front) opens the trip.
 */
@RunWith(RobolectricTestRunner.class)
public class TaxiCallTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty("belvivo.env.host", "http://127.0.0.1:" + BackendStandIn.start() + "/");
    }

    @AfterClass
    public static void stopBackend() {
        BackendStandIn.stop();
    }

    @Test
    public void aTaxiCalledFromTheTaxiTabWaitsForADriverThenShowsTheTrip() {
        ServerState state = BackendStandIn.state();
        synchronized (state) {
            LinkedHashMap<Integer, String> services = new LinkedHashMap<>();
            services.put(1, "普通出租");
            state.taxiCities.put("0571", services);
            state.places.add(new ServerState.Spot("B0FFG1", "杭州东站", "0571", 30.2906, 120.2127));
        }
        ShadowGeocodeSearch.PLACES.add(new ShadowGeocodeSearch.Place("B001", "武林广场", 30.2717, 120.1633, "杭州市", "0571", "下城区", "330103"));
        ActivityController<HomeActivity> home = homeLocatedAt("13800000330", "T-TAXI", 30.2717, 120.1633, "0571");

        TaxiHomeFragment taxi = openTaxiTab(home.get());
        tap(taxi.getView().findViewById(R.id.main_rl_destination));
        searchAndPick(home.get(), "杭州东站", "杭州东站");
        // The search page slides out (its pop animation needs frames) and hands the place back.
        ShadowChoreographer.setPaused(false);
        idle(1000);
        ShadowChoreographer.setPaused(true);
        assertEquals("杭州东站", ((TextView) taxi.getView().findViewById(R.id.main_tv_destination)).getText().toString());

        View call = taxi.getView().findViewById(R.id.btn_call_car);
        assertTrue("no confirm panel", waitUntil(call::isShown));
        tap(call);
        assertTrue("no order", waitUntil(() -> !state.taxiOrders.isEmpty()));
        ServerState.TaxiOrder order = state.taxiOrders.values().iterator().next();
        assertEquals("13800000330", order.phone);
        assertEquals("杭州东站", order.call.get("endPoi"));
        assertEquals("0571", order.call.get("startCityCode"));
        TextView title = taxi.getView().findViewById(R.id.main_tv_title);
        assertTrue(waitUntil(() -> "等待司机接单".contentEquals(title.getText())));

        // A free taxi 500 m from the start; the home asks for the order when it is back in front.
        synchronized (state) {
            state.taxiCars.put("D7", new double[]{30.2762, 120.1633});
        }
        home.pause().resume();
        idle(500);
        TaxiTravelFragment trip = waitForFragment(home.get(), TaxiTravelFragment.class);
        assertEquals("D7", order.driverNo);
        assertEquals(9, order.status);
        TextView tripTitle = trip.getView().findViewById(R.id.travel_tv_title);
        assertTrue(tripTitle.getText().toString(), waitUntil(() -> tripTitle.getText().length() > 0));
    }
}
