package cn.belvivo.zy.product.service;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import cn.belvivo.common.config2.AppSettings;
import cn.belvivo.common.sqlDTO.LocationInfo;
import cn.belvivo.common.travel.module.root.MapOrderRootActivity;
import cn.belvivo.customer.product.dispatch.CustomerDispatchOrderFragment;
import cn.belvivo.platform.module.home.HomeActivity;
import server.BackendStandIn;
import server.ServerState;
import shadows.ShadowGifInfoHandle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static testsupport.AppSteps.findText;
import static testsupport.AppSteps.locateDevice;
import static testsupport.AppSteps.openZyTrip;
import static testsupport.AppSteps.runPushService;
import static testsupport.AppSteps.shownDialog;
import static testsupport.AppSteps.started;
import static testsupport.AppSteps.tapInDialog;
import static testsupport.AppSteps.waitForFragment;
import static testsupport.AppSteps.waitForText;
import static testsupport.AppSteps.waitUntil;
import static testsupport.AppSteps.zyTrip;

/**
 * A zy order whose driver cancels: the backend pushes the cancel (-1190) over the long connection, the
 * in-trip page asks why the order ended (cp-order/queryCancelInfo) and shows the driver-cancel dialog;
 * 重新叫车 calls again under a new demand (demand/genericReOrderWithCancel), the app goes home, and the
 * home's unfinished-order check opens the new order's wait page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGifInfoHandle.class, instrumentedPackages = "pl.droidsonroids.gif")
public class ZyDriverCancelTest {

    private static final String PHONE = "13812340041";

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty("belvivo.env.host", "http://127.0.0.1:" + BackendStandIn.start() + "/");
    }

    @AfterClass
    public static void stopBackend() {
        BackendStandIn.stop();
    }

    @Test
    public void callingAgainAfterTheDriverCancelsWaitsForANewDriver() {
        ServerState state = BackendStandIn.state();
        // The user stands at the start, in 杭州 (0571): the trip is made in the city the app locates.
        LocationInfo here = new LocationInfo();
        here.setLat(30.2741);
        here.setLng(120.1551);
        here.setCityCode("0571");
        AppSettings.saveLocationInfo(here);
        locateDevice(30.2741, 120.1551);
        ServerState.Trip trip = zyTrip("13290041", 9);
        trip.demandNo = "D13290041";
        openZyTrip(PHONE, "token-zy-41", trip);
        runPushService();
        synchronized (state) {
            trip.closedBy = "driver";
        }
        // The in-trip page hears the cancel and shows the backend's words in its dialog.
        assertTrue(waitUntil(() -> shownDialog("很抱歉，司机因故取消了订单，本次取消您无需承担责任，是否重新叫车？") != null));
        tapInDialog("重新叫车");
        assertTrue(waitUntil(() -> !BackendStandIn.received("demand/genericReOrderWithCancel/1.0").isEmpty()));

        Robolectric.buildActivity(HomeActivity.class, started(HomeActivity.class)).setup().get();
        MapOrderRootActivity root = Robolectric.buildActivity(MapOrderRootActivity.class,
                started(MapOrderRootActivity.class)).setup().get();
        CustomerDispatchOrderFragment wait = waitForFragment(root, CustomerDispatchOrderFragment.class);
        // The new order waits for a driver under a new demand; the old one ended.
        ServerState.Trip again = state.trips.get(PHONE).get(0);
        assertNotEquals(trip.orderNo, again.orderNo);
        assertNotEquals(trip.demandNo, again.demandNo);
        assertEquals(13, again.biz);
        assertEquals(1, again.bizStatus);
        assertTrue(trip.finished);
        // The wait page shows the new demand, which it then reads from the backend, and offers 取消用车.
        waitForText(wait.getView(), again.demandNo);
        assertNotNull(findText(wait.getView(), "取消用车"));
        assertTrue(waitUntil(() -> BackendStandIn.received("demand/queryDemandDetail/1.0").stream()
                .anyMatch(r -> again.demandNo.equals(r.form.get("demandNo")) && r.code == 0)));
    }
}
