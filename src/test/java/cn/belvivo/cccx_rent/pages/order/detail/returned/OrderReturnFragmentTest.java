/*
 * Drives a returned order from the rental home's order card to its return task, and checks that a
 * refund settlement is sent to the backend and the order page is reloaded. Other order-task tests
 * share its static helpers. returnedOrder seeds the backend state for a phone. openOrderPage walks
 * from the home to that order's page. showReturnTask puts the route's fragment into the page's
 * holder. They must be called in that order: the page can only open once the backend knows the
 * order, and the task needs the opened page.
 */
package cn.belvivo.cccx_rent.pages.order.detail.returned;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;

import belvivo.sdk.payui.UXPayUIActivity;
import belvivo.sdk.payui.UXPayUIConstant;
import belvivo.sdk.payui.UXPayUIParam;
import belvivo.sdk.router.Router;
import cn.belvivo.cccx_rent.R;
import cn.belvivo.cccx_rent.dto.OrderTaskDTO;
import cn.belvivo.cccx_rent.pages.home.subview.shortrent.RentShortRentFragment;
import cn.belvivo.cccx_rent.pages.order.detail.order.OrderDetailActivity;
import cn.belvivo.cccx_rent.pages.order.detail.order.OrderDetailFragment;
import cn.belvivo.platform.module.home.HomeActivity;
import server.BackendStandIn;
import server.ServerState;
import shadows.ShadowGifInfoHandle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static testsupport.AppSteps.homeLocatedAt;
import static testsupport.AppSteps.layout;
import static testsupport.AppSteps.openRentHome;
import static testsupport.AppSteps.pickCity;
import static testsupport.AppSteps.started;
import static testsupport.AppSteps.toastShown;
import static testsupport.AppSteps.waitForFragment;
import static testsupport.AppSteps.waitForText;
import static testsupport.AppSteps.waitUntil;
import static testsupport.AppSteps.tap;

/**
 * The order's return task (/rent/orderTask/revert) on the order page the rental home's order
 * card opens: money back settles the rent at once through the backend and the order page opens
 * again for the settled order, beside the inspection and the deposits' states.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGifInfoHandle.class, instrumentedPackages = "pl.droidsonroids.gif")
public class OrderReturnFragmentTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        // Points the host property at the local backend on the port that start returns, once
        // before the class's test.
        System.setProperty("belvivo.env.host", "http://127.0.0.1:" + BackendStandIn.start() + "/");
    }

    @AfterClass
    public static void stopBackend() {
        BackendStandIn.stop();
    }

    @Test
    public void moneyBackSettlesAtOnceAndTheOrderIsLoadedAgain() {
        // Settle type 2 with 5000 fen: the task is expected to show a refund of ¥50 (5000 / 100).
        JSONObject order = returnedOrder("13800000651", "7100000651", 2, 5000);
        OrderDetailActivity page = openOrderPage("13800000651", "T-RENT-RETURN", order);
        // Task status 0 passes the settle step as not yet done.
        View task = showReturnTask(page, order, 0);

        waitForText(task, "租金结算：应退还¥50");
        waitForText(task, "验收中");
        // The rent deposit's 300000 fen, passed with status 3, is expected to read as ¥3000
        // (300000 / 100).
        waitForText(task, "原路退还¥3000");
        // The violation deposit is passed with needPay false, and its pay button is expected to be
        // gone.
        assertEquals(View.GONE, task.findViewById(R.id.btn_pay_weizhang).getVisibility());
        TextView confirm = task.findViewById(R.id.btn_pay_zujin);
        assertEquals("确认费用", confirm.getText().toString());

        tap(confirm);
        assertTrue(waitUntil(() -> toastShown("结算完成，租金将原路退还")));
        // The first settle request's form must carry the task's type and amount and the order
        // code, all as strings.
        java.util.Map<String, String> asked = BackendStandIn.received("rent/settle/1.0").get(0).form;
        assertEquals(Arrays.asList("2", "5000", "7100000651"),
                Arrays.asList(asked.get("settleType"), asked.get("amount"), asked.get("orderCode")));
        // Read under the state's lock because the backend's state holds this same object; the
        // settlement is expected to have moved it from 2 to 5.
        synchronized (BackendStandIn.state()) {
            assertEquals(5, order.getIntValue("orderStatus"));
        }
        // The order page opens again for the settled order.
        assertEquals("7100000651", started(OrderDetailActivity.class).getStringExtra("order_code"));
        // The old order page must be finishing once the new one has been started.
        assertTrue(page.isFinishing());
    }

    /** A user's order whose car is back at the store and waits for the rent's settlement (the type and amount in fen). */
    public static JSONObject returnedOrder(String phone, String orderCode, int settleType, long amount) {
        // The car, the settlement and the order are plain JSON objects. The returned order is the
        // very object stored in the backend state, so a test's later changes to it show up in that
        // state.
        JSONObject car = new JSONObject();
        car.put("carModelName", "大众朗逸");
        JSONObject settle = new JSONObject();
        settle.put("settleType", settleType);
        settle.put("amount", amount);
        JSONObject order = new JSONObject();
        order.put("orderCode", orderCode);
        order.put("orderStatus", 2);
        // Picked up two days ago: 2 × 24 × 3600 × 1000 = 172,800,000 ms before now. Creation,
        // below, is three days back.
        order.put("pickCarTime", System.currentTimeMillis() - 2 * 24 * 3600 * 1000L);
        order.put("pickCarAddress", "西湖区文三路");
        order.put("car", car);
        order.put("storeCode", "S1");
        order.put("storeName", "西湖店");
        order.put("rentEndTime", System.currentTimeMillis());
        order.put("amount", 29600L);
        order.put("carModelCode", "M01");
        order.put("dailyPrice", 12800L);
        order.put("days", 2L);
        order.put("createTime", System.currentTimeMillis() - 3 * 24 * 3600 * 1000L);
        order.put("settle", settle);
        ServerState state = BackendStandIn.state();
        synchronized (state) {
            // Opens Hangzhou, code 0571, at the coordinates openOrderPage locates the home at. It
            // gets short rent and one car model at 12800 fen a day.
            state.openCities.add(new ServerState.OpenCity("0571", "杭州市", 30.2741, 120.1551, "hangzhou"));
            state.rentCities.put("0571", Arrays.asList(new ServerState.RentBiz(1, "自助租车", "/rent/shortrent")));
            state.rentCars.put("0571", Arrays.asList(new ServerState.RentCar("M01", "大众朗逸", 5, 12800)));
            // Put replaces any earlier orders of this phone with a mutable list holding only this
            // order, so the phone has exactly this one order in the state.
            state.rentOrders.put(phone, new ArrayList<>(Arrays.asList(order)));
        }
        return order;
    }

    /** From the start: the rental home's card of the order opens the order page, which shows the order. */
    public static OrderDetailActivity openOrderPage(String phone, String token, JSONObject order) {
        // Locates the user at the coordinates and city code of the city that returnedOrder opens.
        HomeActivity home = homeLocatedAt(phone, token, 30.2741, 120.1551, "0571").get();
        pickCity(home, "杭州市");
        openRentHome(home);
        RecyclerView cards = waitForFragment(home, RentShortRentFragment.class).getView().findViewById(R.id.home_order_recycler_view);
        // The cards come from the backend, so the list is polled until a child is laid out, and
        // only then is the first one tapped.
        assertTrue(waitUntil(() -> layout(cards).getChildCount() > 0));
        tap(cards.getChildAt(0));
        // Under Robolectric the tap only records the start intent. The order page is built from
        // that intent and taken through setup here.
        OrderDetailActivity page = Robolectric.buildActivity(OrderDetailActivity.class, started(OrderDetailActivity.class)).setup().get();
        // Returns only after the detail fragment shows '订单号：' plus the order code, for example
        // '订单号：7100000651'.
        waitForText(waitForFragment(page, OrderDetailFragment.class).getView(), "订单号：" + order.getString("orderCode"));
        return page;
    }

    /**
     * The order's return task as the backend describes it (the settlement as the stand-in keeps it, its
     * step done or not; the inspection under way; the violation deposit held; the car's
     * deposit paid back), from its route into the order page's holder; its view is returned.
     */
    static View showReturnTask(OrderDetailActivity page, JSONObject order, int settleTaskStatus) {
        JSONObject settle = order.getJSONObject("settle");
        // The task JSON is written by hand with fastjson's lenient unquoted keys and single
        // quotes. Settle type and amount come from the order's settle object. The order status is
        // always 2, whatever the order holds now.
        String task = "{order: {orderCode: '" + order.getString("orderCode") + "', orderStatus: 2},"
                + " car: {carModelName: '大众朗逸'},"
                + " returnCarTask: {settleConfirm: {settleType: " + settle.getIntValue("settleType") + ", amount: "
                + settle.getLongValue("amount") + ", taskStatus: " + settleTaskStatus + "},"
                + " checkCarInfo: {checkStatus: 2, totalAmount: 0, taskStatus: 0},"
                + " violationDeposit: {type: 3, depositAmount: 200000, needPay: false, taskStatus: 1},"
                + " rentDeposit: {type: 3, status: 3, depositAmount: 300000, statusDesc: '已退还'}}}";
        // The route yields the return fragment with the parsed task as its argument, and it is
        // cast straight to OrderReturnFragment.
        OrderReturnFragment fragment = (OrderReturnFragment) Router.build("/rent/orderTask/revert")
                .withSerializable("data_order_detail", JSON.parseObject(task, OrderTaskDTO.class)).navigation();
        // commitNow attaches the fragment synchronously, so its view exists when it is returned
        // below.
        page.getSupportFragmentManager().beginTransaction().replace(R.id.fragment_holder, fragment).commitNow();
        return fragment.getView();
    }
}
