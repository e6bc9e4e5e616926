/*
 * Opens the cancel-reason page for a reserved order through the reserve tests' helpers. Before any
 * reason is submitted, it moves that order on to status 2 in the backend's state. It checks that
 * the cancel request is still sent with the chosen reason, and that the page finishes with
 * RESULT_CANCELED. It also checks that the order's status stays 2.
 */
package cn.belvivo.cccx_rent.pages.order.detail.reserve;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import cn.belvivo.cccx_rent.R;
import cn.belvivo.cccx_rent.pages.order.cancel_reason.CancleReasonActivity;
import server.BackendStandIn;
import shadows.ShadowGifInfoHandle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.AppSteps.findText;
import static testsupport.AppSteps.layout;
import static testsupport.AppSteps.waitUntil;
import static testsupport.AppSteps.tap;

/**
 * The cancel-reason page of an order the store moved on meanwhile: the backend refuses the
 * cancel (4812) and the page closes without a result, so the order is not taken as cancelled.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGifInfoHandle.class, instrumentedPackages = "pl.droidsonroids.gif")
public class OrderReserveCancelMovedOnTest {
    private static final String PHONE = "13800000656";

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty("belvivo.env.host", "http://127.0.0.1:" + BackendStandIn.start() + "/");
    }

    @AfterClass
    public static void stopBackend() {
        BackendStandIn.stop();
    }

    @Test
    public void anOrderMovedOnIsNotCancelled() {
        // The returned object is the backend's own copy of the order, so changing it below changes
        // what the backend sees.
        JSONObject order = OrderReserveFragmentTest.reservedOrder(PHONE, "7100000656");
        CancleReasonActivity reasons = OrderReserveCancelTest.openCancelReasons(PHONE, order);
        synchronized (BackendStandIn.state()) {
            // Set only after the page is open, so the page still offers the cancel while the
            // backend's order has already moved on.
            order.put("orderStatus", 2);
        }

        RecyclerView list = layout(reasons.findViewById(R.id.rv_cancel_reason));
        // The row, the found text's parent, is what gets tapped to choose the reason.
        tap(((View) findText(list, "车型选错了").getParent()));
        tap(reasons.findViewById(R.id.cancel_btn_submit));

        assertTrue(waitUntil(reasons::isFinishing));
        // Code 23 is how the tapped reason 车型选错了 is sent.
        assertEquals("23", BackendStandIn.received("rent/cancelOrder/1.0").get(0).form.get("cancelReason"));
        assertEquals(Activity.RESULT_CANCELED, shadowOf(reasons).getResultCode());
        synchronized (BackendStandIn.state()) {
            // Still 2: the refused cancel left the order as it was, unlike the status 4 a
            // successful cancel sets.
            assertEquals(2, order.getIntValue("orderStatus"));
        }
    }
}
