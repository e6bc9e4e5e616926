package cn.belvivo.taxi.module.traveldetail;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.LinkedHashMap;
import java.util.Map;

import cn.belvivo.menu.module.orderDetail.OrderDetailActivity;
import cn.belvivo.taxi.R;
import cn.belvivo.taxi.module.evaluation.TaxiEvaluationFragment;
import cn.belvivo.taxi.module.pay.TaxiPayFragment;
import cn.belvivo.taxi.module.travel.TaxiTravelFragment;
import server.BackendStandIn;
import server.ServerState;
import shadows.ShadowGifInfoHandle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static testsupport.AppSteps.idle;
import static testsupport.AppSteps.openFromTripList;
import static testsupport.AppSteps.startWithTrip;
import static testsupport.AppSteps.waitForFragment;
import static testsupport.AppSteps.waitForText;
import static testsupport.AppSteps.waitUntil;
import static testsupport.AppSteps.tap;

/**
 * The taxi trip from the trip list: the order detail (/taxi/frg_detail) shows the trip in
 * service with its driver's plate, score and trips served; when the trip ends the page asks again
 * on coming back to the front and moves on to pay,
 * the fare is paid from the balance, and the driver, whose name and plate the rating page shows, is rated (提交评价
 * turns on at the first star).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGifInfoHandle.class, instrumentedPackages = "pl.droidsonroids.gif")
public class TaxiTripPayRateTest {

    private static final String PHONE = "13800000331";
    private static final String ORDER = "30300901";

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty("belvivo.env.host", "http://127.0.0.1:" + BackendStandIn.start() + "/");
    }

    @AfterClass
    public static void stopBackend() {
        BackendStandIn.stop();
    }

    @Test
    public void aTripInServiceIsPaidFromTheBalanceAndRated() {
        ServerState state = BackendStandIn.state();
        Map<String, String> call = new LinkedHashMap<>();
        call.put("type", "1");
        call.put("startLt", "30.2717");
        call.put("startLg", "120.1633");
        call.put("startLoc", "武林广场");
        call.put("endLt", "30.2906");
        call.put("endLg", "120.2127");
        call.put("endPoi", "杭州东站");
        ServerState.TaxiOrder order = new ServerState.TaxiOrder(ORDER, PHONE, call);
        order.status = 3;
        order.driverNo = "D7";
        order.driver = new ServerState.Driver("D7", "张师傅", "浙A8T331");
        order.driver.score = 4.9;
        order.driver.tripsServed = 1203;
        ServerState.Trip trip = new ServerState.Trip(ORDER, 3, "出租车", "武林广场", "杭州东站", state.now());
        trip.bizStatus = 3;
        trip.statusName = "行程中";
        synchronized (state) {
            state.taxiOrders.put(ORDER, order);
            state.taxiCars.put("D7", new double[]{30.28, 120.18});
            state.balances.put(PHONE, 10000L);
            state.sidebarEntries.add(new ServerState.SidebarEntry("我的行程", "caocaoApp://menu/trip", ""));
        }
        startWithTrip(PHONE, "T-TAXI-TRIP", trip);

        ActivityController<OrderDetailActivity> detail = openFromTripList("武林广场", OrderDetailActivity.class);
        TaxiTravelFragment travel = waitForFragment(detail.get(), TaxiTravelFragment.class);
        TextView title = travel.getView().findViewById(R.id.travel_tv_title);
        assertTrue(title.getText().toString(), waitUntil(() -> title.getText().length() > 0));
        // The driver card: the plate, the driver's score and the trips they served.
        waitForText(travel.getView(), "浙A8T331");
        waitForText(travel.getView(), "4.9");
        waitForText(travel.getView(), "已服务1203人次");

        // The trip ends; the page asks again when it is back in front, and the pay page opens.
        synchronized (state) {
            order.status = 5;
        }
        detail.pause().resume();
        TaxiPayFragment pay = waitForFragment(detail.get(), TaxiPayFragment.class);
        TextView fee = pay.getView().findViewById(R.id.pay_tv_fee);
        assertTrue(waitUntil(() -> fee.getText().length() > 0 && !fee.getText().toString().contains("--.--")));
        tap(pay.getView().findViewById(R.id.pay_tv_check));
        assertTrue("not paid", waitUntil(() -> order.status == 7));
        assertTrue(state.balances.get(PHONE) < 10000L);

        // Paid: the rating page; the user taps the last star and sends the rating.
        TaxiEvaluationFragment rate = waitForFragment(detail.get(), TaxiEvaluationFragment.class);
        assertEquals("张师傅", ((TextView) rate.getView().findViewById(R.id.evaluate_tv_name)).getText().toString());
        assertEquals("浙A8T331", ((TextView) rate.getView().findViewById(R.id.evaluate_tv_carno)).getText().toString());
        View stars = rate.getView().findViewById(R.id.taxi_rs_larger);
        assertTrue(waitUntil(() -> stars.getWidth() > 0));
        TextView send = rate.getView().findViewById(R.id.evaluate_tv_get);
        assertEquals("提交评价", send.getText().toString());
        assertFalse("send is on before a star is picked", send.isEnabled());
        long now = SystemClock.uptimeMillis();
        stars.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, stars.getWidth() - 1, 10, 0));
        assertTrue(send.isEnabled());
        tap(send);
        assertTrue("not rated", waitUntil(() -> order.status == 6));
        assertEquals(5, order.stars);
    }
}
