/*
 * Seeds an open city and one order whose car waits at the start with its door unlocked but shut,
 * then opens that order's trip page from the home's dialog. The test waits for the open-door
 * control to show and taps it. It then looks through the shown dialogs for the refusal text.
 * Finally it checks that the control is still shown and that the backend left the door closed.
 */
package cn.belvivo.autodrive.module.order;

import android.view.View;

import com.alibaba.fastjson.JSONObject;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import cn.belvivo.autodrive.R;
import server.BackendStandIn;
import server.ServerState;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static testsupport.AppSteps.findText;
import static testsupport.AppSteps.openRobotaxiHome;
import static testsupport.AppSteps.started;
import static testsupport.AppSteps.tapInDialog;
import static testsupport.AppSteps.waitUntil;
import static testsupport.AppSteps.tap;

/**
 * The robotaxi's door rule: a user standing about 2 km from the car waiting at the start taps to open its door;
 * the backend refuses (too far, 2025), the page says so and the door stays shut.
 */
@RunWith(RobolectricTestRunner.class)
public class RobotaxiDoorTooFarTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty("belvivo.env.host", "http://127.0.0.1:" + BackendStandIn.start() + "/");
    }

    @AfterClass
    public static void stopBackend() {
        BackendStandIn.stop();
    }

    @Test
    public void aUserFarFromTheCarCannotOpenItsDoor() {
        ServerState state = BackendStandIn.state();
        // The start is at latitude 30.2900 and the end at 30.2720, 0.018 degrees apart, about 2
        // km; the car may unlock and open, and its door is unlocked but not open.
        JSONObject order = JSONObject.parseObject("{\"orderNo\":\"9248\",\"uid\":\"813800000482\",\"cityCode\":\"0571\","
                + "\"orderStatus\":4,\"orderBizStatus\":4,\"startLocation\":{\"name\":\"浙大站\",\"lt\":30.2900,\"lg\":120.1630},"
                + "\"endLocation\":{\"name\":\"武林广场站\",\"lt\":30.2720,\"lg\":120.1630},"
                + "\"vehicle\":{\"vehicleNo\":\"浙A0R050\",\"vehicleId\":\"R050\",\"canUnlockDoor\":1,\"canOpenDoor\":1},"
                + "\"doors\":{\"unlockDoorStatus\":\"OPEN\",\"openDoorStatus\":\"CLOSE\"}}");
        // Seeding is done under the state's lock, as in the other tests.
        synchronized (state) {
            state.robotaxiCities.put("0571", "00:00-23:59");
            state.robotaxiOrders.add(order);
        }

        openRobotaxiHome("13800000482", "T-AUTO-48B");
        tapInDialog("进入行程");
        // The trip page is built from the intent the app started after 进入行程.
        OrderDetailActivity page = Robolectric.buildActivity(OrderDetailActivity.class, started(OrderDetailActivity.class)).setup().get();
        View openDoor = page.findViewById(R.id.fl_open_door_container);
        // The control shows only once the page has loaded the order, so it is waited for before
        // the tap.
        assertTrue(waitUntil(() -> openDoor.getVisibility() == View.VISIBLE));
        tap(openDoor);

        // All shown dialogs are searched, not only the latest, so a dialog shown after the refusal
        // does not hide it; only one still showing the refusal text counts.
        assertTrue(waitUntil(() -> ShadowDialog.getShownDialogs().stream().anyMatch(dialog -> dialog.isShowing()
                && findText(dialog.getWindow().getDecorView(), "车辆距离过远，开门失败") != null)));
        // After the refusal the control stays on the page.
        assertEquals(View.VISIBLE, openDoor.getVisibility());
        synchronized (state) {
            // Read under the lock: the backend must still hold the door as CLOSE.
            assertEquals("CLOSE", order.getJSONObject("doors").getString("openDoorStatus"));
        }
    }
}
