/*
 * Checks the first pickup-spot query the home sends once the device is placed at a fixed position.
 * BackendStandIn is started on a local port before the class and stopped after it. The test
 * registers a token for the phone, stores that login, and adds a geocode place at the same point
 * as the device. It then opens the home and polls the backend's received requests until the query
 * appears. Finally it splits the query's centre field on the comma and expects the latitude first
 * and the longitude second.
 */
package cn.belvivo.customer.home;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.BackendStandIn;
import server.ServerState;
import shadows.ShadowGeocodeSearch;

import static org.junit.Assert.assertEquals;
import static testsupport.AppSteps.agreeAndPassSplash;
import static testsupport.AppSteps.closeCapSecret;
import static testsupport.AppSteps.idle;
import static testsupport.AppSteps.locateDevice;
import static testsupport.AppSteps.openHome;
import static testsupport.AppSteps.storeLogin;
import static testsupport.AppSteps.waitUntil;

/**
 * The pickup spots the home asks for once its map follows the phone: around the map's centre, sent
 * latitude first as the service reads it (RpService takes the centre as lat, lng).
 */
@RunWith(RobolectricTestRunner.class)
public class CustomerHomePickupSpotTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        // The app takes its backend host from this property, so it is set here, before any test
        // opens the app, to the port BackendStandIn.start returned.
        System.setProperty("belvivo.env.host", "http://127.0.0.1:" + BackendStandIn.start() + "/");
    }

    @AfterClass
    public static void stopBackend() {
        BackendStandIn.stop();
    }

    @Test
    public void pickupSpotsAreAskedForAroundThePhoneLatitudeFirst() {
        closeCapSecret();
        // The geocode place sits at the very point given to locateDevice below, so the map centre
        // and the place agree.
        ShadowGeocodeSearch.PLACES.add(new ShadowGeocodeSearch.Place("B001", "武林广场", 30.2717, 120.1633, "杭州市", "0571", "下城区", "330103"));
        ServerState state = BackendStandIn.state();
        synchronized (state) {
            state.tokens.put("T-SPOT", "13800000022");
        }
        storeLogin("13800000022", "T-SPOT");
        locateDevice(30.2717, 120.1633);
        agreeAndPassSplash();

        openHome();
        // Polls up to 150 rounds of idle(100) so the home has time to follow the device and send
        // the query before the final wait.
        for (int i = 0; i < 150 && BackendStandIn.received("poi-center/queryPickupSpots/1.0").isEmpty(); i++) {
            idle(100);
        }
        waitUntil(() -> !BackendStandIn.received("poi-center/queryPickupSpots/1.0").isEmpty());

        String[] center = BackendStandIn.received("poi-center/queryPickupSpots/1.0").get(0).form.get("center").split(",");
        // A tolerance of 1e-6 allows for the text round trip; if the order were swapped, the first
        // part would read 120.1633 and fail this check by about 90.
        assertEquals(30.2717, Double.parseDouble(center[0]), 1e-6);
        assertEquals(120.1633, Double.parseDouble(center[1]), 1e-6);
    }
}
