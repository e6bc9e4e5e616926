package cn.belvivo.rideshare.trip;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import cn.belvivo.rideshare.R;
import server.BackendStandIn;
import server.RidesharePublishHandlers;
import testsupport.AppSteps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static testsupport.AppSteps.waitUntil;
import static testsupport.AppSteps.tap;

/**
 * The coupon rules on the passenger publish page: a coupon whose minimum the fee does not reach is shown but a tap
 * on it is ignored; "no coupon" after a picked one puts the fees back and the trip is published without a coupon.
 */
@RunWith(RobolectricTestRunner.class)
public class PassengerPublishCouponTest {

    private static final String UID = "813800138012";

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty("belvivo.env.host", "http://127.0.0.1:" + BackendStandIn.start() + "/");
    }

    @AfterClass
    public static void stopBackend() {
        BackendStandIn.stop();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void aCouponTheFeeDoesNotReachCannotBePickedAndNoCouponClearsTheDiscount() {
        RidesharePublishHandlers.COUPONS.clear();
        RidesharePublishHandlers.COUPONS.put(9002L, new RidesharePublishHandlers.Coupon(9002L, 3, UID, 300, 1000, "顺风车3元券"));
        RidesharePublishHandlers.COUPONS.put(9003L, new RidesharePublishHandlers.Coupon(9003L, 3, UID, 5000, 1_000_000, "满万减50"));
        PassengerPublishRouteActivity page = AppSteps.openPassengerPublish("13800138012", "t-rs-pax");
        String sharedFee = text(page.feeDetailCard, R.id.tv_share_fee);

        RecyclerView coupons = AppSteps.openPublishCoupons(page.couponView, 2);
        int predicted = BackendStandIn.received("hotwheel-route/predictFee/4.0").size();
        // the row of the coupon whose minimum the fee does not reach ignores the tap
        View disabled = AppSteps.findText(coupons, "满万减50");
        while (disabled.getParent() != coupons) {
            disabled = (View) disabled.getParent();
        }
        tap(disabled);
        AppSteps.idle(300);
        assertEquals(predicted, BackendStandIn.received("hotwheel-route/predictFee/4.0").size());
        View usable = AppSteps.findText(coupons, "顺风车3元券");
        while (usable.getParent() != coupons) {
            usable = (View) usable.getParent();
        }
        tap(usable);
        assertTrue(waitUntil(() -> page.couponView.getText().toString().contains("3")));

        AppSteps.openPublishCoupons(page.couponView, 2);
        // the coupon list slides up before a finger can reach it
        assertTrue(waitUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_coupon_none).isShown()));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_coupon_none));
        assertEquals(sharedFee, text(page.feeDetailCard, R.id.tv_share_fee));
        assertFalse(page.couponView.getText().toString().contains("3"));
        tap(page.publishButton);
        assertTrue(waitUntil(page::isFinishing));
        assertEquals("0", AppSteps.lastForm("hotwheel-route/passengerPublish/5.0").get("couponId"));
    }
}
