package cn.belvivo.autodrive.module.dispatch;

import com.alibaba.fastjson.JSONObject;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.BackendStandIn;
import server.ServerState;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.AppSteps.openRobotaxiHome;
import static testsupport.AppSteps.started;
import static testsupport.AppSteps.tapInDialog;
import static testsupport.AppSteps.waitUntil;

/**
 * A robotaxi call that no car takes within the wait finds no car: the wait page asks whether to keep waiting;
 * 继续等待 calls the trip again as a new order, which the page waits for, and the car that then takes it is
 * shown.
 */
@RunWith(RobolectricTestRunner.class)
public class RobotaxiNoCarTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty("belvivo.env.host", "http://127.0.0.1:" + BackendStandIn.start() + "/");
    }

    @AfterClass
    public static void stopBackend() {
        BackendStandIn.stop();
    }

    @Test
    public void keepingOnWaitingCallsTheRobotaxiAgain() {
        ServerState state = BackendStandIn.state();
        JSONObject order = JSONObject.parseObject("{\"orderNo\":\"9048\",\"uid\":\"813800000472\",\"orderStatus\":1,"
                + "\"orderBizStatus\":1,\"startLocation\":{\"name\":\"武林广场站\",\"lt\":30.2720,\"lg\":120.1630}}");
        synchronized (state) {
            state.robotaxiCities.put("0571", "00:00-23:59");
            order.put("callTime", state.now());
            state.robotaxiOrders.add(order);
        }

        openRobotaxiHome("13800000472", "T-AUTO-48");
        tapInDialog("进入行程");
        DispatchActivity page = Robolectric.buildActivity(DispatchActivity.class, started(DispatchActivity.class)).setup().get();
        assertTrue(waitUntil(() -> !BackendStandIn.received("autopilot-front/queryOrderStatus/1.0").isEmpty()));

        // the wait passes with no car free: the order finds no car, and the page asks
        synchronized (state) {
            state.clockShiftMillis = (state.noAnswerSeconds + 1) * 1000L;
        }
        int asked = BackendStandIn.received("autopilot-front/queryOrderStatus/1.0").size();
        assertTrue(waitUntil(() -> BackendStandIn.received("autopilot-front/queryOrderStatus/1.0").size() > asked));
        tapInDialog("继续等待");
        assertEquals(11, order.getIntValue("orderBizStatus"));
        assertTrue(waitUntil(() -> !BackendStandIn.received("autopilot/continueCallDemand/1.0").isEmpty()));
        assertEquals("9048", BackendStandIn.received("autopilot/continueCallDemand/1.0").get(0).form.get("oldOrderNo"));

        // the trip is sought again as a new order, which the page waits for
        assertTrue(waitUntil(() -> state.robotaxiOrders.size() == 2));
        JSONObject again = state.robotaxiOrders.get(1);
        String againNo = again.getString("orderNo");
        assertEquals(1, again.getIntValue("orderBizStatus"));
        assertTrue(waitUntil(() -> BackendStandIn.received("autopilot-front/queryOrderStatus/1.0").stream()
                .anyMatch(r -> againNo.equals(r.form.get("orderNo")))));
        assertFalse(page.isFinishing());

        // a car comes free near the start and takes it: the order's page opens
        JSONObject car = new JSONObject();
        car.put("vehicleNo", "浙A0R048");
        car.put("cityCode", "0571");
        car.put("lt", 30.2725);
        car.put("lg", 120.1635);
        car.put("direction", 0);
        car.put("free", true);
        synchronized (state) {
            state.robotaxis.add(car);
        }
        assertTrue(waitUntil(() -> again.getIntValue("orderBizStatus") == 3));
        java.util.concurrent.atomic.AtomicBoolean opened = new java.util.concurrent.atomic.AtomicBoolean();
        waitUntil(() -> {
            android.content.Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && next.getExtras() != null && againNo.equals(String.valueOf(next.getExtras().get("orderNo")))) {
                opened.set(true);
            }
            return opened.get();
        });
        assertTrue("the order's page did not open", opened.get());
    }
}
