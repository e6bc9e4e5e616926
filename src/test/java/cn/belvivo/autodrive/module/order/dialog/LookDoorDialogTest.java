/*
 * Opens the unlock dialog over the home page for an order whose vehicle allows unlocking. It
 * checks that, after the door query gets an answer lacking the lock's state, the dialog is still
 * open and still shows its unlocking text. The order seeded in the backend and the AutoOrder
 * handed to the dialog describe the same order 9261 and vehicle R061. The first answers the
 * backend's queries; the second drives the dialog.
 */
package cn.belvivo.autodrive.module.order.dialog;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belvivo.rxretrofit.RetrofitClient;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.belvivo.autodrive.module.order.entity.AutoOrder;
import server.BackendStandIn;
import server.ServerState;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static testsupport.AppSteps.findText;
import static testsupport.AppSteps.idle;
import static testsupport.AppSteps.openRobotaxiHome;
import static testsupport.AppSteps.waitUntil;

/**
 * The robotaxi's unlock dialog sends the unlock and then asks for the door's state; an answer that
 * does not tell the lock's state yet leaves the dialog unlocking.
 */
@RunWith(RobolectricTestRunner.class)
public class LookDoorDialogTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty("belvivo.env.host", "http://127.0.0.1:" + BackendStandIn.start() + "/");
    }

    @AfterClass
    public static void stopBackend() {
        BackendStandIn.stop();
    }

    @Test
    public void anAnswerWithoutTheLockStateKeepsTheDialogUnlocking() {
        ServerState state = BackendStandIn.state();
        JSONObject order = JSONObject.parseObject("{\"orderNo\":\"9261\",\"uid\":\"813800000261\",\"cityCode\":\"0571\","
                + "\"orderStatus\":4,\"orderBizStatus\":4,\"startLocation\":{\"name\":\"武林广场站\",\"lt\":30.2717,\"lg\":120.1633},"
                + "\"endLocation\":{\"name\":\"浙大站\",\"lt\":30.2900,\"lg\":120.1630},"
                + "\"vehicle\":{\"vehicleNo\":\"浙A0R061\",\"vehicleId\":\"R061\",\"canUnlockDoor\":1,\"canOpenDoor\":1}}");
        // the backend answers the door's query with the door's state only
        order.put("doors", new JSONObject() {
            // The override changes only the JSON text the object writes out; the map itself stays
            // empty.
            @Override
            public String toJSONString() {
                return "{\"openDoorStatus\":\"CLOSE\"}";
            }
        });
        synchronized (state) {
            state.robotaxiCities.put("0571", "00:00-23:59");
            state.robotaxiOrders.add(order);
        }

        // The dialog takes its order directly, with start coordinates equal to the seeded start
        // location.
        AutoOrder autoOrder = JSON.parseObject("{\"orderNo\":9261,\"orderStartLt\":30.2717,\"orderStartLg\":120.1633,"
                + "\"vehicle\":{\"vehicleId\":\"R061\",\"canUnlockDoor\":1,\"canOpenDoor\":1}}", AutoOrder.class);
        // The home page opened by signing in serves as the dialog's context.
        LookDoorDialog dialog = new LookDoorDialog(openRobotaxiHome("13800000261", "T-AUTO-61"), autoOrder, "");
        // a debug build, where an answer the app can't handle stops it
        RetrofitClient.debug = true;
        dialog.show();

        // Waiting for the door-result query makes sure the answer under test was asked for.
        assertTrue(waitUntil(() -> !BackendStandIn.received("autopilot-front/queryDoorCommandResult/1.0").isEmpty()));
        // Half a second lets that answer be handled before the dialog's state is checked.
        idle(500);
        assertTrue(dialog.isShowing());
        assertNotNull(findText(dialog.getWindow().getDecorView(), "右后侧车门解锁中…"));
    }
}
