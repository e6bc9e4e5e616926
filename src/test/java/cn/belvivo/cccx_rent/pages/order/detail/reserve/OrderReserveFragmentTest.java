package cn.belvivo.cccx_rent.pages.order.detail.reserve;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import belvivo.sdk.payui.UXPayUIActivity;
import belvivo.sdk.payui.UXPayUIConstant;
import belvivo.sdk.payui.UXPayUIParam;
import belvivo.sdk.router.Router;
import cn.belvivo.cccx_rent.R;
import cn.belvivo.cccx_rent.dto.OrderStatusDto;
import cn.belvivo.cccx_rent.dto.OrderTaskDTO;
import cn.belvivo.cccx_rent.pages.order.cancel.CancelDialog;
import cn.belvivo.cccx_rent.pages.order.detail.order.OrderDetailActivity;
import cn.belvivo.cccx_rent.pages.order.detail.returned.OrderReturnFragmentTest;
import server.BackendStandIn;
import shadows.ShadowGifInfoHandle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static testsupport.AppSteps.idle;
import static testsupport.AppSteps.started;
import static testsupport.AppSteps.waitForText;
import static testsupport.AppSteps.waitUntil;
import static testsupport.AppSteps.tap;

/**
 * The order's reserve task (/rent/orderTask/reserve) on the order page the rental home's order
 * card opens: the rent still to pay goes to the cashier with the backend's bill, its pay countdown
 * keeps running while the page is away, and cancelling shows what it costs now.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGifInfoHandle.class, instrumentedPackages = "pl.droidsonroids.gif")
public class OrderReserveFragmentTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty("belvivo.env.host", "http://127.0.0.1:" + BackendStandIn.start() + "/");
    }

    @AfterClass
    public static void stopBackend() {
        BackendStandIn.stop();
    }

    @Test
    public void theRentGoesToTheCashierAndCancellingShowsItsCost() {
        JSONObject order = reservedOrder("13800000653", "7100000653");
        OrderDetailActivity page = OrderReturnFragmentTest.openOrderPage("13800000653", "T-RENT-RESERVE", order);
        View task = showReserveTask(page, order);

        waitForText(task, "车辆押金¥3000，违章押金¥2000");
        waitForText(task, "导航去取车门店");
        waitForText(task, "西湖区文三路");
        assertEquals(View.VISIBLE, task.findViewById(R.id.layout_pay_time_count_down).getVisibility());

        tap(task.findViewById(R.id.btn_pay_zujin));
        assertTrue(waitUntil(() -> !BackendStandIn.received("rent/queryPayBill/1.0").isEmpty()));
        assertEquals("1", BackendStandIn.received("rent/queryPayBill/1.0").get(0).form.get("billType"));
        UXPayUIParam param = started(UXPayUIActivity.class).getParcelableExtra(UXPayUIConstant.KEY_BUNDLE_FOR_START_ACTIVITY);
        assertEquals("RR7100000653", param.getBillNo());
        assertEquals("RT7100000653-25600", param.getPayToken());

        tap(task.findViewById(R.id.btn_cancel_order));
        assertTrue(waitUntil(() -> ShadowDialog.getLatestDialog() instanceof CancelDialog));
        Dialog dialog = ShadowDialog.getLatestDialog();
        waitForText(dialog.getWindow().getDecorView(), "当前取消订单不收取费用");
        assertEquals("7100000653", BackendStandIn.received("rent/queryCancelFee/1.0").get(0).form.get("orderCode"));

        // The user leaves the order page for five minutes (the task stops) and comes back (it resumes):
        // the time left to pay has gone on meanwhile.
        Fragment reserve = page.getSupportFragmentManager().findFragmentById(R.id.fragment_holder);
        reserve.onStop();
        idle(5 * 60 * 1000L);
        reserve.onResume();
        idle(100);
        String left = ((TextView) task.findViewById(R.id.pay_time_count_down_value)).getText().toString();
        assertTrue(left, left.startsWith("9分"));
    }

    /** A user's order reserved for tomorrow, its rent (25600 fen) and deposits not yet paid. */
    static JSONObject reservedOrder(String phone, String orderCode) {
        JSONObject order = OrderReturnFragmentTest.returnedOrder(phone, orderCode, 1, 0);
        synchronized (BackendStandIn.state()) {
            order.remove("settle");
            order.put("orderStatus", 1);
            order.put("amount", 25600L);
            order.put("depositAmount", 500000L);
            order.put("pickCarTime", System.currentTimeMillis() + 24 * 3600 * 1000L);
            order.put("rentEndTime", System.currentTimeMillis() + 3 * 24 * 3600 * 1000L);
        }
        return order;
    }

    /**
     * The order's reserve task as the backend would describe it (the rent to pay within 15 minutes,
     * the deposits, the driver's cards checked, pick-up at the store), from its route into the order
     * page's holder; its view is returned.
     */
    static View showReserveTask(OrderDetailActivity page, JSONObject order) {
        long pick = order.getLongValue("pickCarTime");
        String task = "{order: {orderCode: '" + order.getString("orderCode") + "', orderStatus: 1, orderCityCode: '0571'},"
                + " car: {carModelName: '大众朗逸'},"
                + " pickCarTask: {prePayInfo: {amount: " + order.getLongValue("amount") + ", orderDeadLineRemainingTime: 900000,"
                + " freeCancelTime: " + (pick - 3600 * 1000L) + ", taskStatus: 0},"
                + " deposit: {type: 2, rentDepositAmount: 300000, violationDepositAmount: 200000, taskStatus: 0},"
                + " userCardAuthInfo: {relationCode: 'R13800000653', idAuthStep: {step: 2, status: 3}, driverAuthStep: {step: 2, status: 3}},"
                + " pickCarInfo: {pickCarType: 2, storeName: '西湖店', pickAddress: '西湖区文三路', tagDesc: '门店自取',"
                + " estimatePickTime: " + pick + ", lat: 30.2741, lng: 120.1551, pickCarUserName: '张三'}}}";
        OrderReserveFragment fragment = (OrderReserveFragment) Router.build("/rent/orderTask/reserve")
                .withSerializable("data_order_detail", JSON.parseObject(task, OrderTaskDTO.class))
                .withSerializable("data_order_status", JSON.parseObject("{hasCityLimitRule: false}", OrderStatusDto.class))
                .navigation();
        page.getSupportFragmentManager().beginTransaction().replace(R.id.fragment_holder, fragment).commitNow();
        return fragment.getView();
    }
}
