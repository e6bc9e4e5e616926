package cn.belvivo.customer.product.service;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import belvivo.sdk.nfn.R;
import cn.belvivo.platform.module.home.HomeActivity;
import server.BackendStandIn;
import server.Received;
import server.ServerState;
import shadows.ShadowGifInfoHandle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static testsupport.AppSteps.findText;
import static testsupport.AppSteps.nextStarted;
import static testsupport.AppSteps.openHomeWithTrip;
import static testsupport.AppSteps.trip;
import static testsupport.AppSteps.waitForFragment;
import static testsupport.AppSteps.waitForText;
import static testsupport.AppSteps.tap;
import static testsupport.AppSteps.waitUntil;

/**
 * The in-trip page: a user whose driver is on the way starts the app, the home opens the trip's
 * service page, whose driver card names the car (by its brand alone when the car has no type) and
 * offers contacting the driver; calling from another phone binds that phone and dials the virtual
 * number the backend gives.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGifInfoHandle.class, instrumentedPackages = "pl.droidsonroids.gif")
public class InTripServiceTest {

    private static final String PHONE = "13812340013";
    private static final String ORDER = "81430013";

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty("belvivo.env.host", "http://127.0.0.1:" + BackendStandIn.start() + "/");
    }

    @AfterClass
    public static void stopBackend() {
        BackendStandIn.stop();
    }

    @Test
    public void driverCardCallsTheDriverFromAnotherPhoneThroughAVirtualNumber() {
        // The driver's car has a brand but no type on the backend.
        ServerState.Trip trip = trip(ORDER, 9);
        trip.carType = null;
        HomeActivity home = openHomeWithTrip(PHONE, "token-trip", trip);
        CustomerServiceFragment page = waitForFragment(home, CustomerServiceFragment.class);

        // The driver card names the car by its brand alone.
        waitForText(page.getView(), "大众");

        // The driver card lists the menu the backend gives for a trip whose driver is on the way.
        View menu = page.getView().findViewById(cn.belvivo.R.id.driverMenuView);
        View contact = waitForText(menu, "联系司机");
        assertNotNull(findText(menu, "分享行程"));
        tap(((View) contact.getParent()));

        // The call dialog offers the user's own phone; the user types another one and calls.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(waitUntil(() -> dialog.findViewById(R.id.ll_origin_container).isShown()));
        tap(dialog.findViewById(R.id.ll_origin_container));
        ((EditText) dialog.findViewById(R.id.et_number)).setText("139 0000 1111");
        tap(dialog.findViewById(R.id.call_phone_tv_right));

        Intent dial = nextStarted();
        for (int i = 0; i < 50 && !Intent.ACTION_DIAL.equals(dial.getAction()); i++) {
            dial = nextStarted();
        }
        assertEquals("tel:17100000001", dial.getDataString());
        List<Received> binds = BackendStandIn.received("bps/bindVirtualPhone/1.0");
        assertEquals(1, binds.size());
        assertEquals(ORDER, binds.get(0).form.get("orderNo"));
        assertEquals("13900001111", binds.get(0).form.get("userPhone"));
    }
}
