package cn.belvivo.zytaxi.product.service;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import server.BackendStandIn;
import server.ServerState;
import shadows.ShadowGifInfoHandle;

import static testsupport.AppSteps.openZytaxiTrip;
import static testsupport.AppSteps.waitForText;

/**
 * The zy taxi's in-trip page: a user whose zy taxi (business 89) driver is on the way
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
        trip.statusName = "司机正在赶来";
        TaxiServiceFragment page = openZytaxiTrip(PHONE, "token-zytaxi-31", trip, 9);
        waitForText(page.getView(), "司机正在赶来");
    }
}
