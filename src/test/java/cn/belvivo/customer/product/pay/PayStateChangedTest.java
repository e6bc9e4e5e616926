package cn.belvivo.customer.product.pay;

import android.content.Intent;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import cn.belvivo.customer.product.over.OverActivity;
import server.BackendStandIn;
import server.ServerState;
import shadows.ShadowGifInfoHandle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static testsupport.AppSteps.openHomeWithTrip;
import static testsupport.AppSteps.started;
import static testsupport.AppSteps.trip;

/**
 * The pay page's rule for a bill no longer to pay: the trip was settled before the page asked for
 * its bill; the backend refuses the bill, and the page goes on to the order's current page (the
 * finished page, by its route) and closes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGifInfoHandle.class, instrumentedPackages = "pl.droidsonroids.gif")
public class PayStateChangedTest {

    private static final String PHONE = "13812340025";
    private static final String ORDER = "81430025";

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty("belvivo.env.host", "http://127.0.0.1:" + BackendStandIn.start() + "/");
    }

    @AfterClass
    public static void stopBackend() {
        BackendStandIn.stop();
    }

    @Test
    public void billOfASettledTripLeadsToItsFinishedPage() {
        ServerState state = BackendStandIn.state();
        ServerState.Trip trip = trip(ORDER, 5);
        openHomeWithTrip(PHONE, "token-settled", trip);
        Intent payIntent = started(PayActivity.class);
        synchronized (state) {
            trip.bizStatus = 6;
        }
        PayActivity pay = Robolectric.buildActivity(PayActivity.class, payIntent).setup().get();

        Intent over = started(OverActivity.class);
        assertEquals(Long.parseLong(ORDER), over.getLongExtra("orderNo", 0));
        assertEquals(50002, BackendStandIn.received("bps/pullBill/1.0").get(0).code);
        assertTrue(pay.isFinishing());
    }
}
