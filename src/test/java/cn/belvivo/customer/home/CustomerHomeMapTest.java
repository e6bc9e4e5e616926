/*
 * Seeds a geocoded place, a login token and four cars, and stores a last location and a device fix
 * at the same point. It then passes consent and splash and opens the home. After a tap on the
 * locate button, it polls the map's markers until two sit exactly on seeded cars. It checks that
 * the start label names the seeded place, that exactly the two nearby cars are drawn, and that the
 * near-driver request carried the start's coordinates.
 */
package cn.belvivo.customer.home;

import android.widget.TextView;

import com.amap.api.maps.model.Marker;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import belvivo.sdk.map.adapter.map.CaocaoMapFragment;
import cn.belvivo.R;
import cn.belvivo.common.config2.AppSettings;
import cn.belvivo.common.sqlDTO.LocationInfo;
import cn.belvivo.platform.module.home.HomeActivity;
import cn.belvivo.platform.module.home.HomeFragment2;
import server.BackendStandIn;
import server.Received;
import server.ServerState;
import shadows.ShadowGeocodeSearch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static testsupport.AppSteps.agreeAndPassSplash;
import static testsupport.AppSteps.closeCapSecret;
import static testsupport.AppSteps.idle;
import static testsupport.AppSteps.locateDevice;
import static testsupport.AppSteps.openHome;
import static testsupport.AppSteps.storeLogin;
import static testsupport.AppSteps.waitUntil;
import static testsupport.AppSteps.tap;

/**
 * The 专车 home's map: the map loads and follows the phone's position; a tap on "locate me"
 * makes the place there the start, and the free 专车 cars near it (and only those) stand on the map.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomerHomeMapTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty("belvivo.env.host", "http://127.0.0.1:" + BackendStandIn.start() + "/");
    }

    @AfterClass
    public static void stopBackend() {
        BackendStandIn.stop();
    }

    @Test
    public void homeMapShowsTheStartAndTheFreeCarsNearIt() {
        closeCapSecret();
        ShadowGeocodeSearch.PLACES.add(new ShadowGeocodeSearch.Place("B001", "武林广场", 30.2717, 120.1633, "杭州市", "0571", "下城区", "330103"));
        ServerState state = BackendStandIn.state();
        synchronized (state) {
            state.tokens.put("T-MAP", "13800000021");
            // Cars 11 and 12 carry the second value 1 and sit within about 0.002 degrees of the
            // start. Car 13 also carries 1 but is 0.0783 degrees further north (30.35 − 30.2717),
            // roughly 8.7 km away, and car 14 carries 3. The assertions expect only 11 and 12 on
            // the map.
            state.cars.add(new ServerState.Car(11, 1, 30.2730, 120.1650, 90));
            state.cars.add(new ServerState.Car(12, 1, 30.2690, 120.1600, 180));
            state.cars.add(new ServerState.Car(13, 1, 30.3500, 120.1633, 0));
            state.cars.add(new ServerState.Car(14, 3, 30.2720, 120.1640, 0));
        }
        storeLogin("13800000021", "T-MAP");
        LocationInfo stored = new LocationInfo();
        stored.setLat(30.2717);
        stored.setLng(120.1633);
        stored.setCityCode("0571");
        // The stored location matches the device fix below, so both report the same point, with
        // city code "0571".
        AppSettings.saveLocationInfo(stored);
        locateDevice(30.2717, 120.1633);
        agreeAndPassSplash();

        HomeActivity home = openHome();
        CaocaoMapFragment map = (CaocaoMapFragment) home.findFragment(HomeFragment2.class)
                .getChildFragmentManager().findFragmentByTag("MapFragment");
        idle(1000);
        tap(home.findViewById(R.id.iv_home_location));
        List<String> cars = new ArrayList<>();
        // Polls up to 150 rounds of 100 ms, at most 15 s, and stops as soon as two matching
        // markers appear.
        for (int i = 0; i < 150 && cars.size() < 2; i++) {
            idle(100);
            cars = carsOn(map);
        }
        // A second wait through waitUntil runs before the final read, so a loop that ran out of
        // rounds still gets more time.
        waitUntil(() -> carsOn(map).size() >= 2);
        cars = carsOn(map);

        TextView start = home.findViewById(R.id.tv_strart_info);
        // The list of received calls is the assertion message, so a failure shows which requests
        // the app made.
        assertEquals(String.valueOf(BackendStandIn.received()), "武林广场", start.getText().toString());
        assertEquals(2, cars.size());
        // Double's string form drops trailing zeros, so car 11 at 30.2730, 120.1650 becomes
        // "30.273,120.165" and car 12 at 30.2690, 120.1600 becomes "30.269,120.16".
        assertTrue(cars.contains("30.273,120.165") && cars.contains("30.269,120.16"));
        Received nearCars = BackendStandIn.received("bps/nearDriver/3.0").get(0);
        // The request's "lt" and "lg" form fields are parsed back to doubles and compared with the
        // start's coordinates within 1e-6.
        assertEquals(30.2717, Double.parseDouble(nearCars.form.get("lt")), 1e-6);
        assertEquals(120.1633, Double.parseDouble(nearCars.form.get("lg")), 1e-6);
    }

    /** The markers standing where the stand-in's cars are, as "lat,lng". */
    private static List<String> carsOn(CaocaoMapFragment map) {
        List<String> at = new ArrayList<>();
        // getMap() can be null before the map has loaded. The empty list returned then keeps the
        // caller polling.
        if (map.getMap() == null) {
            return at;
        }
        // getReal() is cast to AMap so its getMapScreenMarkers can list the markers on screen.
        for (Marker marker : ((com.amap.api.maps.AMap) map.getMap().getReal()).getMapScreenMarkers()) {
            for (ServerState.Car car : BackendStandIn.state().cars) {
                // Exact double equality matches only markers placed at a car's exact coordinates,
                // and a marker adds one entry for each car it matches.
                if (marker.getPosition().latitude == car.lat && marker.getPosition().longitude == car.lng) {
                    at.add(car.lat + "," + car.lng);
                }
            }
        }
        return at;
    }
}
