package cn.belvivo.rideshare.trip;

import android.app.Activity;
import android.widget.TextView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;

import belvivo.sdk.router.AppRouter;
import cn.belvivo.rideshare.R;
import cn.belvivo.rideshare.trip.entity.RouteData;
import cn.belvivo.rideshare.trip.entity.RouteLocation;
import server.BackendStandIn;
import server.RideshareHandlers;
import testsupport.AppSteps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.AppSteps.waitUntil;
import static testsupport.AppSteps.tap;

/**
 * A signed-in driver who picked a start and an end on the home opens /frbusiness/driver_release_schedule
 * with the route (as SelectAddressFragment opens it), picks another end and the seats in the form and publishes it:
 * hotwheel-route/driverPublish gets the addresses, time, seats and user, the stand-in gives the route an id, and the page
 * closes with it.
 */
@RunWith(RobolectricTestRunner.class)
public class DriverPublishRouteActivityTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty("belvivo.env.host", "http://127.0.0.1:" + BackendStandIn.start() + "/");
    }

    @AfterClass
    public static void stopBackend() {
        BackendStandIn.stop();
    }

    private static RouteLocation place(String title, double lat, double lng) {
        RouteLocation location = new RouteLocation();
        location.setTitle(title);
        location.setLat(lat);
        location.setLng(lng);
        location.setCityCode("0571");
        location.setCityName("杭州市");
        return location;
    }

    @Test
    public void theDriverPublishesTheRouteAndThePageClosesWithItsId() {
        AppSteps.startSignedIn("13800138011", "t-rs-drv");
        RouteData route = new RouteData();
        route.setStartAddress(place("武林广场", 30.2720, 120.1640));
        route.setEndAddress(place("杭州东站", 30.2906, 120.2127));
        long startTime = System.currentTimeMillis() + 7200_000L;
        route.setStartTime(startTime);
        route.setSeatCapacity(3);

        AppRouter.build("/frbusiness/driver_release_schedule").withParam("routeData", route).open();
        DriverPublishRouteActivity page = Robolectric.buildActivity(DriverPublishRouteActivity.class,
                AppSteps.started(DriverPublishRouteActivity.class)).setup().get();
        assertTrue(((TextView) page.findViewById(R.id.tv_trip_start)).getText().toString().endsWith("武林广场"));
        // the end is picked again in the address search the form opens, the seats in its seat picker
        AppSteps.pickSearched(page, page.findViewById(R.id.tv_trip_end), cn.belvivo.common.module.search.AddressConfig.Type.END,
                AppSteps.place("西湖文化广场", 30.2770, 120.1650, "0571"));
        assertTrue(((TextView) page.findViewById(R.id.tv_trip_end)).getText().toString().endsWith("西湖文化广场"));
        tap(page.findViewById(R.id.tv_trip_num));
        android.app.Dialog seats = ShadowDialog.getLatestDialog();
        // the seat picker slides up before a finger can reach it
        assertTrue(AppSteps.waitUntil(() -> seats.findViewById(R.id.rs_choose_person_num_ll_2).isShown()));
        tap(seats.findViewById(R.id.rs_choose_person_num_ll_2));
        tap(seats.findViewById(R.id.confirm));
        assertEquals("2座", ((TextView) page.findViewById(R.id.tv_trip_num)).getText().toString());
        tap(page.publishButton);

        assertTrue(waitUntil(page::isFinishing));
        List<server.Received> received = BackendStandIn.received("hotwheel-route/driverPublish/3.0");
        Map<String, String> form = received.get(received.size() - 1).form;
        assertEquals("武林广场", form.get("startAddress"));
        assertEquals("西湖文化广场", form.get("endAddress"));
        assertEquals(String.valueOf(startTime), form.get("startTime"));
        assertEquals("2", form.get("seatCapacity"));
        assertEquals("813800138011", form.get("uid"));
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        String routeId = shadowOf(page).getResultIntent().getStringExtra("routeId");
        assertEquals("武林广场", RideshareHandlers.DRIVER_ROUTES.get(routeId).startAddress);
    }
}
