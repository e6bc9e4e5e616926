/*
 * Checks a later return on an order in use: picking the picker's first time sends a delay request
 * and shows the charge dialog for one extra day. Paying it starts the cashier with the backend's
 * bill. Its static helpers also serve the earlier-return test. orderInUse seeds the order, and
 * handOver moves it to state 3 once its page is open. showUsingTask mounts the using task built
 * from the order's times, and pickFirstTime answers the time picker. The order is a JSON object
 * shared with the backend state, so it is changed only under the state's lock.
 */
package cn.belvivo.cccx_rent.pages.order.detail.using;

import android.app.Dialog;
import android.view.View;
import android.widget.ListView;

import androidx.fragment.app.DialogFragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;
import java.util.Locale;

import belvivo.sdk.payui.UXPayUIActivity;
import belvivo.sdk.payui.UXPayUIConstant;
import belvivo.sdk.payui.UXPayUIParam;
import belvivo.sdk.router.Router;
import cn.belvivo.cccx_rent.R;
import cn.belvivo.cccx_rent.dto.OrderStatusDto;
import cn.belvivo.cccx_rent.dto.OrderTaskDTO;
import cn.belvivo.cccx_rent.pages.order.detail.order.OrderDetailActivity;
import cn.belvivo.cccx_rent.pages.order.detail.returned.OrderReturnFragmentTest;
import cn.belvivo.cccx_rent.widget.dialog.ProductChargeDialog;
import server.BackendStandIn;
import shadows.ShadowGifInfoHandle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static testsupport.AppSteps.findText;
import static testsupport.AppSteps.started;
import static testsupport.AppSteps.waitForText;
import static testsupport.AppSteps.waitUntil;
import static testsupport.AppSteps.tap;

/**
 * The order's using task (/rent/orderTask/using) on the order page the rental home's order
 * card opens: a later return time picked costs the extra days' rent, paid at the cashier with the
 * backend's bill.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGifInfoHandle.class, instrumentedPackages = "pl.droidsonroids.gif")
public class OrderUsingFragmentTest {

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
    public void aLaterReturnCostsTheExtraDaysRentAtTheCashier() {
        JSONObject order = orderInUse("13800000655", "7100000655");
        OrderDetailActivity page = OrderReturnFragmentTest.openOrderPage("13800000655", "T-RENT-USING", order);
        // Handed over only after the page is open, so the home's card was listed while the order
        // was in state 2.
        handOver(order);
        View task = showUsingTask(page, order);
        waitForText(task, "导航去还车门店");

        tap(task.findViewById(R.id.btn_using_delay));
        pickFirstTime();
        // The charge dialog is looked up by its class name as fragment tag, and polled until it is
        // present.
        assertTrue(waitUntil(() -> page.getSupportFragmentManager().findFragmentByTag(ProductChargeDialog.class.getName()) != null));
        DialogFragment charge = (DialogFragment) page.getSupportFragmentManager().findFragmentByTag(ProductChargeDialog.class.getName());
        // Thirty minutes past the end is expected to be charged as one whole day: 12800 fen shown
        // as 128.
        waitForText(charge.getDialog().getWindow().getDecorView(), "延时租金 1天  128");
        // The first time offered is the current end plus 30 minutes, that is plus 30 × 60 × 1000 =
        // 1,800,000 ms, sent as a decimal string.
        assertEquals(String.valueOf(order.getLongValue("rentEndTime") + 30 * 60 * 1000L),
                BackendStandIn.received("rent/delayReturn/1.0").get(0).form.get("delayReturnTime"));

        tap(findText(charge.getDialog().getWindow().getDecorView(), "去支付"));
        // The cashier is checked only after the submit-delay request has reached the backend.
        assertTrue(waitUntil(() -> !BackendStandIn.received("rent/submitDelay/1.0").isEmpty()));
        UXPayUIParam param = started(UXPayUIActivity.class).getParcelableExtra(UXPayUIConstant.KEY_BUNDLE_FOR_START_ACTIVITY);
        // The bill number starts with RY rather than the settlement's RS. The token carries one
        // day's 12800.
        assertEquals("RY7100000655", param.getBillNo());
        assertEquals("RT7100000655-12800", param.getPayToken());
    }

    /** Picks the first time the return time picker offers. */
    static void pickFirstTime() {
        // Both the showing dialog and its content view are waited for before the picker is read.
        assertTrue(waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(android.R.id.content) != null));
        Dialog picker = ShadowDialog.getLatestDialog();
        // The content frame's first child is taken as the picker's list of times.
        ListView times = (ListView) ((android.view.ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        // Clicks position 0, passing a null view when no row has been laid out yet.
        times.performItemClick(times.getChildCount() > 0 ? times.getChildAt(0) : null, 0, 0);
    }

    /**
     * A user's order picked up yesterday, to be returned at 10:00 in three days (12800 fen a day), as the
     * rental home's order card shows it (the home shows orders in states 1 and 2).
     */
    static JSONObject orderInUse(String phone, String orderCode) {
        // Reuses the return test's seeding for city, car and store. The zero settlement it adds is
        // removed below.
        JSONObject order = OrderReturnFragmentTest.returnedOrder(phone, orderCode, 1, 0);
        // For example, at 15:30 on some day, end becomes 10:00:00.000 three days later, in the
        // default time zone.
        Calendar end = Calendar.getInstance(Locale.CHINA);
        end.add(Calendar.DAY_OF_YEAR, 3);
        end.set(Calendar.HOUR_OF_DAY, 10);
        end.set(Calendar.MINUTE, 0);
        end.set(Calendar.SECOND, 0);
        end.set(Calendar.MILLISECOND, 0);
        // The same order object sits in the backend state, so its fields are changed under the
        // state's lock.
        synchronized (BackendStandIn.state()) {
            order.remove("settle");
            // Picked up one day ago: 86,400,000 ms before now.
            order.put("pickCarTime", System.currentTimeMillis() - 24 * 3600 * 1000L);
            order.put("rentEndTime", end.getTimeInMillis());
        }
        return order;
    }

    /** The order is in use (state 3) from now on. */
    static void handOver(JSONObject order) {
        synchronized (BackendStandIn.state()) {
            // Written under the state's lock, since the backend's state holds this same object.
            order.put("orderStatus", 3);
        }
    }

    /**
     * The order's using task as the backend would describe it (return later or earlier, at the store
     * open 08:00 to 22:00), from its route into the order page's holder; its view is returned.
     */
    static View showUsingTask(OrderDetailActivity page, JSONObject order) {
        // The task JSON copies the order's code, creation, pick-up and end times. The store hours,
        // coordinates and the delay and advance flags are fixed here.
        String task = "{order: {orderCode: '" + order.getString("orderCode") + "', orderStatus: 3, orderCityCode: '0571',"
                + " createTime: " + order.getLongValue("createTime") + "},"
                + " car: {carModelName: '大众朗逸'},"
                + " usingCarTask: {returnCarInfo: {returnCarType: 2, storeName: '西湖店', returnAddress: '西湖区文三路', tagDesc: '门店还车',"
                + " estimateReturnTime: " + order.getLongValue("rentEndTime") + ", storeServiceBeginTime: '08:00', storeServiceEndTime: '22:00',"
                + " lat: 30.2741, lng: 120.1551},"
                + " delayReturn: {canDelay: true, delayOperateTime: 0},"
                + " advanceReturn: {canAdvance: true, estimatePickTime: " + order.getLongValue("pickCarTime") + "}}}";
        // Besides the task, the route gets an order status with no city limit rule.
        OrderUsingFragment fragment = (OrderUsingFragment) Router.build("/rent/orderTask/using")
                .withSerializable("data_order_detail", JSON.parseObject(task, OrderTaskDTO.class))
                .withSerializable("data_order_status", JSON.parseObject("{hasCityLimitRule: false}", OrderStatusDto.class))
                .navigation();
        // commitNow attaches the fragment at once, so its view can be returned below.
        page.getSupportFragmentManager().beginTransaction().replace(R.id.fragment_holder, fragment).commitNow();
        return fragment.getView();
    }
}
