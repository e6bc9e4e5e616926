package cn.belvivo.customer.cancel;

import android.content.Intent;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;

import cn.belvivo.customer.product.pay.PayActivity;
import cn.belvivo.customer.product.service.CustomerServiceFragment;
import server.BackendStandIn;
import server.ServerState;

import static org.junit.Assert.assertEquals;
import static testsupport.AppSteps.cancelFromTripCard;
import static testsupport.AppSteps.openHomeWithTrip;
import static testsupport.AppSteps.started;
import static testsupport.AppSteps.trip;
import static testsupport.AppSteps.waitForFragment;

/**
 * The cancel rule: past the free minutes after the driver took the order, cancelling costs the
 * fee, and the cancel leads to paying it (the order's pay page) instead of the reasons.
 */
@RunWith(RobolectricTestRunner.class)
public class CancelFeeTest {

    private static final String PHONE = "13800000142";
    private static final String ORDER = "81430142";

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty("belvivo.env.host", "http://127.0.0.1:" + BackendStandIn.start() + "/");
    }

    @AfterClass
    public static void stopBackend() {
        BackendStandIn.stop();
    }

    @Test
    public void aLateCancelLeadsToPayingTheFee() {
        ServerState state = BackendStandIn.state();
        ServerState.Demand demand = new ServerState.Demand("D" + ORDER, Long.parseLong(ORDER), PHONE, new HashMap<String, String>());
        synchronized (state) {
            // The driver took the order a minute past the free minutes ago.
            demand.state = 4;
            demand.acceptedAt = state.now() - (state.freeCancelMinutes + 1) * 60_000L;
            state.demands.put(demand.demandNo, demand);
        }
        CustomerServiceFragment page = waitForFragment(openHomeWithTrip(PHONE, "T-CANCEL-FEE", trip(ORDER, 9)), CustomerServiceFragment.class);
        cancelFromTripCard(page);
        assertEquals(6, demand.state);
        assertEquals(state.cancelFee, demand.cancelFee);

        Intent pay = started(PayActivity.class);
        assertEquals(ORDER, pay.getStringExtra("PARAMS_ORDERID"));
    }
}
