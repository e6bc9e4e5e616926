/*
 * Opens OrderDetailActivity the way the app's own starters do: a plain host activity calls the
 * static starter, the intent it started is captured, and the page is built from that intent. Each
 * test seeds a route in the backend's maps with a chosen status. It then waits for the fragment
 * that status should show and checks the fields the backend received. The three cases are a
 * driver's cancelled group order, a passenger order on the way, and a passenger order to pay whose
 * more row opens the cancel page.
 */
package cn.belvivo.rideshare.order.detail;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.facebook.drawee.backends.pipeline.Fresco;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;

import cn.belvivo.rideshare.cancel.CancelPassengerOrderActivity;
import cn.belvivo.rideshare.order.detail.driver.DriverRouteCancelFragment;
import cn.belvivo.rideshare.order.detail.more.MoreItem;
import cn.belvivo.rideshare.order.detail.passenger.PassengerPayAndWaitTravelStartFragment;
import cn.belvivo.rideshare.order.detail.passenger.PassengerTravelStartingFragment;
import server.BackendStandIn;
import server.Received;
import server.RideshareHandlers;
import testsupport.AppSteps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.AppSteps.tap;
import static testsupport.AppSteps.waitForText;
import static testsupport.AppSteps.waitUntil;

/**
 * The rideshare order detail: a driver opens a route's group order (OrderDetailActivity.startDetailWithVendor,
 * as the order list does); once the map has loaded the page asks hotwheel-route/getDriverRouteDetail and shows the card of the
 * group order's status, here the cancelled route's card with its addresses.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderDetailActivityTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty("belvivo.env.host", "http://127.0.0.1:" + BackendStandIn.start() + "/");
    }

    @AfterClass
    public static void stopBackend() {
        BackendStandIn.stop();
    }

    @Test
    public void aCancelledRoutesDetailShowsItsCard() {
        AppSteps.closeCapSecret();
        // Fresco is initialized at most once per process, since tests in the class share it.
        if (!Fresco.hasBeenInitialized()) {
            Fresco.initialize(RuntimeEnvironment.getApplication());
        }
        // Status 92 is the route state this test expects to render DriverRouteCancelFragment.
        RideshareHandlers.DRIVER_ROUTES.put("7001", new RideshareHandlers.DriverRoute("7001", "西湖文化广场", "杭州东站",
                System.currentTimeMillis() + 3600_000L, 3, 92));
        // A bare host activity only captures the intent the starter sends; the page is built from
        // that intent below.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // a driver's group order, as the order list opens it (without a group order id a driver's page asks nothing)
        OrderDetailActivity.startDetailWithVendor(host, "7001", "", 2, "G7001", 1, 0, 0);
        // The starter's arguments show up in the request: "2" as userType, "7001" as driverRouteId
        // and "G7001" as groupOrderId.
        Intent opened = shadowOf(host).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), opened.getComponent().getClassName());

        // setup() runs the page through create, start and resume, so its loading begins as in a
        // real launch.
        OrderDetailActivity page = Robolectric.buildActivity(OrderDetailActivity.class, opened).setup().get();
        View root = page.getWindow().getDecorView();
        waitForText(root, "西湖文化广场");
        waitForText(root, "杭州东站");
        // Addresses can show before the status card, so the test also waits for the cancel
        // fragment itself.
        assertTrue(waitUntil(() -> AppSteps.find(page.getSupportFragmentManager(), DriverRouteCancelFragment.class) != null));
        Map<String, String> form = BackendStandIn.received("hotwheel-route/getDriverRouteDetail/1.0").get(0).form;
        assertEquals("7001", form.get("driverRouteId"));
        assertEquals("G7001", form.get("groupOrderId"));
        assertEquals("2", form.get("userType"));
    }

    /** A passenger's order on the way (status 41): hotwheel-route/getRouteDetail/4.0 answers it, the on-the-way card shows its car and addresses. */
    @Test
    public void aStartedPassengerOrderShowsTheTravelCard() {
        AppSteps.closeCapSecret();
        if (!Fresco.hasBeenInitialized()) {
            Fresco.initialize(RuntimeEnvironment.getApplication());
        }
        // Passenger route 8101 is linked to driver route 7101 with status 41, the on-the-way
        // state.
        RideshareHandlers.PASSENGER_ROUTES.put("8101", new RideshareHandlers.PassengerRoute("8101", "7101", "武林广场", "萧山机场",
                System.currentTimeMillis(), "大众朗逸", "白色", "浙A12345", 4500, 41));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The arguments are the driver route, the passenger route and role 1; they return as
        // driverRouteIdStr, passengerRouteId and userType "1".
        OrderDetailActivity.startDetail(host, "7101", "8101", 1);
        Intent opened = shadowOf(host).getNextStartedActivity();

        OrderDetailActivity page = Robolectric.buildActivity(OrderDetailActivity.class, opened).setup().get();
        View root = page.getWindow().getDecorView();
        waitForText(root, "武林广场");
        waitForText(root, "萧山机场");
        waitForText(root, "浙A12345");
        // Waiting for the fragment proves status 41 chose the travel card, not just that addresses
        // rendered.
        assertTrue(waitUntil(() -> AppSteps.find(page.getSupportFragmentManager(), PassengerTravelStartingFragment.class) != null));
        waitForText(root, "投诉");
        // Reads the last recorded request, so an earlier ask for this path does not decide the
        // check.
        List<Received> asked = BackendStandIn.received("hotwheel-route/getRouteDetail/4.0");
        Map<String, String> form = asked.get(asked.size() - 1).form;
        assertEquals("8101", form.get("passengerRouteId"));
        assertEquals("7101", form.get("driverRouteIdStr"));
        assertEquals("1", form.get("userType"));
    }

    /**
     * A passenger's order to pay (status 11): the card's more row offers 投诉 and 取消订单; 取消订单 opens the
     * passenger's order cancel for the order.
     */
    @Test
    public void anOrderToPayIsCancelledFromItsMoreRow() {
        // Signs in first, because the cancel flow is started for the signed-in passenger.
        AppSteps.startSignedIn("13800138055", "t-rs-55");
        if (!Fresco.hasBeenInitialized()) {
            Fresco.initialize(RuntimeEnvironment.getApplication());
        }
        // Status 11 is expected to render PassengerPayAndWaitTravelStartFragment, whose more row
        // holds the cancel item.
        RideshareHandlers.PASSENGER_ROUTES.put("8111", new RideshareHandlers.PassengerRoute("8111", "7111", "武林广场", "萧山机场",
                System.currentTimeMillis(), "大众朗逸", "白色", "浙A12345", 4500, 11));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        OrderDetailActivity.startDetail(host, "7111", "8111", 1);
        OrderDetailActivity page = Robolectric.buildActivity(OrderDetailActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        View root = page.getWindow().getDecorView();
        assertTrue(waitUntil(() -> AppSteps.find(page.getSupportFragmentManager(), PassengerPayAndWaitTravelStartFragment.class) != null));
        waitForText(root, "投诉");
        // Walks up from the 取消订单 text to its MoreItem, the view that takes the tap.
        View item = waitForText(root, "取消订单");
        while (!(item instanceof MoreItem)) {
            item = (View) item.getParent();
        }
        tap(item);
        // Reads the intent the tap started, without opening the cancel page.
        Intent cancel = AppSteps.started(CancelPassengerOrderActivity.class);
        // The cancel page receives the passenger route id and role 1 passed to startDetail.
        assertEquals("8111", cancel.getStringExtra("routeId"));
        assertEquals(1, cancel.getIntExtra("role", 0));
    }
}
