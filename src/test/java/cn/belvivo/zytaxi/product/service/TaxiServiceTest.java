package cn.belvivo.zytaxi.product.service;

import android.view.View;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import cn.belvivo.common.travel.module.root.MapOrderRootActivity;
import server.BackendStandIn;
import server.ServerState;
import shadows.ShadowGifInfoHandle;

import static testsupport.AppSteps.openHomeWithTrip;
import static testsupport.AppSteps.started;
import static testsupport.AppSteps.waitForFragment;
import static testsupport.AppSteps.waitForText;

/**
 * Job 31, the zy taxi's in-trip page: a user whose zy taxi (business 89) driver is on the way
 * starts the app; the home's unfinished-order check hands the order to the zy taxi's order jump,
 * which opens the taxi's service page with what the backend says of the order.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGifInfoHandle.class, instrumentedPackages = "pl.droidsonroids.gif")
public class TaxiServiceTest {

    private static final String PHONE = "13812340031";
    private static final String ORDER = "89430031";

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty("belvivo.env.host", "http://127.0.0.1:" + BackendStandIn.start() + "/");
    }

    @AfterClass
    public static void stopBackend() {
        BackendStandIn.stop();
    }

    @Test
    public void anUnfinishedTaxiOrderOpensItsInTripPage() {
        ServerState.Trip trip = new ServerState.Trip(ORDER, 89, "出租车", "西湖文化广场", "杭州东站",
                BackendStandIn.state().now());
        trip.bizStatus = 9;
        trip.statusName = "司机正在赶来";
        trip.startLat = 30.2741;
        trip.startLng = 120.1551;
        trip.endLat = 30.2906;
        trip.endLng = 120.2127;
        trip.driverName = "李师傅";
        trip.carNumber = "浙A8T001";
        openHomeWithTrip(PHONE, "token-zytaxi-31", trip);

        // The order's page opens in the trip pages' own activity.
        MapOrderRootActivity root = Robolectric.buildActivity(MapOrderRootActivity.class,
                started(MapOrderRootActivity.class)).setup().get();
        TaxiServiceFragment page = waitForFragment(root, TaxiServiceFragment.class);
        View card = page.getView();
        waitForText(card, "司机正在赶来");
    }
}
