package cn.belvivo.rideshare.trip;

import android.app.Activity;
import android.widget.Button;
import android.widget.LinearLayout;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

import belvivo.sdk.router.AppRouter;
import cn.belvivo.rideshare.trip.entity.RouteData;
import cn.belvivo.rideshare.trip.entity.RouteLocation;
import server.BackendStandIn;
import server.RideshareHandlers;
import testsupport.AppSteps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.AppSteps.waitUntil;

/**
 * Job 51: a signed-in passenger who picked a start and an end on the home opens
 * /frbusiness/passenager_release_schedule with the trip (as SelectAddressFragment opens it) and publishes it:
 * hotwheel-route/passengerPublish gets the addresses, seats, user and where the user is, and the trip becomes the
 * user's pending trip.
 */
@RunWith(RobolectricTestRunner.class)
public class PassengerPublishRouteActivityTest {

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
    public void thePassengerPublishesTheTripAndItBecomesPending() {
        cn.belvivo.common.sqlDTO.LocationInfo located = new cn.belvivo.common.sqlDTO.LocationInfo();
        located.setLat(30.2741);
        located.setLng(120.1551);
        located.setCityCode("0571");
        cn.belvivo.common.config2.AppSettings.saveLocationInfo(located);
        AppSteps.startSignedIn("13800138012", "t-rs-pax");
        RouteData route = new RouteData();
        route.setStartAddress(place("武林广场", 30.2720, 120.1640));
        route.setEndAddress(place("杭州东站", 30.2906, 120.2127));
        long startTime = System.currentTimeMillis() + 7200_000L;
        route.setStartTime(startTime);
        route.setSeatCapacity(3);

        AppRouter.build("/frbusiness/passenager_release_schedule?needLogin=1").withParam("routeData", route).open();
        PassengerPublishRouteActivity page = Robolectric.buildActivity(PassengerPublishRouteActivity.class,
                AppSteps.started(PassengerPublishRouteActivity.class)).setup().get();
        LinearLayout content = (LinearLayout) ((android.view.ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(((android.widget.TextView) content.getChildAt(0)).getText().toString().startsWith("武林广场 - 杭州东站"));
        ((Button) content.getChildAt(1)).performClick();

        assertTrue(waitUntil(page::isFinishing));
        List<server.Received> received = BackendStandIn.received("hotwheel-route/passengerPublish/5.0");
        Map<String, String> form = received.get(received.size() - 1).form;
        assertEquals("武林广场", form.get("startAddress"));
        assertEquals("杭州东站", form.get("endAddress"));
        assertEquals("3", form.get("seatCapacity"));
        assertEquals("813800138012", form.get("uid"));
        assertEquals("30.2741", form.get("currentLat"));
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        String routeId = shadowOf(page).getResultIntent().getStringExtra("routeId");
        RideshareHandlers.PendingTrip pending = RideshareHandlers.PENDING_TRIPS.get("813800138012").get(0);
        assertEquals(routeId, pending.routeId);
        assertEquals(1, pending.role);
    }
}
