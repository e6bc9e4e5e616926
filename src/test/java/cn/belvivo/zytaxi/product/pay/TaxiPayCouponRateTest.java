/*
 * Covers the zy taxi pay page's coupon sheet with no usable coupon, then paying and rating on the
 * finished page. The test seeds a fare, one coupon, and a good and a bad label in ServerState. It
 * opens the pay page for a trip in bizStatus 5 and checks the coupon sheet's empty state. Then it
 * stands in for the cashier by setting bizStatus 6 and calling the pay callback. On
 * TaxiOverActivity it lays out views by hand so 满意 and the dialog's submit button can be tapped,
 * then checks the stored rating and the grade id sent.
 */
package cn.belvivo.zytaxi.product.pay;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;

import belvivo.sdk.payui.PayCallbackHolder;
import belvivo.sdk.payui.UXPayUIActivity;
import cn.belvivo.zytaxi.product.over.TaxiOverActivity;
import server.BackendStandIn;
import server.Received;
import server.ServerState;
import shadows.ShadowGifInfoHandle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static testsupport.AppSteps.findText;
import static testsupport.AppSteps.layout;
import static testsupport.AppSteps.openHomeWithTrip;
import static testsupport.AppSteps.started;
import static testsupport.AppSteps.tap;
import static testsupport.AppSteps.waitForText;
import static testsupport.AppSteps.waitUntil;

/**
 * The zy taxi's pay and finished pages: a user holding no coupon for the order sees the coupon sheet's empty
 * state; once paid, 满意 on the finished page opens the rating dialog with its labels, and 提交评价 rates the trip.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGifInfoHandle.class, instrumentedPackages = "pl.droidsonroids.gif")
public class TaxiPayCouponRateTest {

    private static final String PHONE = "13812340082";
    private static final String ORDER = "89430082";

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty("belvivo.env.host", "http://127.0.0.1:" + BackendStandIn.start() + "/");
    }

    @AfterClass
    public static void stopBackend() {
        BackendStandIn.stop();
    }

    @Test
    public void noCouponShowsTheEmptySheetAndThePaidTripIsRated() {
        ServerState state = BackendStandIn.state();
        synchronized (state) {
            // 3260 fen is the bill the page must show as 32.6.
            state.fares.put(ORDER, 3260);
            // the user's only coupon is for another line
            state.coupons.put(PHONE, new java.util.ArrayList<>(java.util.Collections.singletonList(
                    new ServerState.Coupon(7101, "专车10元券", 1, 1000, 0))));
            // G1 is the id the evaluate request must carry when 车内整洁 is picked.
            state.goodLabels.put("G1", "车内整洁");
            state.badLabels.put("B1", "绕路");
        }
        ServerState.Trip trip = new ServerState.Trip(ORDER, 89, "出租车", "西湖文化广场", "杭州东站", state.now());
        trip.bizStatus = 5;
        trip.driverName = "李师傅";
        // bizStatus 5 makes the home lead to the pay page, whose intent is built just below.
        openHomeWithTrip(PHONE, "token-zytaxi-82", trip);
        TaxiPayActivity pay = Robolectric.buildActivity(TaxiPayActivity.class, started(TaxiPayActivity.class)).setup().get();
        TextView fee = pay.findViewById(cn.belvivo.R.id.tv_real_money);
        assertTrue(waitUntil(() -> "32.6".contentEquals(fee.getText())));

        // The tap goes to the clickable ancestor of 优惠券抵扣, since the text itself may not take
        // clicks.
        tap(clickable(waitForText(pay.getWindow().getDecorView(), "优惠券抵扣")));
        assertTrue(waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
        assertNotNull(waitForText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "暂无可用优惠券"));
        // The coupon request must name ORDER, so the empty sheet reflects this order's coupons.
        assertEquals(ORDER, BackendStandIn.received("taxi-order/getOrderCouponsV2/1.0").get(0).form.get("orderNo"));
        // Dismissed so that it is no longer showing when the rate dialog is sought with isShowing.
        ShadowDialog.getLatestDialog().dismiss();

        // Paid at the cashier: the finished page asks for a rating.
        tap(pay.findViewById(cn.belvivo.zytaxi.R.id.loading_button));
        // Consumes the cashier's start intent, so the finished page's intent is the next one
        // started.
        started(UXPayUIActivity.class);
        synchronized (state) {
            // The trip is marked paid before the callback, so the finished page reads a paid
            // order.
            trip.bizStatus = 6;
        }
        PayCallbackHolder.getCallback().onPaySuccess(new HashMap<>());
        TaxiOverActivity over = Robolectric.buildActivity(TaxiOverActivity.class, started(TaxiOverActivity.class)).setup().get();
        View good = over.findViewById(cn.belvivo.R.id.rl_rate_good);
        assertTrue(waitUntil(() -> !BackendStandIn.received("taxi-order/toEvaluate/1.0").isEmpty() && good.isShown()));
        // A one-slot array lets the lambda hand the found dialog out, since it cannot assign a
        // local.
        Dialog[] rate = {null};
        assertTrue(waitUntil(() -> {
            Dialog latest = ShadowDialog.getLatestDialog();
            if (latest != null && latest.isShowing() && latest.findViewById(cn.belvivo.R.id.load_rate) != null) {
                rate[0] = latest;
                return true;
            }
            // 满意 is tapped once its icon is drawn
            View window = over.getWindow().getDecorView();
            // Robolectric does not lay out the window here, so it is measured at 1080 by 1920 on
            // each poll; 满意 is tapped only once it has a size, and retapped until the dialog
            // shows.
            window.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            window.layout(0, 0, 1080, 1920);
            if (good.isShown() && good.getWidth() > 0 && good.getHeight() > 0) {
                tap(good);
            }
            return false;
        }));
        // In the dialog the user picks 满意, which lists the good labels.
        tap(rate[0].findViewById(cn.belvivo.R.id.rate_good));
        RecyclerView labels = rate[0].findViewById(cn.belvivo.R.id.recycle_view);
        assertTrue(waitUntil(() -> findText(layout(labels), "车内整洁") != null));
        tap(clickable(findText(labels, "车内整洁")));
        View submit = rate[0].findViewById(cn.belvivo.R.id.load_rate);
        View dialogWindow = rate[0].getWindow().getDecorView();
        assertTrue(waitUntil(() -> {
            // AT_MOST lets the dialog take its own height, which layout then uses, so the submit
            // button gets a nonzero size.
            dialogWindow.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
            dialogWindow.layout(0, 0, 1080, dialogWindow.getMeasuredHeight());
            return submit.isShown() && submit.getHeight() > 0;
        }));
        tap(submit);

        assertTrue(waitUntil(() -> state.ratings.containsKey(ORDER)));
        // The stored rating for 满意 must be 1.
        assertEquals(Integer.valueOf(1), state.ratings.get(ORDER));
        Received rated = BackendStandIn.received("taxi-order/evaluate/1.0").get(0);
        assertEquals("G1", rated.form.get("gradeIds"));
    }

    /** The view a tap on the text reaches: the text or the nearest view holding it that takes clicks. */
    private static View clickable(View text) {
        // The walk climbs while the parent is a View and stops at the window root, whose parent is
        // not one.
        for (View v = text; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v.hasOnClickListeners()) {
                return v;
            }
        }
        // With no ancestor holding a click listener, the text itself is tapped.
        return text;
    }
}
