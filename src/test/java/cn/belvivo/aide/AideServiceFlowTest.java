package cn.belvivo.aide;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import cn.belvivo.aide.pages.evaluate.AideEvaluateFragment;
import cn.belvivo.aide.pages.evaluate.AideTripOverFragemnt;
import cn.belvivo.aide.pages.orderdispatching.OrderDispatchingFragment;
import cn.belvivo.aide.pages.orderprocessing.OrderProcessingFragment;
import cn.belvivo.aide.pages.pay.PayFragmentAide2;
import cn.belvivo.menu.module.orderDetail.OrderDetailActivity;
import server.AideHandlers;
import server.BackendStandIn;
import server.ServerState;
import shadows.ShadowGifInfoHandle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static testsupport.AppSteps.findText;
import static testsupport.AppSteps.openFromTripList;
import static testsupport.AppSteps.startWithTrip;
import static testsupport.AppSteps.waitForFragment;
import static testsupport.AppSteps.waitUntil;
import static testsupport.AppSteps.tap;

/**
 * The errand after the call: the user's waiting errand, opened from the trip list, is taken by a
 * driver (the page asks again when it is back in front: the stand-in serves no long connection),
 * shows the driver in service, and once delivered the fee the stand-in priced is paid from the
 * balance and the driver rated with stars and words.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGifInfoHandle.class, instrumentedPackages = "pl.droidsonroids.gif")
public class AideServiceFlowTest {

    private static final String PHONE = "13800000739";
    private static final String ORDER = "5900101";

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty("belvivo.env.host", "http://127.0.0.1:" + BackendStandIn.start() + "/");
    }

    @AfterClass
    public static void stopBackend() {
        BackendStandIn.stop();
    }

    @Test
    public void anErrandIsTakenDeliveredPaidAndRated() {
        ServerState state = BackendStandIn.state();
        JSONObject order = errand(PHONE, ORDER, 1);
        AideHandlers.ORDERS.put(ORDER, order);
        ServerState.Trip trip = new ServerState.Trip(ORDER, 5, "帮忙取送", "金华市政府", "金华火车站", state.now());
        trip.bizStatus = 1;
        trip.statusName = "等待接单";
        synchronized (state) {
            state.balances.put(PHONE, 10000L);
            state.sidebarEntries.add(new ServerState.SidebarEntry("我的行程", "caocaoApp://menu/trip", ""));
        }
        startWithTrip(PHONE, "T-AIDE-FLOW", trip);
        ActivityController<OrderDetailActivity> detail = openFromTripList("金华市政府", OrderDetailActivity.class);
        waitForFragment(detail.get(), OrderDispatchingFragment.class);

        // The driver of the first car takes the errand and comes for the goods; the user may still cancel.
        order.put("driverNo", 900);
        order.put("driverName", "张师傅");
        order.put("carNumber", "浙G12345");
        order.put("status", 3);
        detail.pause().resume();
        OrderProcessingFragment service = waitForFragment(detail.get(), OrderProcessingFragment.class);
        TextView driver = service.getView().findViewById(R.id.driverinfo_tv_drivername);
        TextView cancel = service.getView().findViewById(R.id.rightMessage);
        assertTrue(waitUntil(() -> "张师傅".contentEquals(driver.getText()) && cancel.getText().length() > 0));
        // the driver's car as the stand-in keeps it: colour·brand model
        assertNotNull(findText(service.getView(), "白色·五菱宏光"));

        // The goods picked up and on their way: no more cancel.
        order.put("status", 5);
        detail.pause().resume();
        assertTrue(waitUntil(() -> cancel.getText().length() == 0));

        // Delivered: the pay page shows the fee and takes it from the balance.
        order.put("status", 6);
        detail.pause().resume();
        PayFragmentAide2 pay = waitForFragment(detail.get(), PayFragmentAide2.class);
        TextView price = pay.getView().findViewById(R.id.aide_pay_tv_price);
        View submit = pay.getView().findViewById(R.id.aide_pay_btn_submit);
        assertTrue(price.getText().toString(), waitUntil(() -> "19".contentEquals(price.getText()) && submit.isEnabled()));
        assertNotNull(findText(pay.getView(), "白色·五菱宏光"));
        assertNotNull(findText(pay.getView().findViewById(R.id.aide_pay_cl_pay_channels), "支付方式"));
        tap(submit);
        assertTrue("not paid", waitUntil(() -> order.getIntValue("status") == 7));
        assertEquals(10000L - 1900, (long) state.balances.get(PHONE));

        // Paid: the rating page; the last star, a few words, sent.
        AideEvaluateFragment rate = waitForFragment(detail.get(), AideEvaluateFragment.class);
        View stars = rate.getView().findViewById(R.id.evaluate_ratingstar);
        View commit = rate.getView().findViewById(R.id.aide_eva_bt);
        assertTrue(waitUntil(() -> stars.getWidth() > 0));
        long now = SystemClock.uptimeMillis();
        stars.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, stars.getWidth() - 1, 10, 0));
        ((EditText) rate.getView().findViewById(R.id.aide_eva_et)).setText("送得很快");
        assertTrue(waitUntil(commit::isEnabled));
        tap(commit);
        assertTrue("not rated", waitUntil(() -> order.getIntValue("status") == 12));
        assertEquals(5, order.getIntValue("grade"));
        assertEquals("送得很快", order.getString("gradeAdvise"));
        AideTripOverFragemnt over = waitForFragment(detail.get(), AideTripOverFragemnt.class);
        TextView paid = over.getView().findViewById(R.id.aide_tripover_price);
        assertTrue(paid.getText().toString(), waitUntil(() -> "19".contentEquals(paid.getText())));
        assertNotNull(findText(over.getView(), "白色·五菱宏光"));
        assertNotNull(findText(over.getView(), "分享有礼"));
        assertNotNull(findText(over.getView(), "查看评价"));
    }

    /** The user's errand in that status, as the stand-in keeps a called one (AideHandlers.callOrder). */
    static JSONObject errand(String phone, String orderNo, int status) {
        JSONObject order = new JSONObject(true);
        order.put("phone", phone);
        order.put("orderNo", orderNo);
        order.put("status", status);
        order.put("cityCode", "0579");
        order.put("senderName", "王芳");
        order.put("senderPhone", phone);
        order.put("senderAddress", "金华市政府");
        order.put("startLat", 29.0790);
        order.put("startLng", 119.6474);
        order.put("expireTimeLeft", 120);
        order.put("assignUsedTime", 0);
        order.put("createdAt", System.currentTimeMillis());
        JSONObject destination = new JSONObject(true);
        destination.put("destinationId", 1);
        destination.put("orderNo", Long.parseLong(orderNo));
        destination.put("receiverName", "李雷");
        destination.put("receiverPhone", "13900000539");
        destination.put("receiverAddress", "金华火车站");
        destination.put("endLat", 29.1100);
        destination.put("endLng", 119.6520);
        JSONArray destinations = new JSONArray();
        destinations.add(destination);
        order.put("destinations", destinations);
        // The price of the 4.2 km the stand-in measured at the call: 15 yuan and 2 km at 2 yuan.
        order.put("realAmount", 1900);
        return order;
    }
}
