/*
 * Opens a driver's route in progress from the trip list and checks that each passenger card shows
 * that passenger's star. The test seeds the shared state: a trip and a sidebar entry for the
 * driver's phone, a driver route, its owner, and two passengers with their sides and user records.
 * It then signs in, opens the trip row, and waits for the driver's fragment. Cards are found by
 * walking up from a passenger's name, and the stars must show inside their own card.
 */
package cn.belvivo.rideshare.order.detail;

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
import java.util.Collections;

import belvivo.cccx.ui.ui.views.ToastUtil;
import cn.belvivo.rideshare.order.detail.driver.DriverTravelStartFragment;
import cn.belvivo.rideshare.widget.CardPassengerInfoView;
import server.BackendStandIn;
import server.RideshareHandlers;
import server.RideshareTripHandlers;
import server.RideshareVerifyHandlers;
import server.ServerState;
import shadows.ShadowGifInfoHandle;
import testsupport.AppSteps;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static testsupport.AppSteps.findText;
import static testsupport.AppSteps.waitForText;
import static testsupport.AppSteps.waitUntil;

/**
 * A driver's 顺风车 row of 我的行程 opens the route on its way; each passenger's card shows the passenger's name and
 * star.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGifInfoHandle.class, instrumentedPackages = "pl.droidsonroids.gif")
public class DriverPassengerStarTest {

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
        // Toasts need the three status drawables; Fresco is initialized at most once per process,
        // since tests share it.
        ToastUtil.init(RuntimeEnvironment.getApplication(), cn.belvivo.R.drawable.common_animaiton_success,
                cn.belvivo.R.drawable.common_animaiton_fail, cn.belvivo.R.drawable.common_animaiton_busy);
        if (!Fresco.hasBeenInitialized()) {
            Fresco.initialize(RuntimeEnvironment.getApplication());
        }
    }

    /** A passenger (with the star the stand-in keeps) of the driver's route, in the car. */
    private static void passenger(String routeId, String phone, String name, double star, String driverPhone) {
        // Each passenger route points at driver route 7741, so both passengers belong to the same
        // driver's trip.
        RideshareHandlers.PASSENGER_ROUTES.put(routeId, new RideshareHandlers.PassengerRoute(routeId, "7741", "黄龙体育中心", "杭州南站",
                System.currentTimeMillis(), "本田雅阁", "银色", "浙A7C741", 3800, 51));
        // Records the passenger's phone and name with the driver's phone and name for this route.
        RideshareTripHandlers.SIDES.put(routeId, new RideshareTripHandlers.Sides(phone, name, driverPhone, "卫车主"));
        RideshareVerifyHandlers.UserRecord record = new RideshareVerifyHandlers.UserRecord();
        record.star = star;
        // The star is kept under the passenger's phone prefixed with 8; the card is expected to
        // show this value.
        RideshareVerifyHandlers.USERS.put("8" + phone, record);
    }

    /** The passenger's card: the card view holding the name. */
    private static View cardOf(View root, String name) {
        // Walks up from the name's view to the enclosing card. If the name sits outside any card,
        // the cast fails once the walk passes the root.
        View card = waitForText(root, name);
        while (!(card instanceof CardPassengerInfoView)) {
            card = (View) card.getParent();
        }
        return card;
    }

    @Test
    public void eachPassengersCardShowsTheirStar() {
        String phone = "13900139141";
        ServerState state = BackendStandIn.state();
        ServerState.Trip trip = new ServerState.Trip("7741", 16, "顺风车", "黄龙体育中心", "杭州南站", System.currentTimeMillis());
        trip.bizStatus = 51;
        trip.statusName = "进行中";
        // Holds the state's lock while changing its collections, because the backend serves
        // requests while the test runs.
        synchronized (state) {
            state.trips.put(phone, new ArrayList<>(Collections.singletonList(trip)));
            // The sidebar entry gives the app a 我的行程 route built on the router's scheme, through
            // which the trip list is reached.
            state.sidebarEntries.add(new ServerState.SidebarEntry("我的行程", belvivo.sdk.router.Router.scheme + "://menu/trip", ""));
        }
        RideshareHandlers.DRIVER_ROUTES.put("7741", new RideshareHandlers.DriverRoute("7741", "黄龙体育中心", "杭州南站",
                System.currentTimeMillis(), 3, 51));
        // Links route 7741 to the signed-in driver's phone.
        RideshareTripHandlers.DRIVER_OWNERS.put("7741", phone);
        passenger("8741", "13800138141", "冯乘客", 4.6, phone);
        passenger("8742", "13800138142", "褚乘客", 4.9, phone);
        AppSteps.startSignedIn(phone, "t-rs-141");
        // Opens the trip row whose text is the start address, expecting it to open
        // OrderDetailActivity.
        OrderDetailActivity page = AppSteps.openFromTripList("黄龙体育中心", OrderDetailActivity.class).get();
        View root = page.getWindow().getDecorView();
        assertTrue(waitUntil(() -> AppSteps.find(page.getSupportFragmentManager(), DriverTravelStartFragment.class) != null));

        // each card: the passenger's name, then the passenger's star
        View first = cardOf(root, "冯乘客");
        // Each card is found from its own name, so a star shown on the wrong card fails the check
        // below.
        View second = cardOf(root, "褚乘客");
        // Stars are searched inside each card only, so 4.6 must sit with 冯乘客 and 4.9 with 褚乘客.
        assertTrue(waitUntil(() -> findText(first, "4.6") != null && findText(second, "4.9") != null));
        // No view may show the text "null", which catches a missing value printed as text.
        assertNull(findText(root, "null"));
    }
}
