/*
 * Drives the app from the trip list to a travel trip's web detail page, against an in-process
 * backend. Under the state's lock the test registers the user's token, a single trip and the
 * drawer entry, then stores the login on the device and passes consent and splash. It opens the
 * trip list from that drawer entry, finds the row whose info line names the trip's place, taps it,
 * and checks the URL the web activity loads. The backend starts once for the class, and its port
 * reaches the app through a system property.
 */
package cn.belvivo.travel.entry;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;

import belvivo.cccx.wrapper.base.state.EnvHelper;
import belvivo.sdk.router.Router;
import belvivo.sdk.webview.ui.UXWebviewActivity;
import belvivo.sdk.webview.utils.WebViewFinder;
import cn.belvivo.common.base.AppConfig;
import cn.belvivo.menu.module.trip.MyTripActivity;
import cn.belvivo.trip.R;
import server.BackendStandIn;
import server.ServerState;
import shadows.ShadowGifInfoHandle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.AppSteps.agreeAndPassSplash;
import static testsupport.AppSteps.closeCapSecret;
import static testsupport.AppSteps.findText;
import static testsupport.AppSteps.idle;
import static testsupport.AppSteps.layout;
import static testsupport.AppSteps.nextStarted;
import static testsupport.AppSteps.openDrawer;
import static testsupport.AppSteps.started;
import static testsupport.AppSteps.storeLogin;
import static testsupport.AppSteps.tapDrawerEntry;
import static testsupport.AppSteps.texts;
import static testsupport.AppSteps.waitUntil;
import static testsupport.AppSteps.tap;

/**
 * A trip of independent travel (business 9) in the trip list shows its place; the travel module takes the tap and
 * opens the trip's H5 detail for the signed-in user and the home's city.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGifInfoHandle.class, instrumentedPackages = "pl.droidsonroids.gif")
public class TravelTripTest {

    /**
     * This phone keys both the token map and the trip map on the backend, and it reappears in the
     * uid of the expected detail URL, so all three must agree.
     */
    private static final String PHONE = "13800000921";
    private static final String TOKEN = "T-TRAVEL";

    @BeforeClass
    public static void startBackend() throws Exception {
        // The value start() returns is appended after the loopback host and a colon, so the app's
        // requests for this class go to the in-process backend.
        System.setProperty("belvivo.env.host", "http://127.0.0.1:" + BackendStandIn.start() + "/");
    }

    @AfterClass
    public static void stopBackend() {
        // Runs once, after every test of the class, so one backend serves the whole class.
        BackendStandIn.stop();
    }

    @Test
    public void travelTripOpensItsH5Detail() {
        closeCapSecret();
        ServerState state = BackendStandIn.state();
        // The shared backend state is only changed inside a block synchronized on it, as in the
        // other tests here.
        synchronized (state) {
            state.tokens.put(TOKEN, PHONE);
            // TR9001 is the trip's id and must match the orderId expected in the detail URL below.
            ServerState.Trip trip = new ServerState.Trip("TR9001", 9, "自由行", "千岛湖", "千岛湖", state.now());
            trip.bizStatus = 3;
            trip.statusName = "待出行";
            // A mutable ArrayList copy is stored because the singleton list itself can't be
            // changed; in TripFragmentTest a delete shrinks this list.
            state.trips.put(PHONE, new ArrayList<>(Collections.singletonList(trip)));
            // The drawer tap below finds this entry by its title, and the entry routes to the trip
            // list.
            state.sidebarEntries.add(new ServerState.SidebarEntry("我的行程", Router.scheme + "://menu/trip", ""));
        }
        storeLogin(PHONE, TOKEN);
        agreeAndPassSplash();

        tapDrawerEntry(openDrawer(), "我的行程");
        // The drawer tap only records an intent, so the test reads it and checks that it targets
        // the trip list.
        Intent intent = nextStarted();
        assertEquals(MyTripActivity.class.getName(), intent.getComponent().getClassName());
        // Robolectric doesn't launch activities from recorded intents, so the trip list is built
        // here with that intent.
        Activity trips = Robolectric.buildActivity(MyTripActivity.class, intent).setup().get();
        RecyclerView list = trips.findViewById(R.id.menu_trip_rv_content);
        // The row shows the trip's place in its info line.
        assertTrue(waitUntil(() -> texts(layout(list), R.id.menu_trip_tv_travel_order_info).contains("千岛湖")));
        // If several children show the place, the last one wins; if none does, row stays null.
        View row = null;
        for (int c = 0; c < list.getChildCount(); c++) {
            if (findText(list.getChildAt(c), "千岛湖") != null) {
                row = list.getChildAt(c);
            }
        }
        tap(row);

        // started(...) returns the intent that targeted the web activity; it is built with that
        // intent, as the trip list was.
        UXWebviewActivity page = Robolectric.buildActivity(UXWebviewActivity.class, started(UXWebviewActivity.class)).setup().get();
        // Runs queued main-looper work so the web view receives its URL.
        idle(0);
        // For example, the uid part reads "uid=8" followed by the 11-digit phone.
        String detail = EnvHelper.getBaseH5() + "travelh5/order/detail?orderId=TR9001&uid=8" + PHONE + "&token=" + TOKEN
                + "&cityCode=" + AppConfig.getCityCode();
        String loaded = shadowOf(WebViewFinder.find(page)).getLastLoadedUrl();
        // startsWith lets more query parameters follow; the loaded URL is the failure message.
        assertTrue(loaded, loaded.startsWith(detail));
    }
}
