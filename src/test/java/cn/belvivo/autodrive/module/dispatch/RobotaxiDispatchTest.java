/*
 * Seeds an open city and one order still seeking a car, then opens the robotaxi home as a user.
 * 进入行程 in the home's dialog starts the wait, which is built from the intent the app started for
 * it. The test waits for the page's first status query and checks the order number. Then it
 * cancels through the button and its confirm dialog, waits for the page to finish, and checks both
 * the cancel request and the order's status in the backend state.
 */
package cn.belvivo.autodrive.module.dispatch;

import com.alibaba.fastjson.JSONObject;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.belvivo.autodrive.R;
import server.BackendStandIn;
import server.Received;
import server.ServerState;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static testsupport.AppSteps.openRobotaxiHome;
import static testsupport.AppSteps.started;
import static testsupport.AppSteps.tapInDialog;
import static testsupport.AppSteps.waitUntil;
import static testsupport.AppSteps.tap;

/**
 * The robotaxi dispatch: a user whose robotaxi call is still looking for a car opens the
 * robotaxi home, which offers the unfinished order; the wait page asks the order's state, and the
 * user cancels the call there, which ends the order at the backend and closes the page.
 */
@RunWith(RobolectricTestRunner.class)
public class RobotaxiDispatchTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty("belvivo.env.host", "http://127.0.0.1:" + BackendStandIn.start() + "/");
    }

    @AfterClass
    public static void stopBackend() {
        BackendStandIn.stop();
    }

    @Test
    public void userCancelsTheCallWhileTheRobotaxiIsSought() {
        ServerState state = BackendStandIn.state();
        // Unlike the found-car test, this order carries no cityCode.
        JSONObject order = JSONObject.parseObject("{\"orderNo\":\"9047\",\"uid\":\"813800000471\",\"orderStatus\":1,"
                + "\"orderBizStatus\":1,\"startLocation\":{\"name\":\"武林广场站\",\"lt\":30.2720,\"lg\":120.1630}}");
        synchronized (state) {
            state.robotaxiCities.put("0571", "00:00-23:59");
            state.robotaxiOrders.add(order);
        }

        openRobotaxiHome("13800000471", "T-AUTO-47");
        tapInDialog("进入行程");
        DispatchActivity page = Robolectric.buildActivity(DispatchActivity.class, started(DispatchActivity.class)).setup().get();
        // The page must query the order's status at least once before the cancel, so the wait is
        // confirmed to be running.
        assertTrue(waitUntil(() -> !BackendStandIn.received("autopilot-front/queryOrderStatus/1.0").isEmpty()));
        assertEquals("9047", BackendStandIn.received("autopilot-front/queryOrderStatus/1.0").get(0).form.get("orderNo"));

        // The cancel takes two taps: the page's button, then 取消呼叫 in the dialog it opens.
        tap(page.findViewById(R.id.btn_cancel));
        tapInDialog("取消呼叫");
        // Polled until the page finishes, since it closes only after the cancel has been handled.
        assertTrue(waitUntil(page::isFinishing));

        // The first cancelDemand request received must name the seeded order.
        Received cancel = BackendStandIn.received("autopilot-front/cancelDemand/1.0").get(0);
        assertEquals("9047", cancel.form.get("orderNo"));
        synchronized (state) {
            // The backend changed the seeded order in place, moving orderBizStatus from 1 to 12.
            assertEquals(12, order.getIntValue("orderBizStatus"));
        }
    }
}
