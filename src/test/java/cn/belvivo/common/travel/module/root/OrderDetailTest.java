/*
 * Starts a local backend once for the class and points the app at it through a system property.
 * The test then seeds a finished trip with its fare, rating and a sidebar entry, and drives the
 * app from the trip list to the order's finished page. It checks both ends of the flow: that the
 * detail request the app sent carried the order number, and that the page text shows the fare,
 * driver and car seeded in the state. The property has to be set before any activity is built, so
 * the start runs in @BeforeClass.
 */
package cn.belvivo.common.travel.module.root;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import android.view.View;

import cn.belvivo.customer.product.over.OverActivity;
import server.BackendStandIn;
import server.ServerState;
import shadows.ShadowGifInfoHandle;

import static org.junit.Assert.assertEquals;
import static testsupport.AppSteps.openTripFromList;
import static testsupport.AppSteps.startWithTrip;
import static testsupport.AppSteps.started;
import static testsupport.AppSteps.trip;
import static testsupport.AppSteps.waitForText;

/**
 * The order detail: the user taps a finished, rated trip in the trip list; its order page
 * (/commonTravel/orderRootDetail) looks the order up and opens the trip's finished page, which
 * shows the fare paid, the driver and the car the backend holds for the trip.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGifInfoHandle.class, instrumentedPackages = "pl.droidsonroids.gif")
public class OrderDetailTest {

    private static final String ORDER = "81430025";

    @BeforeClass
    public static void startBackend() throws Exception {
        // The port is whatever BackendStandIn.start() bound, so the host string is built at run
        // time rather than fixed.
        System.setProperty("belvivo.env.host", "http://127.0.0.1:" + BackendStandIn.start() + "/");
    }

    @AfterClass
    public static void stopBackend() {
        BackendStandIn.stop();
    }

    @Test
    public void aFinishedTripShowsItsFareAndDriver() {
        ServerState state = BackendStandIn.state();
        ServerState.Trip trip = trip(ORDER, 6);
        trip.finished = true;
        trip.statusName = "已完成";
        trip.driverName = "李师傅";
        trip.carNumber = "浙A6N025";
        // Changes to the shared state go under its monitor, the same lock every test in this
        // document takes when it touches the state.
        synchronized (state) {
            // The page is expected to show "42.6" for this value, so the fare is held in
            // hundredths: 4260 / 100 = 42.6.
            state.fares.put(ORDER, 4260);
            state.ratings.put(ORDER, 1);
            state.sidebarEntries.add(new ServerState.SidebarEntry("我的行程", "caocaoApp://menu/trip", ""));
        }
        startWithTrip("13812340025", "token-detail", trip);

        openTripFromList("西湖文化广场");
        // OverActivity is built from the intent the app actually started, so it runs with the
        // extras the order page chose.
        OverActivity detail = Robolectric.buildActivity(OverActivity.class, started(OverActivity.class)).setup().get();
        // Only the first recorded detail call is checked, and its "orderNo" form field must equal
        // the seeded order.
        assertEquals(ORDER, BackendStandIn.received("bps/queryOrderDetail/3.0").get(0).form.get("orderNo"));
        View page = detail.getWindow().getDecorView();
        waitForText(page, "42.6");
        waitForText(page, "李师傅");
        waitForText(page, "浙A6N025");
    }
}
