package cn.belvivo.valet;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import belvivo.sdk.payui.PayCallbackHolder;
import belvivo.sdk.payui.UXPayUIActivity;
import belvivo.sdk.payui.UXPayUIConstant;
import belvivo.sdk.payui.UXPayUIParam;
import cn.belvivo.valet.home.ValetHomeActivity;
import cn.belvivo.valet.pages.order.over.base.base.VDOrderOverActivity;
import cn.belvivo.valet.pages.order.pay.OrderPayActivity;
import server.BackendStandIn;
import server.ServerState;
import shadows.ShadowGifInfoHandle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static testsupport.AppSteps.findText;
import static testsupport.AppSteps.layout;
import static testsupport.AppSteps.nextStarted;
import static testsupport.AppSteps.openLink;
import static testsupport.AppSteps.started;
import static testsupport.AppSteps.tapInDialog;
import static testsupport.AppSteps.waitForText;
import static testsupport.AppSteps.waitUntil;
import static testsupport.AppSteps.tap;
import static testsupport.AppSteps.toastShown;
import static org.robolectric.Shadows.shadowOf;

/**
 * Paying and rating a valet order: the driver has finished the trip; the valet home finds
 * the order unpaid and opens its pay page, which shows the fare the backend computed and dials the
 * driver's phone from its menu; paying hands
 * the bill to the cashier (the order stays unpaid until the cashier's result); once paid the
 * finished page opens with the driver's years and trips and asks for a rating, and the user's
 * rating and label reach the backend. The finished page's 联系司机 opens the link to the number the
 * backend binds for the order; once the phone it shows is no driver's of the user's orders, the
 * backend refuses it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGifInfoHandle.class, instrumentedPackages = "pl.droidsonroids.gif")
public class ValetPayRateTest {

    private static final String PHONE = "13812340144";
    private static final String ORDER = "2100000144";

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty("belvivo.env.host", "http://127.0.0.1:" + BackendStandIn.start() + "/");
    }

    @AfterClass
    public static void stopBackend() {
        BackendStandIn.stop();
    }

    @Test
    public void aFinishedOrderIsPaidAndRated() {
        ServerState state = BackendStandIn.state();
        Map<String, String> form = new LinkedHashMap<>();
        form.put("cityCode", "330100");
        form.put("startPoiName", "杭州东站");
        form.put("startLatitude", "30.2906");
        form.put("startLongitude", "120.2125");
        form.put("endPoiName", "武林广场");
        form.put("endLatitude", "30.2717");
        form.put("endLongitude", "120.1633");
        form.put("vendorEstimatePrice", "{\"1\":6617}");
        ServerState.ValetOrder order = new ServerState.ValetOrder(ORDER, PHONE, form, System.currentTimeMillis());
        order.driver = new ServerState.ValetDriver("D4402", "李师傅", "13900004402", 8, 4.9f, 1024, 30.2950, 120.2100);
        order.status = 60;
        synchronized (state) {
            state.valetOrders.put(ORDER, order);
        }

        // The home asks about the unfinished (unpaid) order; the user enters it and the pay page opens.
        openLink(PHONE, "token-valet-144", "/valet_driver/main", ValetHomeActivity.class);
        tapInDialog("进入订单");
        OrderPayActivity pay = Robolectric.buildActivity(OrderPayActivity.class, started(OrderPayActivity.class)).setup().get();
        // The fare the backend computed for the product over the route.
        assertTrue(waitUntil(() -> pay.findViewById(R.id.tv_real_money) != null
                && ((TextView) pay.findViewById(R.id.tv_real_money)).getText().length() > 0));
        assertEquals("66.17", ((TextView) pay.findViewById(R.id.tv_real_money)).getText().toString());
        assertEquals(ORDER, BackendStandIn.received("driving-order/queryCalculateBill/1.0").get(0).form.get("orderNo"));
        tap((View) waitForText(pay.getWindow().getDecorView(), "联系司机").getParent());
        Intent dial = nextStarted();
        for (int i = 0; i < 50 && !Intent.ACTION_DIAL.equals(dial.getAction()); i++) {
            dial = nextStarted();
        }
        assertEquals("tel:13900004402", dial.getDataString());

        tap(pay.findViewById(R.id.loading_button));
        UXPayUIParam param = started(UXPayUIActivity.class).getParcelableExtra(UXPayUIConstant.KEY_BUNDLE_FOR_START_ACTIVITY);
        assertEquals("VP" + ORDER + "-6617", param.getPayToken());
        synchronized (state) {
            assertEquals(60, order.status);
        }

        // The cashier takes the payment and reports it paid: the finished page opens and asks for a rating.
        synchronized (state) {
            order.status = 90;
        }
        PayCallbackHolder.getCallback().onPaySuccess(new HashMap<>());
        Intent over = started(VDOrderOverActivity.class);
        VDOrderOverActivity finished = Robolectric.buildActivity(VDOrderOverActivity.class, over).setup().get();
        waitForText(finished.getWindow().getDecorView(), "驾龄8年 安全驾驶1024次");
        assertTrue(waitUntil(() -> rateDialog() != null));
        Dialog rate = rateDialog();
        // The dialog slides up on its first frames.
        assertTrue(waitUntil(() -> rate.findViewById(R.id.rate_good).isShown()));
        tap(rate.findViewById(R.id.rate_good));
        RecyclerView labels = rate.findViewById(R.id.recycle_view);
        assertTrue(waitUntil(() -> findText(layout(labels), "准时到达") != null));
        tap(((View) findText(labels, "准时到达").getParent()));
        ((EditText) rate.findViewById(R.id.et_rate)).setText("开得很稳");
        // The dialog grows to hold the labels and the words on its next frame.
        assertTrue(waitUntil(() -> rate.findViewById(R.id.load_rate).getHeight() > 0));
        tap(rate.findViewById(R.id.load_rate));

        assertTrue(waitUntil(() -> {
            synchronized (state) {
                return order.status == 100;
            }
        }));
        Map<String, String> rated = state.valetRatings.get(ORDER);
        assertEquals("1", rated.get("customerScore"));
        assertEquals("102", rated.get("gradeIds"));
        assertEquals("准时到达", rated.get("remark"));
        assertEquals("开得很稳", rated.get("evaluateContent"));

        // The finished page's 联系司机 asks with the driver's phone and views the tel: link it gets.
        tap((View) waitForText(finished.findViewById(R.id.driver_menu_view), "联系司机").getParent());
        Intent view = nextStarted();
        for (int i = 0; i < 50 && !Intent.ACTION_VIEW.equals(view.getAction()); i++) {
            view = nextStarted();
        }
        assertEquals("13900004402", BackendStandIn.received("driving-order/queryVirtualPhone/1.0").get(0).form.get("orderNo"));
        synchronized (state) {
            assertEquals("tel:" + state.virtualPhones.get(ORDER + ":" + PHONE), view.getDataString());
        }

        // The driver's phone has changed since the page loaded: the one it shows is refused.
        synchronized (state) {
            order.driver = new ServerState.ValetDriver("D4402", "李师傅", "13900009402", 8, 4.9f, 1024, 30.2950, 120.2100);
        }
        tap((View) findText(finished.findViewById(R.id.driver_menu_view), "联系司机").getParent());
        assertTrue(waitUntil(() -> toastShown("订单不存在")));
        assertEquals(2, BackendStandIn.received("driving-order/queryVirtualPhone/1.0").size());
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    private static Dialog rateDialog() {
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            if (shown.isShowing() && shown.findViewById(R.id.load_rate) != null) {
                return shown;
            }
        }
        return null;
    }
}
