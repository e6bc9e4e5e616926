package cn.belvivo.customer.product.pay;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;

import cn.belvivo.R;
import cn.belvivo.zy.product.pay.ZyPayActivity;
import server.BackendStandIn;
import server.ServerState;
import shadows.ShadowGifInfoHandle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static testsupport.AppSteps.findText;
import static testsupport.AppSteps.openHomeWithTrip;
import static testsupport.AppSteps.started;
import static testsupport.AppSteps.tap;
import static testsupport.AppSteps.trip;
import static testsupport.AppSteps.waitForText;
import static testsupport.AppSteps.waitUntil;
import static testsupport.AppSteps.zyTrip;

/**
 * The coupons of a trip's pay page, 专车 and zy: 优惠券抵扣 opens the sheet of the user's coupons that fit the
 * order (its line, a fare that reaches the coupon's threshold); picking one reloads the bill with it taken off.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGifInfoHandle.class, instrumentedPackages = "pl.droidsonroids.gif")
public class TripPayCouponTest {

    private static final String PHONE = "13812340081";
    private static final String ORDER = "81430081";
    /**
     * Both orders belong to PHONE, so both pay pages look up the one coupon list seeded for that
     * user.
     */
    private static final String ZY_ORDER = "13290081";

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty("belvivo.env.host", "http://127.0.0.1:" + BackendStandIn.start() + "/");
    }

    @AfterClass
    public static void stopBackend() {
        BackendStandIn.stop();
    }

    @Test
    public void aPickedCouponIsTakenOffTheFareToPay() {
        ServerState state = BackendStandIn.state();
        synchronized (state) {
            // Fares are in fen: 5850 shows as 58.5. 7001 is offered because 5850 reaches its 3000,
            // and 7002 is not because 5850 is below its 10000.
            state.fares.put(ORDER, 5850);
            state.coupons.put(PHONE, new ArrayList<>(Arrays.asList(
                    new ServerState.Coupon(7001, "专车10元券", 1, 1000, 3000),
                    new ServerState.Coupon(7002, "专车满100减30", 1, 3000, 10000),
                    new ServerState.Coupon(7003, "出租车5元券", 89, 500, 0),
                    new ServerState.Coupon(7004, "专车8元券", 13, 800, 0))));
        }
        // A trip at status 5 makes the home open the pay page, whose intent started() hands back.
        openHomeWithTrip(PHONE, "token-coupon-81", trip(ORDER, 5));
        PayActivity pay = Robolectric.buildActivity(PayActivity.class, started(PayActivity.class)).setup().get();
        View page = pay.getWindow().getDecorView();
        TextView fee = pay.findViewById(R.id.tv_real_fee);
        // The first bill, without a coupon, must be drawn before the coupon line is tapped.
        assertTrue(waitUntil(() -> "58.5".contentEquals(fee.getText())));

        tap(clickable(waitForText(page, "优惠券抵扣")));
        assertTrue(waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
        Dialog sheet = ShadowDialog.getLatestDialog();
        View sheetView = sheet.getWindow().getDecorView();
        // Only the 专车 coupon whose threshold the fare reaches is offered.
        View coupon = waitForText(sheetView, "专车10元券");
        assertNull(findText(sheetView, "专车满100减30"));
        assertNull(findText(sheetView, "出租车5元券"));
        // 7001 takes 1000 fen off: 5850 - 1000 = 4850, shown as 48.5.
        tap(clickable(coupon));

        // The bill is reloaded with the coupon: 10 yuan off, 48.5 to pay.
        assertTrue(waitUntil(() -> "48.5".contentEquals(fee.getText())));
        assertNotNull(waitForText(page, "-10元"));
        // The last pullBill request is the reload, because the first one carried no coupon.
        assertEquals("7001", BackendStandIn.received("bps/pullBill/1.0")
                .get(BackendStandIn.received("bps/pullBill/1.0").size() - 1).form.get("couponNo"));

        // The user's zy trip waits for payment too: its pay page offers the zy coupon alone.
        synchronized (state) {
            state.fares.put(ZY_ORDER, 6320);
            // The zy trip joins the user's list at status 5 with 6320 fen, so 8 yuan off leaves
            // 5520, shown as 55.2.
            state.trips.get(PHONE).add(zyTrip(ZY_ORDER, 5));
        }
        ZyPayActivity zyPay = Robolectric.buildActivity(ZyPayActivity.class,
                ZyPayActivity.createIntent(pay, ZY_ORDER, 1)).setup().get();
        TextView zyFee = zyPay.findViewById(R.id.tv_button_money);
        assertTrue(waitUntil(() -> "63.2".contentEquals(zyFee.getText())));
        tap(clickable(waitForText(zyPay.getWindow().getDecorView(), "优惠券抵扣")));
        // Comparing against the 专车 sheet keeps the old sheet, which is still the latest dialog,
        // from passing as the zy one.
        assertTrue(waitUntil(() -> ShadowDialog.getLatestDialog() != sheet && ShadowDialog.getLatestDialog().isShowing()));
        View zySheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        View zyCoupon = waitForText(zySheet, "专车8元券");
        assertNull(findText(zySheet, "专车10元券"));
        tap(clickable(zyCoupon));
        assertTrue(waitUntil(() -> "55.2".contentEquals(zyFee.getText())));
        // The first request to this endpoint names the zy order.
        assertEquals(ZY_ORDER, BackendStandIn.received("cp-order/getOrderCouponsV2/1.0").get(0).form.get("orderNo"));
    }

    /** The view a tap on the text reaches: the text or the nearest view holding it that takes clicks. */
    private static View clickable(View text) {
        // Walking parents ends at the root, whose parent is not a View.
        for (View v = text; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v.hasOnClickListeners()) {
                return v;
            }
        }
        // When no view on the chain takes clicks, the tap goes to the text itself.
        return text;
    }
}
