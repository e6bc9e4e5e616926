package cn.belvivo.rideshare.order.detail;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.facebook.drawee.backends.pipeline.Fresco;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Map;

import cn.belvivo.rideshare.R;
import cn.belvivo.rideshare.order.detail.driver.DriverTravelStartFragment;
import cn.belvivo.rideshare.order.detail.driver.RSDriverSubOrderSequenceActivity;
import cn.belvivo.rideshare.order.detail.driver.WaitTravelPayFragment;
import cn.belvivo.rideshare.order.detail.passenger.PassengerTravelOrderCompleteFragment;
import cn.belvivo.rideshare.trip.DriverPublishRouteActivity;
import cn.belvivo.rideshare.trip.entity.RouteData;
import belvivo.cccx.ui.ui.views.ToastUtil;
import server.BackendStandIn;
import shadows.ShadowGifInfoHandle;
import server.RideshareHandlers;
import server.RideshareTripHandlers;
import server.ServerState;
import testsupport.AppSteps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.AppSteps.findText;
import static testsupport.AppSteps.tap;
import static testsupport.AppSteps.tapInDialog;
import static testsupport.AppSteps.waitForText;
import static testsupport.AppSteps.waitUntil;

/**
 * A ride-share order on its way, on its detail page: the passenger's 确认上车 and 确认到达目的地 and the driver's
 * 开始行程 move it on (hotwheel-route/ackAndChangeState), a button of a status the order left is refused; a cancelled
 * route is published again (routeInfo); a driver's route with two passengers lists their stops, one with none yet
 * shows its page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGifInfoHandle.class, instrumentedPackages = "pl.droidsonroids.gif")
public class RideshareOrderActionsTest {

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

    private static OrderDetailActivity open(String driverRouteId, String passengerRouteId, int userType, String groupOrderId) {
        if (!Fresco.hasBeenInitialized()) {
            Fresco.initialize(RuntimeEnvironment.getApplication());
        }
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        OrderDetailActivity.startDetailWithVendor(host, driverRouteId, passengerRouteId, userType, groupOrderId, 1, 0, 0);
        return Robolectric.buildActivity(OrderDetailActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
    }

    /** Whether the app was started in this run (it starts once: the consent and the splash). */
    private static boolean appStarted;

    /** A returning user signed in; the app started once for all the cases. */
    private static void signIn(String phone, String token) {
        AppSteps.closeCapSecret();
        ServerState state = BackendStandIn.state();
        synchronized (state) {
            state.tokens.put(token, phone);
        }
        AppSteps.storeLogin(phone, token);
        if (!appStarted) {
            AppSteps.agreeAndPassSplash();
            appStarted = true;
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

    /** Taps the control that shows the words (the words' clickable holder), after a user's pause. */
    private static void press(View root, String words) {
        waitForText(root, words);
        pause();
        View view = waitForText(root, words);
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        tap(view);
    }

    /** Whether the page's latest dialog shows the words. */
    private static boolean dialogShows(String words) {
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() && findText(dialog.getWindow().getDecorView(), words) != null;
    }

    /** Whether the page asks to confirm the arrival (its dialog's 确认到达). */
    private static boolean arrivalAsked() {
        return dialogShows("确认到达");
    }

    private static RideshareHandlers.PassengerRoute order(String routeId, String driverRouteId, int status,
                                                          String passengerPhone, String driverPhone) {
        RideshareHandlers.PassengerRoute route = new RideshareHandlers.PassengerRoute(routeId, driverRouteId, "武林广场", "萧山机场",
                System.currentTimeMillis(), "大众朗逸", "白色", "浙A12345", 4500, status);
        RideshareHandlers.PASSENGER_ROUTES.put(routeId, route);
        RideshareTripHandlers.SIDES.put(routeId, new RideshareTripHandlers.Sides(passengerPhone, "王乘客", driverPhone, "张车主"));
        RideshareTripHandlers.PUBLISHED.put(routeId, ends("30.2741", "120.1551", "30.2329", "120.4340"));
        RideshareTripHandlers.PUBLISHED.put(driverRouteId, ends("30.2700", "120.1500", "30.2329", "120.4340"));
        return route;
    }

    /** A route's ends as it was published in Hangzhou. */
    private static Map<String, String> ends(String startLat, String startLon, String endLat, String endLon) {
        Map<String, String> published = new java.util.HashMap<>();
        published.put("startLat", startLat);
        published.put("startLon", startLon);
        published.put("startCityCode", "0571");
        published.put("startCityName", "杭州");
        published.put("endLat", endLat);
        published.put("endLon", endLon);
        published.put("endCityCode", "0571");
        published.put("endCityName", "杭州");
        return published;
    }

    @Test
    public void thePassengerBoardsAndArrivesAndAStaleButtonIsRefused() {
        signIn("13800138061", "t-rs-61");
        RideshareHandlers.PassengerRoute route = order("8201", "7201", 41, "13800138061", "13900139061");
        OrderDetailActivity page = open("7201", "8201", 1, "");
        View root = page.getWindow().getDecorView();

        press(root, "确认上车");
        assertTrue(waitUntil(() -> route.routeStatus == 51 && findText(root, "确认到达目的地") != null));
        Map<String, String> form = AppSteps.lastForm("hotwheel-route/ackAndChangeState/2.0");
        assertEquals("8201", form.get("orderId"));
        assertEquals("41", form.get("operateStatus"));
        press(root, "确认到达目的地");
        // away from the end (or not located), the page asks whether the passenger is there
        assertTrue(waitUntil(() -> route.routeStatus == 71 || arrivalAsked()));
        if (arrivalAsked()) {
            tapInDialog("确认到达");
        }
        assertTrue(waitUntil(() -> route.routeStatus == 71
                && AppSteps.find(page.getSupportFragmentManager(), PassengerTravelOrderCompleteFragment.class) != null));

        // another order, cancelled meanwhile: its 确认上车 is refused with the reason
        RideshareHandlers.PassengerRoute stale = order("8202", "7202", 41, "13800138061", "13900139062");
        OrderDetailActivity second = open("7202", "8202", 1, "");
        View secondRoot = second.getWindow().getDecorView();
        waitForText(secondRoot, "确认上车");
        stale.routeStatus = 91;
        press(secondRoot, "确认上车");
        // the refusal's reason, in the page's dialog; its button closes the page
        assertTrue(waitUntil(() -> dialogShows("该行程已不在此状态，请返回后重新查看")));
        tapInDialog("知道了");
        assertTrue(waitUntil(second::isFinishing));
        assertEquals("8202", AppSteps.lastForm("hotwheel-route/ackAndChangeState/2.0").get("orderId"));
        assertEquals(91, stale.routeStatus);
    }

    @Test
    public void theDriverSeesThePassengersStopsAndStartsTheRoute() {
        signIn("13900139071", "t-rs-71");
        RideshareHandlers.DRIVER_ROUTES.put("7301", new RideshareHandlers.DriverRoute("7301", "西湖文化广场", "杭州东站",
                System.currentTimeMillis() + 3600_000L, 3, 0));
        RideshareHandlers.PassengerRoute first = order("8301", "7301", 21, "13800138071", "13900139071");
        RideshareHandlers.PassengerRoute second = order("8302", "7301", 21, "13800138072", "13900139071");
        OrderDetailActivity page = open("7301", "", 2, "G7301");
        View root = page.getWindow().getDecorView();
        assertTrue(waitUntil(() -> AppSteps.find(page.getSupportFragmentManager(), WaitTravelPayFragment.class) != null));
        waitForText(root, "开始行程");

        // the passengers' order: the stops in the order the driver takes them, under the trip's head
        View sequence = page.findViewById(R.id.rs_order_detail_iv_sequence);
        assertTrue(waitUntil(sequence::isShown));
        tap(sequence);
        Activity stops = Robolectric.buildActivity(RSDriverSubOrderSequenceActivity.class,
                AppSteps.started(RSDriverSubOrderSequenceActivity.class)).setup().get();
        View header = waitForText(stops.getWindow().getDecorView(), "共2位乘客，按以下顺序接送");
        assertTrue(header.isShown() && header.getHeight() > 0);

        press(root, "开始行程");
        assertTrue(waitUntil(() -> first.routeStatus == 31 && second.routeStatus == 31
                && AppSteps.find(page.getSupportFragmentManager(), DriverTravelStartFragment.class) != null));
        waitForText(root, "到达乘客上车点");
    }

    @Test
    public void aRouteNoPassengerTookYetShowsItsWaitingPage() {
        signIn("13900139101", "t-rs-101");
        // the driver's route just published: no passenger's order in it yet
        RideshareHandlers.DRIVER_ROUTES.put("7601", new RideshareHandlers.DriverRoute("7601", "西湖文化广场", "杭州东站",
                System.currentTimeMillis() + 3600_000L, 3, 3));
        OrderDetailActivity page = open("7601", "", 2, "G7601");
        View root = page.getWindow().getDecorView();
        assertTrue(waitUntil(() -> AppSteps.find(page.getSupportFragmentManager(), WaitTravelPayFragment.class) != null));
        waitForText(root, "开始行程");
    }

    @Test
    public void aCancelledRouteIsPublishedAgainWithItsEnds() {
        signIn("13900139091", "t-rs-91");
        RideshareHandlers.DRIVER_ROUTES.put("7501", new RideshareHandlers.DriverRoute("7501", "西湖文化广场", "杭州东站",
                System.currentTimeMillis() + 3600_000L, 3, 91));
        RideshareTripHandlers.PUBLISHED.put("7501", ends("30.2741", "120.1551", "30.2906", "120.2127"));
        OrderDetailActivity page = open("7501", "", 2, "G7501");
        View root = page.getWindow().getDecorView();

        press(root, "重新发布行程");
        Intent publish = AppSteps.started(DriverPublishRouteActivity.class);
        RouteData route = (RouteData) publish.getSerializableExtra("routeData");
        assertEquals("西湖文化广场", route.getStartAddress().getTitle());
        assertEquals("杭州东站", route.getEndAddress().getTitle());
        assertEquals(30.2906, route.getEndAddress().getLat(), 1e-6);
        assertEquals(3, route.getSeatCapacity());
        assertEquals("2", AppSteps.lastForm("hotwheel-route/routeInfo/1.0").get("userRole"));
    }
}
