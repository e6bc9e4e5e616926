package cn.belvivo.rideshare.order.detail;

import android.content.Intent;
import android.view.View;

import com.facebook.drawee.backends.pipeline.Fresco;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;

import belvivo.cccx.ui.ui.views.ToastUtil;
import cn.belvivo.complaint.complaint.ComplaintActivity;
import cn.belvivo.rideshare.order.detail.driver.DriverCompleteFragment;
import cn.belvivo.rideshare.widget.CardPassengerInfoView;
import server.BackendStandIn;
import server.RideshareHandlers;
import server.RideshareTripHandlers;
import server.ServerState;
import shadows.ShadowGifInfoHandle;
import testsupport.AppSteps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static testsupport.AppSteps.findText;
import static testsupport.AppSteps.tap;
import static testsupport.AppSteps.tapInDialog;
import static testsupport.AppSteps.waitForText;
import static testsupport.AppSteps.waitUntil;

/**
 * A driver's 顺风车 row of 我的行程 opens the route by its id (hotwheel-route/getRouteDetailByOrderId, then
 * getDriverRouteDetailByOrderId) with its passengers' cards; a card's 打电话 dials the number the stand-in gives
 * (getUserPhone), 投诉建议 opens the complaint page (operateAuthCheck) and 拉黑 → 确认拉黑 blocks the passenger
 * (hotwheel-auth/addBlackList).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGifInfoHandle.class, instrumentedPackages = "pl.droidsonroids.gif")
public class RideshareTripListOrderTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty("belvivo.env.host", "http://127.0.0.1:" + BackendStandIn.start() + "/");
    }

    @AfterClass
    public static void stopBackend() {
        BackendStandIn.stop();
    }

    /** What the app's start (LibraryInit) sets up for the pages: the toast and the image library. */
    @Before
    public void startLibraries() {
        ToastUtil.init(RuntimeEnvironment.getApplication(), cn.belvivo.R.drawable.common_animaiton_success,
                cn.belvivo.R.drawable.common_animaiton_fail, cn.belvivo.R.drawable.common_animaiton_busy);
        if (!Fresco.hasBeenInitialized()) {
            Fresco.initialize(RuntimeEnvironment.getApplication());
        }
    }

    /**
     * A user's pause between two taps: the pages drop a tap that comes within 800 ms (wall clock) of the last one
     * they took.
     */
    private static void pause() {
        AppSteps.idle(1000);
        try {
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** Taps the control in the card that shows the words, after a user's pause. */
    private static void pressIn(View card, String words) {
        pause();
        assertTrue(words, waitUntil(() -> findText(card, words) != null));
        View view = findText(card, words);
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        tap(view);
    }

    /** A passenger's order of the driver's route, arrived. */
    private static void order(String routeId, String driverRouteId, String passengerPhone, String passengerName, String driverPhone) {
        RideshareHandlers.PASSENGER_ROUTES.put(routeId, new RideshareHandlers.PassengerRoute(routeId, driverRouteId, "武林广场", "萧山机场",
                System.currentTimeMillis(), "大众朗逸", "白色", "浙A12345", 4500, 71));
        RideshareTripHandlers.SIDES.put(routeId, new RideshareTripHandlers.Sides(passengerPhone, passengerName, driverPhone, "张车主"));
    }

    @Test
    public void aTripListRowOpensTheRouteWhosePassengerCardCallsComplainsAndBlocks() {
        String phone = "13900139081";
        ServerState state = BackendStandIn.state();
        ServerState.Trip trip = new ServerState.Trip("7401", 16, "顺风车", "西湖文化广场", "萧山机场", System.currentTimeMillis());
        trip.bizStatus = 71;
        trip.statusName = "已完成";
        // the passenger's order of the route is the driver's too (a trip to complain about)
        ServerState.Trip passengerOrder = new ServerState.Trip("8401", 16, "顺风车", "武林广场", "萧山机场", System.currentTimeMillis());
        passengerOrder.bizStatus = 71;
        passengerOrder.statusName = "已完成";
        synchronized (state) {
            state.trips.put(phone, new ArrayList<>(Arrays.asList(trip, passengerOrder)));
            state.complaintReasons.put("1", "车主迟到");
            state.sidebarEntries.add(new ServerState.SidebarEntry("我的行程", belvivo.sdk.router.Router.scheme + "://menu/trip", ""));
        }
        RideshareHandlers.DRIVER_ROUTES.put("7401", new RideshareHandlers.DriverRoute("7401", "西湖文化广场", "萧山机场",
                System.currentTimeMillis(), 3, 71));
        RideshareTripHandlers.DRIVER_OWNERS.put("7401", phone);
        order("8401", "7401", "13800138081", "王乘客", phone);
        order("8402", "7401", "13800138082", "李乘客", phone);
        AppSteps.startSignedIn(phone, "t-rs-81");
        OrderDetailActivity page = AppSteps.openFromTripList("西湖文化广场", OrderDetailActivity.class).get();
        View root = page.getWindow().getDecorView();
        // the driver's finished route, with its passengers' cards
        assertTrue(waitUntil(() -> AppSteps.find(page.getSupportFragmentManager(), DriverCompleteFragment.class) != null));
        View card = waitForText(root, "王乘客");
        while (!(card instanceof CardPassengerInfoView)) {
            card = (View) card.getParent();
        }
        waitForText(root, "李乘客");
        assertEquals("7401", AppSteps.lastForm("hotwheel-route/getRouteDetailByOrderId/2.0").get("orderId"));
        assertEquals("7401", AppSteps.lastForm("hotwheel-route/getDriverRouteDetailByOrderId/1.0").get("orderId"));

        // 打电话: the dialog gets the passenger's number, its 打电话 dials it
        pressIn(card, "打电话");
        assertTrue(waitUntil(() -> !BackendStandIn.received("hotwheel-route/getUserPhone/3.0").isEmpty()));
        AppSteps.idle(500);
        tapInDialog("打电话");
        Intent dial = AppSteps.nextStarted();
        assertEquals("tel:13800138081", String.valueOf(dial.getData()));

        // 投诉建议 opens the complaint page of the order
        pressIn(card, "投诉建议");
        assertNotNull(AppSteps.started(ComplaintActivity.class));

        // 拉黑 → 确认拉黑 blocks the passenger; the card then shows it blocked
        pressIn(card, "拉黑");
        tapInDialog("确认拉黑");
        assertTrue(waitUntil(() -> RideshareTripHandlers.BLOCKS.contains("8" + phone + ">813800138081")));
        View blocked = card;
        assertTrue(waitUntil(() -> findText(blocked, "已拉黑") != null));
    }
}
