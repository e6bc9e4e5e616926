package cn.belvivo.zy.product.service;

import android.view.View;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import cn.belvivo.common.config2.AppSettings;
import cn.belvivo.common.sqlDTO.LocationInfo;
import cn.belvivo.zy.R;
import server.BackendStandIn;
import server.ServerState;
import shadows.ShadowGifInfoHandle;

import static org.junit.Assert.assertTrue;
import static testsupport.AppSteps.locateDevice;
import static testsupport.AppSteps.openZyTrip;
import static testsupport.AppSteps.waitForText;
import static testsupport.AppSteps.waitUntil;
import static testsupport.AppSteps.zyTrip;

/**
 * The zy in-trip page's urge-driver icon (UrgeDriverManager): while the driver is on the
 * way, the page asks the backend for its icons (bps/commonIconDynamicMerge/2.0) and polls the
 * driver's route to the start (trace-server/queryUploadPolyline/1.0); the city offers the icon and
 * the driver is under six minutes away, so the icon shows, with its guide in the backend's words.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGifInfoHandle.class, instrumentedPackages = "pl.droidsonroids.gif")
public class ZyUrgeDriverTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty("belvivo.env.host", "http://127.0.0.1:" + BackendStandIn.start() + "/");
    }

    @AfterClass
    public static void stopBackend() {
        BackendStandIn.stop();
    }

    @Test
    public void aNearDriverOnTheWayCanBeUrged() {
        ServerState state = BackendStandIn.state();
        state.urgeDriverCities.put("0571", "摇一摇手机，催师傅快点到");
        // The user stands at the start, in 杭州 (0571): the trip is made in the city the app locates.
        LocationInfo here = new LocationInfo();
        here.setLat(30.2741);
        here.setLng(120.1551);
        here.setCityCode("0571");
        AppSettings.saveLocationInfo(here);
        locateDevice(30.2741, 120.1551);
        ServerState.Trip trip = zyTrip("13290032", 9);
        // About 1.1 km north of the start: under two minutes at the stand-in's driving speed.
        state.driverPositions.put("13290032", new double[] {30.2841, 120.1551});
        ZyServiceFragment page = openZyTrip("13812340032", "token-zy-32", trip);
        View urge = page.getView().findViewById(R.id.zy_service_urge);
        assertTrue(waitUntil(() -> urge.getVisibility() == View.VISIBLE));
        waitForText(page.getActivity().getWindow().getDecorView(), "摇一摇手机，催师傅快点到");
    }
}
