/*
 * Seeds one open city, one order still seeking a car and two free cars, then opens the robotaxi
 * home as a user. Tapping 进入行程 in the home's dialog starts the wait, which is built from the
 * intent the app started for it. The test then checks that the trip page was started for the
 * order, and that the backend's order and cars were changed in place.
 */
package cn.belvivo.autodrive.module.dispatch;

import com.alibaba.fastjson.JSONObject;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.belvivo.autodrive.module.order.OrderDetailActivity;
import server.BackendStandIn;
import server.ServerState;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static testsupport.AppSteps.openRobotaxiHome;
import static testsupport.AppSteps.started;
import static testsupport.AppSteps.tapInDialog;

/**
 * The robotaxi found: a user whose robotaxi call is still looking for a car opens its wait from
 * the home's unfinished order; when the free car nearest the start takes the call, the wait goes on to
 * the trip page of the order.
 */
@RunWith(RobolectricTestRunner.class)
public class RobotaxiCarFoundTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty("belvivo.env.host", "http://127.0.0.1:" + BackendStandIn.start() + "/");
    }

    @AfterClass
    public static void stopBackend() {
        BackendStandIn.stop();
    }

    @Test
    public void theWaitGoesOnToTheTripOnceACarTakesTheCall() {
        ServerState state = BackendStandIn.state();
        // The order starts at orderBizStatus 1, and the assertions below expect 3 once a car has
        // taken it.
        JSONObject order = JSONObject.parseObject("{\"orderNo\":\"9147\",\"uid\":\"813800000472\",\"cityCode\":\"0571\","
                + "\"orderStatus\":1,\"orderBizStatus\":1,\"startLocation\":{\"name\":\"武林广场站\",\"lt\":30.2720,\"lg\":120.1630}}");
        JSONObject near = JSONObject.parseObject("{\"vehicleNo\":\"浙A0R047\",\"cityCode\":\"0571\",\"lt\":30.2750,"
                + "\"lg\":120.1640,\"direction\":0,\"free\":true}");
        // Both cars share a longitude, and the start is at latitude 30.2720: the near car is
        // 0.0030 degrees away, this one 0.0080.
        JSONObject far = JSONObject.parseObject("{\"vehicleNo\":\"浙A0R049\",\"cityCode\":\"0571\",\"lt\":30.2800,"
                + "\"lg\":120.1640,\"direction\":0,\"free\":true}");
        synchronized (state) {
            state.robotaxiCities.put("0571", "00:00-23:59");
            // The far car is listed first, so taking the first free car in the list would fail the
            // vehicle check below.
            state.robotaxis.add(far);
            state.robotaxis.add(near);
            state.robotaxiOrders.add(order);
        }

        openRobotaxiHome("13800000472", "T-AUTO-47B");
        tapInDialog("进入行程");
        // started(...) gives the intent the app started for the wait, and setup() runs the page
        // through its lifecycle.
        Robolectric.buildActivity(DispatchActivity.class, started(DispatchActivity.class)).setup();

        // The wait must have gone on to OrderDetailActivity and passed the order number along.
        assertEquals("9147", started(OrderDetailActivity.class).getStringExtra("orderNo"));
        synchronized (state) {
            // The assertions read the seeded objects themselves, so the backend must have changed
            // them in place; the lock is held while reading.
            assertEquals(3, order.getIntValue("orderBizStatus"));
            assertEquals("浙A0R047", order.getJSONObject("vehicle").getString("vehicleNo"));
            assertFalse(near.getBooleanValue("free"));
            // Only the car that took the call stops being free.
            assertTrue(far.getBooleanValue("free"));
        }
    }
}
