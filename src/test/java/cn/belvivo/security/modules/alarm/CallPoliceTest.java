/*
 * Runs the one-tap police call end to end under Robolectric, against the local server
 * BackendStandIn starts on a loopback port. A logged-in user placed at a known spot taps the
 * home's police button. The test then builds CallPoliceActivity from the intent that tap started,
 * waits for the geocoded address, and taps the SOS button to get a 110 dial intent. No police call
 * may reach the server until the page is paused and resumed and 需要帮助 is picked in the dialog. The
 * recorded call must then carry phone, login state, user type, address and coordinates.
 */
package cn.belvivo.security.modules.alarm;

import android.app.Dialog;
import android.content.Intent;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import cn.belvivo.customer.home.CustomerHomeFragment;
import cn.belvivo.platform.module.home.HomeActivity;
import server.BackendStandIn;
import shadows.ShadowGeocodeSearch;
import shadows.ShadowGifInfoHandle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static testsupport.AppSteps.agreeAndPassSplash;
import static testsupport.AppSteps.closeCapSecret;
import static testsupport.AppSteps.findText;
import static testsupport.AppSteps.idle;
import static testsupport.AppSteps.locateDevice;
import static testsupport.AppSteps.nextStarted;
import static testsupport.AppSteps.openHome;
import static testsupport.AppSteps.started;
import static testsupport.AppSteps.storeLogin;
import static testsupport.AppSteps.waitForFragment;
import static testsupport.AppSteps.waitForText;
import static testsupport.AppSteps.waitUntil;
import static testsupport.AppSteps.tap;

/**
 * One-tap police call from the 专车 home: the page shows where the user is and dials 110;
 * with no trip, nothing is reported until the user, back from the call, asks the platform's safety
 * staff for help, and then the call is reported with the user's phone and position.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGifInfoHandle.class, instrumentedPackages = "pl.droidsonroids.gif")
public class CallPoliceTest {

    private static final String PHONE = "13812340082";

    @BeforeClass
    public static void startBackend() throws Exception {
        // The port from BackendStandIn.start goes into belvivo.env.host once per class, before any
        // activity in the test is built.
        System.setProperty("belvivo.env.host", "http://127.0.0.1:" + BackendStandIn.start() + "/");
    }

    @AfterClass
    public static void stopBackend() {
        BackendStandIn.stop();
    }

    @Test
    public void homePoliceButtonDialsAndReportsOnlyWhenTheUserAsksForHelp() {
        closeCapSecret();
        // The place sits at the exact coordinates locateDevice uses below, so the page's address
        // is city, district and name joined: 杭州市 + 下城区 + 武林广场 gives the 杭州市下城区武林广场 asserted later.
        ShadowGeocodeSearch.PLACES.add(new ShadowGeocodeSearch.Place("B001", "武林广场", 30.2717, 120.1633, "杭州市", "0571", "下城区", "330103"));
        locateDevice(30.2717, 120.1633);
        // The server maps the token to PHONE before the login is stored, so requests made with
        // this token are tied to the phone the report must carry.
        BackendStandIn.state().tokens.put("token-police", PHONE);
        storeLogin(PHONE, "token-police");
        agreeAndPassSplash();
        HomeActivity home = openHome();
        CustomerHomeFragment customerHome = waitForFragment(home, CustomerHomeFragment.class);
        tap(customerHome.getView().findViewById(cn.belvivo.R.id.iv_call_the_police));

        // Robolectric only records the start the tap asked for, so the page is built from that
        // intent rather than opened by the tap.
        ActivityController<CallPoliceActivity> page = Robolectric.buildActivity(CallPoliceActivity.class,
                started(CallPoliceActivity.class)).setup();
        waitForText(page.get().getWindow().getDecorView(), "杭州市下城区武林广场");
        tap(page.get().findViewById(cn.belvivo.R.id.fl_sos_button_container));
        Intent dial = nextStarted();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:110", dial.getDataString());
        // Waiting a second gives any report the dial tap might send time to arrive, so the empty
        // check below is not passing only because a request is still in flight.
        idle(1000);
        assertTrue(BackendStandIn.state().policeCalls.isEmpty());

        // Back from the call, the page asks whether the safety staff should contact the user.
        page.pause().resume();
        Dialog ask = ShadowDialog.getLatestDialog();
        tap(findText(ask.getWindow().getDecorView(), "需要帮助"));
        // The wait's result is not asserted; if no call arrives, get(0) below fails instead.
        waitUntil(() -> !BackendStandIn.state().policeCalls.isEmpty());
        Map<String, String> call = BackendStandIn.state().policeCalls.get(0);
        assertEquals(PHONE, call.get("phone"));
        assertEquals("1", call.get("loginStatus"));
        assertEquals("1", call.get("utype"));
        // getOrDefault lets both a missing orderNo and an empty one pass, as there is no trip.
        assertEquals("", call.getOrDefault("orderNo", ""));
        assertEquals("杭州市下城区武林广场", call.get("address"));
        // lt and lg arrive as strings, so they are parsed and compared with a 1e-6 tolerance.
        assertEquals(30.2717, Double.parseDouble(call.get("lt")), 1e-6);
        assertEquals(120.1633, Double.parseDouble(call.get("lg")), 1e-6);
    }
}
