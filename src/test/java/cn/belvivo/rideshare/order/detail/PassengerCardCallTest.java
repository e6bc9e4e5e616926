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
import java.util.Collections;

import belvivo.cccx.ui.ui.views.ToastUtil;
import cn.belvivo.rideshare.R;
import cn.belvivo.rideshare.order.detail.passenger.PassengerTravelStartingFragment;
import server.BackendStandIn;
import server.RideshareHandlers;
import server.RideshareTripHandlers;
import server.ServerState;
import shadows.ShadowGifInfoHandle;
import testsupport.AppSteps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static testsupport.AppSteps.tap;
import static testsupport.AppSteps.tapInDialog;
import static testsupport.AppSteps.waitForText;
import static testsupport.AppSteps.waitUntil;

/**
 * A passenger's 顺风车 row of 我的行程 opens the order on its way (the driver at the start); the driver card's phone
 * button asks for the driver's number (hotwheel-route/getUserPhone) and the dialog's 打电话 dials it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGifInfoHandle.class, instrumentedPackages = "pl.droidsonroids.gif")
public class PassengerCardCallTest {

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

    @Test
    public void theDriverCardsPhoneButtonDialsTheDriver() {
        String phone = "13800138131";
        ServerState state = BackendStandIn.state();
        ServerState.Trip trip = new ServerState.Trip("8731", 16, "顺风车", "灵隐寺", "河坊街", System.currentTimeMillis());
        trip.bizStatus = 41;
        trip.statusName = "进行中";
        synchronized (state) {
            state.trips.put(phone, new ArrayList<>(Collections.singletonList(trip)));
            state.sidebarEntries.add(new ServerState.SidebarEntry("我的行程", belvivo.sdk.router.Router.scheme + "://menu/trip", ""));
        }
        RideshareHandlers.PASSENGER_ROUTES.put("8731", new RideshareHandlers.PassengerRoute("8731", "7731", "灵隐寺", "河坊街",
                System.currentTimeMillis(), "丰田凯美瑞", "黑色", "浙A6B731", 3200, 41));
        RideshareTripHandlers.SIDES.put("8731", new RideshareTripHandlers.Sides(phone, "吴乘客", "13900139131", "钱车主"));
        AppSteps.startSignedIn(phone, "t-rs-131");
        OrderDetailActivity page = AppSteps.openFromTripList("灵隐寺", OrderDetailActivity.class).get();
        View root = page.getWindow().getDecorView();
        // the order on its way, the driver at the start
        assertTrue(waitUntil(() -> AppSteps.find(page.getSupportFragmentManager(), PassengerTravelStartingFragment.class) != null));
        waitForText(root, "确认上车");

        // the card's phone button: the dialog gets the driver's number, its 打电话 dials it
        tap(page.findViewById(R.id.telephone));
        assertTrue(waitUntil(() -> !BackendStandIn.received("hotwheel-route/getUserPhone/3.0").isEmpty()));
        AppSteps.idle(500);
        tapInDialog("打电话");
        Intent dial = AppSteps.nextStarted();
        assertEquals("tel:13900139131", String.valueOf(dial.getData()));
    }
}
