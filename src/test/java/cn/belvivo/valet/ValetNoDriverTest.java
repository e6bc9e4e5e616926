package cn.belvivo.valet;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.LinkedHashMap;
import java.util.Map;

import cn.belvivo.valet.dispatching.DispatchingFragment;
import cn.belvivo.valet.home.ValetHomeActivity;
import cn.belvivo.valet.order.ongoing.OngoingOrderFragment;
import server.BackendStandIn;
import server.ServerState;
import shadows.ShadowGifInfoHandle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static testsupport.AppSteps.find;
import static testsupport.AppSteps.findText;
import static testsupport.AppSteps.openLink;
import static testsupport.AppSteps.tap;
import static testsupport.AppSteps.tapInDialog;
import static testsupport.AppSteps.waitForFragment;
import static testsupport.AppSteps.waitForText;
import static testsupport.AppSteps.waitUntil;

/**
 * A valet order no driver took in its 120 s wait: the dispatch page asks whether to call on. 取消订单
 * cancels the order; for the next one, 继续呼叫 asks the prices again (the page held none), and once
 * the user agrees to a product the order waits again as a new order, which a driver then takes: the
 * in-service page shows him.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGifInfoHandle.class, instrumentedPackages = "pl.droidsonroids.gif")
public class ValetNoDriverTest {

    private static final String PHONE = "13812340046";
    private static final String NO_DRIVER = "附近暂无可用司机，是否继续呼叫？";

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty("belvivo.env.host", "http://127.0.0.1:" + BackendStandIn.start() + "/");
    }

    @AfterClass
    public static void stopBackend() {
        BackendStandIn.stop();
    }

    @Test
    public void anUnansweredOrderIsCancelledOrCalledOn() {
        ServerState state = BackendStandIn.state();
        ServerState.ValetOrder first = unanswered("2100000046");
        // The user ticked 不再提醒 on the home's pay warning before, so it no longer shows over the home's questions.
        RuntimeEnvironment.getApplication().getSharedPreferences("sp_vd", Context.MODE_PRIVATE).edit()
                .putBoolean("key_warning_dialog", true).commit();

        ActivityController<ValetHomeActivity> controller = openLink(PHONE, "token-valet-46", "/valet_driver/main", ValetHomeActivity.class);
        ValetHomeActivity page = controller.get();
        tapInDialog("进入订单");
        waitForFragment(page, DispatchingFragment.class);
        assertTrue(NO_DRIVER, waitUntil(() -> dialogWith(NO_DRIVER) != null));
        tap(findText(dialogWith(NO_DRIVER).getWindow().getDecorView(), "取消订单"));
        assertTrue(waitUntil(() -> {
            synchronized (state) {
                return first.status == 70;
            }
        }));
        assertEquals("2100000046", BackendStandIn.received("driving-order/timeoutCancelOrder/1.0").get(0).form.get("orderNo"));
        assertTrue(waitUntil(() -> find(page.getSupportFragmentManager(), DispatchingFragment.class) == null));

        // Later the user's next order goes unanswered too; back in the app, the home offers it and the
        // user enters it and calls on.
        ServerState.ValetOrder second = unanswered("2100000047");
        controller.pause().resume();
        tapInDialog("进入订单");
        assertTrue(waitUntil(() -> !BackendStandIn.received("driving-order/getOrderDetail/1.0").isEmpty()
                && "2100000047".equals(BackendStandIn.received("driving-order/getOrderDetail/1.0")
                .get(BackendStandIn.received("driving-order/getOrderDetail/1.0").size() - 1).form.get("orderNo"))));
        assertTrue(NO_DRIVER, waitUntil(() -> dialogWith(NO_DRIVER) != null));
        tap(findText(dialogWith(NO_DRIVER).getWindow().getDecorView(), "继续呼叫"));
        // The page held no prices: the backend refuses, the page asks the prices now and offers them.
        assertTrue(waitUntil(() -> !BackendStandIn.received("driving-order/integratedContinueCallEstimate/1.0").isEmpty()));
        assertTrue(waitUntil(() -> ShadowDialog.getLatestDialog().isShowing()
                && findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "同意并呼叫") != null));
        Dialog prices = ShadowDialog.getLatestDialog();
        View row = (View) waitForText(prices.getWindow().getDecorView(), "代驾").getParent().getParent().getParent();
        assertNotNull(findText(row, "66.17"));
        tap(row.findViewById(R.id.vd_item_priceinfo_iv_checkbox));
        tap(findText(prices.getWindow().getDecorView(), "同意并呼叫"));

        // A new order waits in its place, at the price agreed.
        assertTrue(waitUntil(() -> {
            synchronized (state) {
                return second.status == 70 && state.valetOrders.size() == 3;
            }
        }));
        ServerState.ValetOrder third;
        synchronized (state) {
            third = state.valetOrders.values().toArray(new ServerState.ValetOrder[0])[2];
            assertEquals(0, third.status);
            assertEquals("{\"1\":6617}", third.form.get("vendorEstimatePrice"));
            assertEquals("武林广场", third.form.get("endPoiName"));
        }
        assertEquals("2100000047", BackendStandIn.received("driving-order/integratedContinueCall/1.0").get(1).form.get("originalOrderNo"));
        assertTrue(find(page.getSupportFragmentManager(), DispatchingFragment.class).isVisible());

        // A driver takes it; when the user comes back to the app the in-service page shows him.
        synchronized (state) {
            third.driver = new ServerState.ValetDriver("D4601", "赵师傅", "13900004601", 6, 4.7f, 880, 30.2950, 120.2100);
            third.status = 10;
        }
        controller.pause().resume();
        View service = waitForFragment(page, OngoingOrderFragment.class).getView();
        waitForText(service, "司机编号D4601");
    }

    /** The shown dialog that holds the words (another, such as a permission's explanation, may show over it). */
    private static Dialog dialogWith(String words) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && findText(dialog.getWindow().getDecorView(), words) != null) {
                return dialog;
            }
        }
        return null;
    }

    /** The user's valet order that has waited past its 120 s, no driver taking it. */
    private static ServerState.ValetOrder unanswered(String orderNo) {
        Map<String, String> form = new LinkedHashMap<>();
        form.put("cityCode", "330100");
        form.put("startPoiName", "杭州东站");
        form.put("startLatitude", "30.2906");
        form.put("startLongitude", "120.2125");
        form.put("endPoiName", "武林广场");
        form.put("endLatitude", "30.2717");
        form.put("endLongitude", "120.1633");
        form.put("vendorEstimatePrice", "{\"1\":6617}");
        ServerState.ValetOrder order = new ServerState.ValetOrder(orderNo, PHONE, form, System.currentTimeMillis() - 125 * 1000);
        ServerState state = BackendStandIn.state();
        synchronized (state) {
            state.valetOrders.put(orderNo, order);
        }
        return order;
    }
}
