/*
 * Drives the cancel flow for a valet order against an in-process backend. The test seeds one order
 * with a driver assigned at status 10, opens the valet home through a link for that user, and
 * enters the order from the dialog. It taps 取消订单 in the card's driver menu, waits for the fee
 * query, confirms in the cancel dialog, then checks the cancel request, the order's new status and
 * the page that opens. The backend starts once for the class, and its port reaches the app through
 * a system property.
 */
package cn.belvivo.valet;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.LinkedHashMap;
import java.util.Map;

import cn.belvivo.valet.home.ValetHomeActivity;
import cn.belvivo.valet.order.ongoing.OngoingOrderFragment;
import cn.belvivo.valet.pages.order.over.base.base.VDOrderOverActivity;
import cn.belvivo.valet.pages.order.over.base.base.VDOrderOverFragment;
import server.BackendStandIn;
import server.ServerState;
import shadows.ShadowGifInfoHandle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static testsupport.AppSteps.findText;
import static testsupport.AppSteps.layout;
import static testsupport.AppSteps.openLink;
import static testsupport.AppSteps.started;
import static testsupport.AppSteps.waitForFragment;
import static testsupport.AppSteps.waitForText;
import static testsupport.AppSteps.waitUntil;
import static testsupport.AppSteps.tap;

/**
 * Cancelling a valet order: on the in-service page of an order whose driver is on the way,
 * the card's 取消订单 asks the backend what cancelling costs now (nothing before the driver
 * arrives), the user confirms, the backend cancels the order and the
 * cancelled order's page opens, saying so.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGifInfoHandle.class, instrumentedPackages = "pl.droidsonroids.gif")
public class ValetCancelTest {

    /**
     * The phone that owns the order; it is also passed to openLink below.
     */
    private static final String PHONE = "13812340044";
    /**
     * The order id must be all digits, because it is parsed as a long when the extra is checked.
     */
    private static final String ORDER = "2100000044";

    @BeforeClass
    public static void startBackend() throws Exception {
        // The port start() returns follows the loopback host, so this class's requests reach the
        // backend.
        System.setProperty("belvivo.env.host", "http://127.0.0.1:" + BackendStandIn.start() + "/");
    }

    @AfterClass
    public static void stopBackend() {
        // Runs once, after every test of the class.
        BackendStandIn.stop();
    }

    @Test
    public void aCancelledOrderOpensItsPage() {
        ServerState state = BackendStandIn.state();
        // LinkedHashMap keeps the fields in insertion order, the same fields the order is created
        // with.
        Map<String, String> form = new LinkedHashMap<>();
        form.put("cityCode", "330100");
        form.put("startPoiName", "杭州东站");
        form.put("startLatitude", "30.2906");
        form.put("startLongitude", "120.2125");
        form.put("endPoiName", "武林广场");
        form.put("endLatitude", "30.2717");
        form.put("endLongitude", "120.1633");
        // The estimate is a JSON object stored as a string.
        form.put("vendorEstimatePrice", "{\"1\":6617}");
        ServerState.ValetOrder order = new ServerState.ValetOrder(ORDER, PHONE, form, System.currentTimeMillis());
        // The driver's coordinates are close to the start point.
        order.driver = new ServerState.ValetDriver("D4401", "李师傅", "13900004401", 8, 4.9f, 1024, 30.2950, 120.2100);
        // The cancel request carries this 10 as its status, and the backend then moves the order
        // to 70, as checked below.
        order.status = 10;
        synchronized (state) {
            // The order is published to the backend under the state's lock.
            state.valetOrders.put(ORDER, order);
        }

        // get() takes the home activity from the controller that openLink returns.
        ValetHomeActivity page = openLink(PHONE, "token-valet-44", "/valet_driver/main", ValetHomeActivity.class).get();
        // A dialog offers to enter the existing order, and the service page opens only after that
        // tap.
        tapInLatestDialog("进入订单");
        View service = waitForFragment(page, OngoingOrderFragment.class).getView();
        // The card's driver menu, as the backend lists it for the order.
        waitUntil(() -> !BackendStandIn.received("bps/journeyCardInfo/1.0").isEmpty());
        // The menu's first child is the list of menu items.
        ViewGroup menu = service.findViewById(R.id.driverMenuView);
        // layout() runs on each poll, so rows appear as soon as they are bound.
        waitUntil(() -> layout((RecyclerView) menu.getChildAt(0)).getChildCount() > 0);
        // The tap goes to the label's parent, the item itself.
        tap(((View) waitForText(menu, "取消订单").getParent()));
        // The fee query must happen before the cancel dialog exists.
        assertTrue(waitUntil(() -> !BackendStandIn.received("driving-order/queryOrderCancelFee/1.0").isEmpty()));
        // A dialog qualifies only if it is showing and holds the confirm button; the last match
        // wins, and cancel stays null if none does.
        Dialog cancel = null;
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            if (shown.isShowing() && shown.findViewById(R.id.vd_dialog_ordercancel_tv_confirm_cancel) != null) {
                cancel = shown;
            }
        }
        tap(cancel.findViewById(R.id.vd_dialog_ordercancel_tv_confirm_cancel));
        waitUntil(() -> !BackendStandIn.received("driving-order/cancelOrder/1.0").isEmpty());
        // get(0) is the first cancel request; its status field must be the one the order had.
        assertEquals("10", BackendStandIn.received("driving-order/cancelOrder/1.0").get(0).form.get("status"));
        synchronized (state) {
            // The order's status is read under the lock because the backend changes it.
            assertEquals(70, order.status);
        }
        Intent over = started(VDOrderOverActivity.class);
        // getLongExtra falls back to 0 when the extra is missing, which can never equal the order
        // id.
        assertEquals(Long.parseLong(ORDER), over.getLongExtra(VDOrderOverFragment.PARAMS_ORDER_NO, 0));
        // The cancelled order's page says it is cancelled.
        VDOrderOverActivity cancelled = Robolectric.buildActivity(VDOrderOverActivity.class, over).setup().get();
        // The view is checked for null before isShown is called, so a page still loading only
        // fails the poll.
        assertTrue(waitUntil(() -> cancelled.findViewById(R.id.ll_cancel_container) != null
                && cancelled.findViewById(R.id.ll_cancel_container).isShown()));
    }

    /**
     * Waits until the latest dialog is showing and contains the text, then looks the text up again
     * and taps it.
     */
    private static void tapInLatestDialog(String text) {
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text) != null);
        tap(findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text));
    }
}
