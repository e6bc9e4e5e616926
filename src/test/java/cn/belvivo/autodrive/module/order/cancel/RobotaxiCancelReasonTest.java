/*
 * Checks the cancel-reason page against the local backend. The test seeds one order and two
 * reasons, then opens the page from a link carrying orderNo and driverNo. It picks the second
 * reason, then checks both the request the page sent and the order the backend updated.
 */
package cn.belvivo.autodrive.module.order.cancel;

import android.view.ViewGroup;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.BackendStandIn;
import server.Received;
import server.ServerState;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.AppSteps.openLink;
import static testsupport.AppSteps.toastShown;
import static testsupport.AppSteps.waitUntil;

/**
 * The robotaxi's cancel reason: an H5 link opens /auto/cancelReason for the user's cancelled robotaxi order; the
 * page lists the backend's cancel reasons and records the one the user picks for the order.
 */
@RunWith(RobolectricTestRunner.class)
public class RobotaxiCancelReasonTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty("belvivo.env.host", "http://127.0.0.1:" + BackendStandIn.start() + "/");
    }

    @AfterClass
    public static void stopBackend() {
        BackendStandIn.stop();
    }

    @Test
    public void userTellsWhyTheRobotaxiOrderWasCancelled() {
        ServerState state = BackendStandIn.state();
        JSONObject order = JSONObject.parseObject("{\"orderNo\":\"9148\",\"uid\":\"813800000481\",\"orderStatus\":12,"
                + "\"orderBizStatus\":12}");
        synchronized (state) {
            state.robotaxiOrders.add(order);
            state.revokeReasons.put("101", "等待时间太长");
            state.revokeReasons.put("102", "行程有变");
        }

        CancelReasonActivity page = openLink("13800000481", "T-AUTO-481", "/auto/cancelReason?orderNo=9148&driverNo=77",
                CancelReasonActivity.class).get();
        // The list has no id of its own, so it is reached as the first child of the content view.
        ListView list = (ListView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        // There must be two rows, one per seeded reason; the wait covers the load.
        assertTrue(waitUntil(() -> list.getAdapter().getCount() == 2));
        assertEquals("行程有变", list.getAdapter().getItem(1));

        // Clicking row 1 picks 行程有变, so its code 102 must reach the backend together with the
        // link's driverNo 77.
        shadowOf(list).performItemClick(1);
        // After the pick the page closes itself, and a toast thanks the user.
        assertTrue(waitUntil(page::isFinishing));
        assertTrue(toastShown("感谢您的反馈"));
        Received sent = BackendStandIn.received("bps/UpdateRevokeReason/1.0").get(0);
        assertEquals("102", sent.form.get("revokeCode"));
        assertEquals("77", sent.form.get("driverNo"));
        synchronized (state) {
            // The backend writes the picked reason's text onto the shared order object.
            assertEquals("行程有变", order.getString("revokeReason"));
        }
    }
}
