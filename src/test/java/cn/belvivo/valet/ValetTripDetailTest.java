/*
 * Seeds a valet order that already has a driver, plus a matching 代驾 trip, into the shared
 * ServerState. It then starts the app as that user, opens the trip from the trip list and waits
 * for the in-service fragment to show the driver. The backend is started once for the class, and
 * its loopback address goes into the belvivo.env.host property before the test runs so the app's
 * requests reach it. The backend is stopped after the class. Every change to the state is made
 * while holding the state's monitor.
 */
package cn.belvivo.valet;

import android.view.View;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.LinkedHashMap;
import java.util.Map;

import cn.belvivo.menu.module.orderDetail.OrderDetailActivity;
import cn.belvivo.valet.order.ongoing.OngoingOrderFragment;
import server.BackendStandIn;
import server.ServerState;
import shadows.ShadowGifInfoHandle;

import static testsupport.AppSteps.openFromTripList;
import static testsupport.AppSteps.startWithTrip;
import static testsupport.AppSteps.waitForFragment;
import static testsupport.AppSteps.waitForText;

/**
 * A valet order a driver took, tapped in 我的行程, opens the valet's order page (/valet_driver/order_detail),
 * which shows its loading GIF while it asks for the order, then the in-service page with the driver.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGifInfoHandle.class, instrumentedPackages = "pl.droidsonroids.gif")
public class ValetTripDetailTest {

    /**
     * PHONE names the user whose trips are listed; ORDER is the key that ties the valet order, the
     * trip and the opened page together.
     */
    private static final String PHONE = "13812340048";
    private static final String ORDER = "2100000048";

    @BeforeClass
    public static void startBackend() throws Exception {
        // BackendStandIn.start() yields the port, which is joined into the host URL the app reads,
        // so this must run before any page is opened.
        System.setProperty("belvivo.env.host", "http://127.0.0.1:" + BackendStandIn.start() + "/");
    }

    @AfterClass
    public static void stopBackend() {
        // Runs once after all tests of the class, so later test classes can start their own
        // backend.
        BackendStandIn.stop();
    }

    @Test
    public void aValetTripFromTheTripListOpensItsOrderPage() {
        ServerState state = BackendStandIn.state();
        // LinkedHashMap keeps the form fields in the order they are put.
        Map<String, String> form = new LinkedHashMap<>();
        form.put("cityCode", "330100");
        form.put("startPoiName", "杭州东站");
        form.put("startLatitude", "30.2906");
        form.put("startLongitude", "120.2125");
        form.put("endPoiName", "武林广场");
        form.put("endLatitude", "30.2717");
        form.put("endLongitude", "120.1633");
        ServerState.ValetOrder order = new ServerState.ValetOrder(ORDER, PHONE, form, System.currentTimeMillis());
        // The driver's number D4801 is what the in-service page later shows as 司机编号D4801.
        order.driver = new ServerState.ValetDriver("D4801", "王师傅", "13900004801", 12, 4.8f, 2310, 30.2950, 120.2100);
        // The order and the trip both carry status 10, so the order lookup and the trip list agree
        // on the state.
        order.status = 10;
        ServerState.Trip trip = new ServerState.Trip(ORDER, 21, "代驾", "杭州东站", "武林广场", state.now());
        trip.bizStatus = 10;
        // The backend reads this state as well, so both writes happen under its lock.
        synchronized (state) {
            state.valetOrders.put(ORDER, order);
            state.sidebarEntries.add(new ServerState.SidebarEntry("我的行程", "caocaoApp://menu/trip", ""));
        }
        startWithTrip(PHONE, "token-valet-48", trip);

        // The row is found by its start place, 杭州东站, which matches startPoiName in the form above.
        OrderDetailActivity page = openFromTripList("杭州东站", OrderDetailActivity.class).get();
        View service = waitForFragment(page, OngoingOrderFragment.class).getView();
        waitForText(service, "司机编号D4801");
        waitForText(service, "您预约的代驾司机即将到达");
    }
}
