/*
 * Drives one robotaxi order end to end against the local backend: the test seeds its shared state
 * with a car on the road and an order waiting at the start, then opens the app's home. It follows
 * the trip page through opening the door, the hotline, payment and rating. The order object put
 * into the state is the one the backend serves and updates. So the test edits it between steps to
 * move the trip on, and reads it back to check what the app sent. Each step waits on the page
 * because loads finish later, and pause-resume makes the page load again after a state change.
 */
package cn.belvivo.autodrive.module.order;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import belvivo.sdk.payui.UXPayUIActivity;
import belvivo.sdk.payui.UXPayUIConstant;
import belvivo.sdk.payui.UXPayUIParam;
import cn.belvivo.autodrive.R;
import server.BackendStandIn;
import server.Received;
import server.ServerState;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static testsupport.AppSteps.findText;
import static testsupport.AppSteps.idle;
import static testsupport.AppSteps.nextStarted;
import static testsupport.AppSteps.openRobotaxiHome;
import static testsupport.AppSteps.started;
import static testsupport.AppSteps.tapInDialog;
import static testsupport.AppSteps.waitForText;
import static testsupport.AppSteps.waitUntil;
import static testsupport.AppSteps.tap;

/**
 * The robotaxi trip: a user whose robotaxi waits at the start opens the home, which offers the
 * unfinished order; the trip page shows the car's plate and that it has arrived, opens its unlocked
 * door at the user's tap, and its 联系客服 dials the hotline the order gives. At the trip's end the page shows the fare; paying opens the cashier with the
 * order's bill, and the order stays to pay until the cashier holds the bill paid; then the user rates the
 * trip good with a label.
 */
@RunWith(RobolectricTestRunner.class)
public class RobotaxiTripTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        // Runs once before the test: it starts the local backend and points the app's backend host
        // at its port on 127.0.0.1. This must happen before any page makes a request.
        System.setProperty("belvivo.env.host", "http://127.0.0.1:" + BackendStandIn.start() + "/");
    }

    @AfterClass
    public static void stopBackend() {
        // Shuts the local backend down after every test of the class has run.
        BackendStandIn.stop();
    }

    @Test
    public void userOpensTheWaitingCarThenPaysAndRatesTheTrip() {
        ServerState state = BackendStandIn.state();
        JSONObject car = JSONObject.parseObject("{\"vehicleNo\":\"浙A0R048\",\"vehicleId\":\"R048\",\"brand\":\"红旗\","
                + "\"model\":\"E-HS9\",\"color\":\"白色\",\"partnerName\":\"星驰\",\"canUnlockDoor\":1,\"canOpenDoor\":1}");
        // The order's doors start unlocked and closed; after the door tap, openDoorStatus must
        // read OPEN, which is checked further down.
        JSONObject order = JSONObject.parseObject("{\"orderNo\":\"9048\",\"uid\":\"813800000481\",\"cityCode\":\"0571\",\"orderStatus\":4,"
                + "\"orderBizStatus\":4,\"startLocation\":{\"name\":\"武林广场站\",\"lt\":30.2720,\"lg\":120.1630},"
                + "\"endLocation\":{\"name\":\"西湖文化广场站\",\"lt\":30.2790,\"lg\":120.1650},"
                + "\"doors\":{\"unlockDoorStatus\":\"OPEN\",\"openDoorStatus\":\"CLOSE\"}}");
        order.put("vehicle", car);
        // The car on the map is a copy of the vehicle plus a position 0.0001 degree off the start
        // in both latitude and longitude, marked not free.
        JSONObject onRoad = (JSONObject) car.clone();
        onRoad.putAll(JSONObject.parseObject("{\"cityCode\":\"0571\",\"lt\":30.2721,\"lg\":120.1631,\"direction\":0,\"free\":false}"));
        // The backend's state is edited and read under its own lock, as every access in this test
        // is.
        synchronized (state) {
            // A window spanning the whole day keeps the result from depending on the time the test
            // runs.
            state.robotaxiCities.put("0571", "00:00-23:59");
            state.robotaxis.add(onRoad);
            state.robotaxiOrders.add(order);
            // This hotline comes back later as the dial intent's tel: URI.
            state.robotaxiServicePhone = "057186060048";
        }

        openRobotaxiHome("13800000481", "T-AUTO-48");
        // The home offers the unfinished order in a dialog, and this button leads to the trip
        // page; the next line builds that page from the intent the home started.
        tapInDialog("进入行程");
        ActivityController<OrderDetailActivity> trip = Robolectric.buildActivity(OrderDetailActivity.class,
                started(OrderDetailActivity.class)).setup();
        OrderDetailActivity page = trip.get();
        TextView plateFirst = page.findViewById(R.id.tv_car_no_first);
        TextView plateRest = page.findViewById(R.id.tv_car_no_second);
        // The plate 浙A0R048 is split: the first character goes to one view and the remaining six
        // to the other. Waiting on the second view shows the detail has loaded.
        assertTrue(waitUntil(() -> "A0R048".contentEquals(plateRest.getText())));
        assertEquals("浙", plateFirst.getText().toString());
        assertEquals("车辆已到达，请及时前往用车", ((TextView) page.findViewById(R.id.tv_status_desc)).getText().toString());
        // The detail was fetched with the seeded order's number.
        assertEquals("9048", BackendStandIn.received("autopilot-front/queryOrderDetail/3.0").get(0).form.get("orderNo"));

        View openDoor = page.findViewById(R.id.fl_open_door_container);
        assertTrue(waitUntil(() -> openDoor.getVisibility() == View.VISIBLE));
        tap(openDoor);
        TextView doorState = page.findViewById(R.id.tv_gray_text);
        assertTrue(waitUntil(() -> "车门已打开".contentEquals(doorState.getText())));
        // A dialog showing 开门成功 confirms the page reported the door command's success.
        assertTrue(ShadowDialog.getShownDialogs().stream().anyMatch(dialog -> dialog.isShowing()
                && findText(dialog.getWindow().getDecorView(), "开门成功") != null));
        Received action = BackendStandIn.received("autopilot-front/actionDoor/1.0").get(0);
        assertEquals("OPEN_DOOR", action.form.get("commandType"));
        // The contact button opens the dialer with the seeded number rather than placing the call.
        tap(page.findViewById(R.id.ad_order_connect_cs));
        Intent dial = nextStarted();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:057186060048", dial.getDataString());
        synchronized (state) {
            assertEquals("OPEN", order.getJSONObject("doors").getString("openDoorStatus"));
            // the trip ends: 10.07 to pay
            order.put("orderStatus", 7);
            order.put("orderBizStatus", 7);
            order.put("realPayAmount", 1007);
            // G1 is the label offered in the rating dialog, and it is sent back with the good
            // rating.
            state.goodLabels.put("G1", "车内整洁");
        }

        // the user comes back to the trip page
        trip.pause().resume();
        TextView price = page.findViewById(R.id.tv_ad_order_price);
        assertTrue(waitUntil(() -> "10.07".contentEquals(price.getText())));
        // The pay button sits inside the pay detail view, hence the nested lookup.
        tap(page.findViewById(R.id.pay_detail_pony).findViewById(R.id.tv_ad_order_pay));
        // The cashier gets a bill number made of AD and the order number: 9048 becomes AD9048.
        UXPayUIParam param = started(UXPayUIActivity.class).getParcelableExtra(UXPayUIConstant.KEY_BUNDLE_FOR_START_ACTIVITY);
        assertEquals("AD9048", param.getBillNo());
        synchronized (state) {
            // Opening the cashier registers the bill for 1007 with the backend, yet orderBizStatus
            // stays at 7 until the bill is paid.
            assertEquals(Integer.valueOf(1007), state.cashierBills.get("AD9048"));
            assertEquals(7, order.getIntValue("orderBizStatus"));
            // Marking the bill paid in the backend plays the cashier's part; the page learns of it
            // on the next resume.
            state.paidBills.put("AD9048", "CP-9048");
        }

        // back from the cashier, the trip is to rate
        trip.pause().resume();
        View good = page.findViewById(R.id.rl_rate_good);
        assertTrue(waitUntil(() -> good.isShown()));
        // The rating labels come from a separate request. Waiting for it and idling lets the
        // answer reach the page before the dialog opens.
        assertTrue(waitUntil(() -> !BackendStandIn.received("bps/queryEvaluateLabel/1.0").isEmpty()));
        idle(500);
        // the rating closes without a rating, and opens again
        tap(good);
        // The latest dialog is the rating dialog that the tap just opened.
        android.app.Dialog closing = ShadowDialog.getLatestDialog();
        View close = closing.getWindow().getDecorView().findViewById(R.id.iv_close);
        assertTrue(waitUntil(close::isShown));
        tap(close);
        // Closing hides the dialog at once, with nothing chosen.
        assertFalse(closing.isShowing());
        tap(good);
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals("满意", ((TextView) dialog.findViewById(R.id.rate_good).findViewById(R.id.tv_name)).getText().toString());
        assertEquals("不满意", ((TextView) dialog.findViewById(R.id.rate_bad).findViewById(R.id.tv_name)).getText().toString());
        View label = waitForText(dialog, "车内整洁");
        // If the label's text view does not take taps itself, its parent does.
        tap((label.isClickable() ? label : (View) label.getParent()));
        tap(dialog.findViewById(R.id.load_rate));
        TextView rated = page.findViewById(R.id.tv_rate_name);
        assertTrue(waitUntil(() -> "满意".contentEquals(rated.getText())));
        Received rating = BackendStandIn.received("bps/orderEvaluate/1.0").get(0);
        // 满意 is sent as grade 1, together with the chosen label's id.
        assertEquals("1", rating.form.get("grade"));
        assertEquals("G1", rating.form.get("gradeIds"));
        synchronized (state) {
            // The backend moves the order to 9 once it is rated.
            assertEquals(9, order.getIntValue("orderBizStatus"));
        }
    }
}
