/*
 * Seeds the backend's shared state under its lock with one open city, one service-area polygon and
 * four cars, then opens the robotaxi home. It reaches the map fragment through the home fragment's
 * child fragments by their tags. It polls the map's on-screen markers until two cars show. carsOn
 * matches each marker to a seeded car by exact coordinates, so only markers standing at a seeded
 * position count. The test then checks that the fence request was made and that the open-config
 * request carried the city code.
 */
package cn.belvivo.autodrive;

import com.alibaba.fastjson.JSONObject;
import com.amap.api.maps.model.Marker;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import belvivo.sdk.map.adapter.map.CaocaoMapFragment;
import cn.belvivo.autodrive.entrance.xiaoma.ADXHomeActivity;
import cn.belvivo.autodrive.module.home.HomeFragment;
import server.BackendStandIn;
import server.Received;
import server.ServerState;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static testsupport.AppSteps.idle;
import static testsupport.AppSteps.openRobotaxiHome;
import static testsupport.AppSteps.waitUntil;

/**
 * The robotaxi home: an H5 link opens /auto/main; the home asks whether the user's city is
 * served and for its service area, and the free robotaxis near the user (and only those) stand on the map.
 */
@RunWith(RobolectricTestRunner.class)
public class RobotaxiHomeTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty("belvivo.env.host", "http://127.0.0.1:" + BackendStandIn.start() + "/");
    }

    @AfterClass
    public static void stopBackend() {
        BackendStandIn.stop();
    }

    @Test
    public void homeShowsTheServiceAreaAndTheFreeRobotaxisNearTheUser() {
        ServerState state = BackendStandIn.state();
        // The state is filled while holding its lock, as the other tests do whenever they touch
        // it.
        synchronized (state) {
            state.robotaxiCities.put("0571", "00:00-23:59");
            // The area is four lng,lat corners separated by semicolons, a box from 120.15 to
            // 120.18 and from 30.26 to 30.29.
            state.robotaxiAreas.put("0571", Collections.singletonList(
                    "120.15,30.26;120.18,30.26;120.18,30.29;120.15,30.29"));
            state.robotaxis.add(car("浙A0R001", 30.2730, 120.1650, true));
            state.robotaxis.add(car("浙A0R002", 30.2690, 120.1600, true));
            // This car lies inside the box but is not free, so it must stay off the map.
            state.robotaxis.add(car("浙A0R003", 30.2720, 120.1640, false));
            // At latitude 30.35 this car is north of the box's 30.29 edge, so although it is free
            // it must stay off.
            state.robotaxis.add(car("浙A0R004", 30.3500, 120.1633, true));
        }
        ADXHomeActivity home = openRobotaxiHome("13800000451", "T-AUTO");
        HomeFragment page = (HomeFragment) home.getSupportFragmentManager().findFragmentByTag(HomeFragment.class.getSimpleName());
        CaocaoMapFragment map = (CaocaoMapFragment) page.getChildFragmentManager().findFragmentByTag("MapFragment");
        List<String> cars = new ArrayList<>();
        // Polls up to 150 times with 100 ms of idling each, about 15 s, stopping early once two
        // cars show.
        for (int i = 0; i < 150 && cars.size() < 2; i++) {
            idle(100);
            cars = carsOn(map);
        }
        // A second wait in case the poll ran out, then a fresh read for the assertions.
        waitUntil(() -> carsOn(map).size() >= 2);
        cars = carsOn(map);

        // Exactly two means the busy car and the far car are absent.
        assertEquals(2, cars.size());
        assertTrue(cars.contains("浙A0R001") && cars.contains("浙A0R002"));
        // The fence request may come after the cars are drawn, so it is waited for rather than
        // read at once.
        assertTrue(waitUntil(() -> !BackendStandIn.received("barrier-fence/getOpenRegionFence/1.0").isEmpty()));
        Received open = BackendStandIn.received("autopilot/queryCityOpenConfig/1.0").get(0);
        assertEquals("0571", open.form.get("cityCode"));
    }

    /**
     * Builds a car in the JSON shape the backend state holds, with lt and lg as latitude and
     * longitude.
     */
    private static JSONObject car(String no, double lat, double lng, boolean free) {
        JSONObject car = new JSONObject();
        car.put("vehicleNo", no);
        car.put("cityCode", "0571");
        car.put("lt", lat);
        car.put("lg", lng);
        car.put("direction", 0);
        car.put("free", free);
        return car;
    }

    /** The robotaxis (their numbers) whose markers stand where the stand-in's cars are. */
    private static List<String> carsOn(CaocaoMapFragment map) {
        List<String> at = new ArrayList<>();
        // The map may not exist yet while the test polls, and an empty list then just means not
        // yet.
        if (map == null || map.getMap() == null) {
            return at;
        }
        // getReal() unwraps the adapter to the AMap, whose getMapScreenMarkers() gives the markers
        // on screen.
        for (Marker marker : ((com.amap.api.maps.AMap) map.getMap().getReal()).getMapScreenMarkers()) {
            for (JSONObject car : BackendStandIn.state().robotaxis) {
                // Doubles are compared exactly, so a marker counts only at a seeded car's own
                // position; any other marker adds nothing.
                if (marker.getPosition().latitude == car.getDoubleValue("lt") && marker.getPosition().longitude == car.getDoubleValue("lg")) {
                    at.add(car.getString("vehicleNo"));
                }
            }
        }
        return at;
    }
}
