package cn.belvivo.rideshare.trip;

import android.app.Activity;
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
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;

import belvivo.sdk.router.AppRouter;
import cn.belvivo.rideshare.R;
import cn.belvivo.rideshare.trip.entity.RouteData;
import cn.belvivo.rideshare.trip.entity.RouteLocation;
import server.BackendStandIn;
import server.RidesharePublishHandlers;
import testsupport.AppSteps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static testsupport.AppSteps.waitUntil;

/**
 * Job 51's coupon rules on the passenger publish page: a coupon whose minimum the fee does not reach is shown but a tap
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

    private static RouteLocation place(String title, double lat, double lng) {
        RouteLocation location = new RouteLocation();
        location.setTitle(title);
        location.setLat(lat);
        location.setLng(lng);
        location.setCityCode("0571");
        location.setCityName("杭州市");
        return location;
    }

    /** The publish page opened from the start with a trip of three seats, its fees shown. */
    private static PassengerPublishRouteActivity openPage() {
        cn.belvivo.common.sqlDTO.LocationInfo located = new cn.belvivo.common.sqlDTO.LocationInfo();
        located.setLat(30.2741);
        located.setLng(120.1551);
        located.setCityCode("0571");
        cn.belvivo.common.config2.AppSettings.saveLocationInfo(located);
        AppSteps.startSignedIn("13800138012", "t-rs-pax");
        RouteData route = new RouteData();
        route.setStartAddress(place("武林广场", 30.2720, 120.1640));
        route.setEndAddress(place("杭州东站", 30.2906, 120.2127));
        route.setStartTime(System.currentTimeMillis() + 7200_000L);
        route.setSeatCapacity(3);
        AppRouter.build("/frbusiness/passenager_release_schedule?needLogin=1").withParam("routeData", route).open();
        PassengerPublishRouteActivity page = Robolectric.buildActivity(PassengerPublishRouteActivity.class,
                AppSteps.started(PassengerPublishRouteActivity.class)).setup().get();
        assertTrue(waitUntil(() -> page.feeDetailCard.isExpanded()));
        return page;
    }

    private static Map<String, String> lastForm(String path) {
        List<server.Received> received = BackendStandIn.received(path);
        return received.get(received.size() - 1).form;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The coupon dialog opened from the page's coupon row, its list laid out once loaded. */
    private static RecyclerView openCoupons(PassengerPublishRouteActivity page, int rows) {
        page.couponView.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView list = dialog.findViewById(R.id.rs_recyclerview);
        assertTrue(waitUntil(() -> list.getAdapter().getItemCount() == rows));
        return AppSteps.layout(list);
    }

    @Test
    public void aCouponTheFeeDoesNotReachCannotBePickedAndNoCouponClearsTheDiscount() {
        RidesharePublishHandlers.COUPONS.clear();
        RidesharePublishHandlers.COUPONS.put(9002L, new RidesharePublishHandlers.Coupon(9002L, 3, UID, 300, 1000, "顺风车3元券"));
        RidesharePublishHandlers.COUPONS.put(9003L, new RidesharePublishHandlers.Coupon(9003L, 3, UID, 5000, 1_000_000, "满万减50"));
        PassengerPublishRouteActivity page = openPage();
        String sharedFee = text(page.feeDetailCard, R.id.tv_share_fee);

        RecyclerView coupons = openCoupons(page, 2);
        int predicted = BackendStandIn.received("hotwheel-route/predictFee/4.0").size();
        // the row of the coupon whose minimum the fee does not reach ignores the tap
        View disabled = AppSteps.findText(coupons, "满万减50");
        while (disabled.getParent() != coupons) {
            disabled = (View) disabled.getParent();
        }
        disabled.performClick();
        AppSteps.idle(300);
        assertEquals(predicted, BackendStandIn.received("hotwheel-route/predictFee/4.0").size());
        View usable = AppSteps.findText(coupons, "顺风车3元券");
        while (usable.getParent() != coupons) {
            usable = (View) usable.getParent();
        }
        usable.performClick();
        assertTrue(waitUntil(() -> page.couponView.getText().toString().contains("3")));

        openCoupons(page, 2);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_coupon_none).performClick();
        assertEquals(sharedFee, text(page.feeDetailCard, R.id.tv_share_fee));
        assertFalse(page.couponView.getText().toString().contains("3"));
        page.publishButton.performClick();
        assertTrue(waitUntil(page::isFinishing));
        assertEquals("0", lastForm("hotwheel-route/passengerPublish/5.0").get("couponId"));
    }
}
