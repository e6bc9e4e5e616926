/*
 * Follows a passenger publish with a coupon, a remark and the exclusive car. The test seeds one
 * coupon and opens the publish page, then records the shared and exclusive fees from the first
 * prediction. Picking the coupon triggers a new predictFee call carrying couponId 9001, and each
 * fee must drop by 5. After the remark and the second fee tab are chosen, the publish form is
 * checked field by field. The returned routeId must appear among the user's pending trips with
 * role 1.
 */
package cn.belvivo.rideshare.trip;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import cn.belvivo.rideshare.R;
import server.BackendStandIn;
import server.RideshareHandlers;
import server.RidesharePublishHandlers;
import testsupport.AppSteps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.AppSteps.waitUntil;
import static testsupport.AppSteps.tap;

/**
 * A signed-in passenger who picked a start and an end on the home opens
 * /frbusiness/passenager_release_schedule with the trip (as SelectAddressFragment opens it): the fees are predicted
 * (hotwheel-route/predictFee), a coupon is picked from availableCoupon and priced, a remark (routeMsgNotifyList) and
 * the exclusive car are chosen and the trip published (passengerPublish) with them; it becomes the user's pending trip.
 */
@RunWith(RobolectricTestRunner.class)
public class PassengerPublishRouteActivityTest {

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
    public void thePassengerPicksACouponAndTheExclusiveCarAndPublishes() {
        RidesharePublishHandlers.COUPONS.clear();
        // The amounts are in hundredths of a yuan: 500 is the 5 yuan taken off each fee below, and
        // the fee passes the coupon's minimum of 1000.
        RidesharePublishHandlers.COUPONS.put(9001L, new RidesharePublishHandlers.Coupon(9001L, 3, UID, 500, 1000, "顺风车5元券"));
        PassengerPublishRouteActivity page = AppSteps.openPassengerPublish("13800138012", "t-rs-pax");
        // The first prediction is made with three seats, and it sets the baseline fees read next.
        assertEquals("3", AppSteps.lastForm("hotwheel-route/predictFee/4.0").get("seatCapacity"));
        String sharedFee = text(page.feeDetailCard, R.id.tv_share_fee);
        String exclusiveFee = text(page.feeDetailCard, R.id.tv_exclusive_fee);

        RecyclerView coupons = AppSteps.openPublishCoupons(page.couponView, 1);
        tap(coupons.getChildAt(0));
        // A picked coupon is priced by a new predictFee request, so the test waits for one
        // carrying 9001 and for the coupon view to show 5.
        assertTrue(waitUntil(() -> "9001".equals(AppSteps.lastForm("hotwheel-route/predictFee/4.0").get("couponId"))
                && page.couponView.getText().toString().contains("5")));
        AppSteps.idle(100);
        // the coupon takes 5 yuan off each fee
        assertEquals(Double.parseDouble(exclusiveFee) - 5, Double.parseDouble(text(page.feeDetailCard, R.id.tv_exclusive_fee)), 0.001);
        assertEquals(Double.parseDouble(sharedFee) - 5, Double.parseDouble(text(page.feeDetailCard, R.id.tv_share_fee)), 0.001);

        tap(page.findViewById(R.id.tv_trip_remark));
        assertTrue(waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_trip_remark_tip) != null));
        android.app.Dialog remarks = ShadowDialog.getLatestDialog();
        // Lays out the remark list so its rows exist before the text 行李较多 is searched for.
        AppSteps.layout((RecyclerView) remarks.findViewById(R.id.rs_recyclerview));
        tap(AppSteps.findText(remarks.getWindow().getDecorView(), "行李较多"));
        tap(remarks.findViewById(R.id.confirm));

        // The second tab is position 1, the exclusive car, which the form below reports as
        // shareFlag 2.
        tap(page.feeDetailCard.findViewById(R.id.btn_tab2));
        assertEquals(1, page.feeDetailCard.getPosition());
        tap(page.publishButton);

        assertTrue(waitUntil(page::isFinishing));
        Map<String, String> form = AppSteps.lastForm("hotwheel-route/passengerPublish/5.0");
        assertEquals("武林广场", form.get("startAddress"));
        assertEquals("杭州东站", form.get("endAddress"));
        assertEquals("3", form.get("seatCapacity"));
        assertEquals(UID, form.get("uid"));
        assertEquals("30.2741", form.get("currentLat"));
        assertEquals("9001", form.get("couponId"));
        assertEquals("3", form.get("couponKind"));
        assertEquals("行李较多", form.get("msgNotify"));
        assertEquals("2", form.get("shareFlag"));
        // shareFee is sent in hundredths of a yuan: an exclusive fee of 30.00 with the 5 off gives
        // round(25.00 × 100) = 2500.
        assertEquals(Math.round((Double.parseDouble(exclusiveFee) - 5) * 100), Long.parseLong(form.get("shareFee")));
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        String routeId = shadowOf(page).getResultIntent().getStringExtra("routeId");
        // The routeId returned to the caller must be the one the backend stored as this user's
        // pending trip with role 1.
        assertTrue(RideshareHandlers.PENDING_TRIPS.get(UID).stream().anyMatch(trip -> trip.routeId.equals(routeId) && trip.role == 1));
    }
}
