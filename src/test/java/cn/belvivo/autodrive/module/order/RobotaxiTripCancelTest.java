package cn.belvivo.autodrive.module.order;

import android.app.Dialog;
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
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static testsupport.AppSteps.findText;
import static testsupport.AppSteps.idle;
import static testsupport.AppSteps.openRobotaxiHome;
import static testsupport.AppSteps.started;
import static testsupport.AppSteps.tap;
import static testsupport.AppSteps.tapInDialog;
import static testsupport.AppSteps.waitForText;
import static testsupport.AppSteps.waitUntil;

/**
 * The robotaxi trip's cancel: a user whose robotaxi has taken the order and comes to the start opens the
 * home, which offers the unfinished order; on the trip page 取消订单 asks to confirm: 暂不取消 keeps the
 * order, 确认取消 cancels it, and the page shows the cancelled order with 联系客服 and 重新叫车.
 */
@RunWith(RobolectricTestRunner.class)
public class RobotaxiTripCancelTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty("belvivo.env.host", "http://127.0.0.1:" + BackendStandIn.start() + "/");
    }

    @AfterClass
    public static void stopBackend() {
        BackendStandIn.stop();
    }

    @Test
    public void userCancelsTheCarOnItsWayFromTheTripPage() {
        ServerState state = BackendStandIn.state();
        JSONObject car = JSONObject.parseObject("{\"vehicleNo\":\"浙A0R049\",\"vehicleId\":\"R049\",\"brand\":\"红旗\","
                + "\"model\":\"E-HS9\",\"color\":\"白色\",\"partnerName\":\"星驰\",\"canUnlockDoor\":1,\"canOpenDoor\":1}");
        JSONObject order = JSONObject.parseObject("{\"orderNo\":\"9049\",\"uid\":\"813800000482\",\"cityCode\":\"0571\",\"orderStatus\":3,"
                + "\"orderBizStatus\":3,\"startLocation\":{\"name\":\"武林广场站\",\"lt\":30.2720,\"lg\":120.1630},"
                + "\"endLocation\":{\"name\":\"西湖文化广场站\",\"lt\":30.2790,\"lg\":120.1650}}");
        order.put("vehicle", car);
        JSONObject onRoad = (JSONObject) car.clone();
        onRoad.putAll(JSONObject.parseObject("{\"cityCode\":\"0571\",\"lt\":30.2770,\"lg\":120.1630,\"direction\":180,\"free\":false}"));
        synchronized (state) {
            state.robotaxiCities.put("0571", "00:00-23:59");
            state.robotaxis.add(onRoad);
            state.robotaxiOrders.add(order);
        }

        openRobotaxiHome("13800000482", "T-AUTO-49");
        tapInDialog("进入行程");
        OrderDetailActivity page = Robolectric.buildActivity(OrderDetailActivity.class, started(OrderDetailActivity.class)).setup().get();
        View root = page.getWindow().getDecorView();

        // 暂不取消 keeps the order
        View keep = clickable(waitForText(askToCancel(root), "暂不取消"));
        tap(keep);
        idle(1000);
        assertTrue(BackendStandIn.received("autopilot-front/cancelDemand/1.0").isEmpty());
        assertEquals("9049", BackendStandIn.received("bps/canFreeRevoke/1.0").get(0).form.get("orderNo"));
        synchronized (state) {
            assertEquals(3, order.getIntValue("orderBizStatus"));
        }

        // 确认取消 cancels it
        tap(clickable(waitForText(askToCancel(root), "确认取消")));
        assertTrue(waitUntil(() -> !BackendStandIn.received("autopilot-front/cancelDemand/1.0").isEmpty()));
        assertEquals("9049", BackendStandIn.received("autopilot-front/cancelDemand/1.0").get(0).form.get("orderNo"));
        synchronized (state) {
            assertEquals(12, order.getIntValue("orderBizStatus"));
        }
        assertEquals(R.id.tv_retry_order, waitForText(root, "重新叫车").getId());
        assertEquals(R.id.tv_cancel_cs, findText(page.findViewById(R.id.ll_cancel_container), "联系客服").getId());
        assertNull(findText(root, "取消订单"));
        assertFalse(page.isFinishing());
    }

    /** Taps the trip page's 取消订单 as a finger does and returns the dialog that asks to confirm it. */
    private static View askToCancel(View page) {
        View cancel = waitForText(page, "取消订单");
        assertEquals(R.id.ad_order_cancel_order, cancel.getId());
        tap(cancel);
        assertTrue(waitUntil(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            return dialog != null && dialog.isShowing() && findText(dialog.getWindow().getDecorView(), "确认取消") != null;
        }));
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /** The view a finger's tap on the text reaches: the text, or the nearest view holding it that takes taps. */
    private static View clickable(View text) {
        View view = text;
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        return view;
    }
}
