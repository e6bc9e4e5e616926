/*
 * Checks that the app's start registers RsModuleCenter for order types 16 and 61 and that a
 * ride-share trip in 我的行程 reaches its detail page. The test seeds one type-16 trip with the
 * backend, starts the app signed in, and walks from the home drawer to the trip list. It then taps
 * the row showing the trip's start address and inspects the intent recorded for
 * OrderDetailActivity.
 */
package cn.belvivo.rideshare.service;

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

import belvivo.sdk.module.manager.UXModuleManager;
import cn.belvivo.menu.module.trip.MyTripActivity;
import cn.belvivo.rideshare.order.detail.OrderDetailActivity;
import server.BackendStandIn;
import server.ServerState;
import shadows.ShadowGifInfoHandle;
import testsupport.AppSteps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static testsupport.AppSteps.waitUntil;
import static testsupport.AppSteps.tap;

/**
 * The ride-share module: the start registers the ride-share module (rideshareModule's RsModuleCenter, order types 16
 * and 61), so a ride-share trip in 我的行程 opens the trip's detail through /frbusiness/passenger_trip_detail.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGifInfoHandle.class, instrumentedPackages = "pl.droidsonroids.gif")
public class RsModuleCenterTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty("belvivo.env.host", "http://127.0.0.1:" + BackendStandIn.start() + "/");
    }

    @AfterClass
    public static void stopBackend() {
        BackendStandIn.stop();
    }

    @Test
    public void aRideshareTripInTheTripListOpensItsDetail() {
        // Order type 16 is one of the two types asserted below to be handled by RsModuleCenter;
        // the trip's time comes from the backend's own clock.
        ServerState.Trip trip = new ServerState.Trip("RS1001", 16, "顺风车", "武林广场", "杭州东站",
                BackendStandIn.state().now());
        trip.bizStatus = 1;
        AppSteps.startWithTrip("13800138041", "t-rs-mod", trip);
        // Only the first module center returned for each type is checked, so RsModuleCenter must
        // come first for both 16 and 61.
        assertTrue(UXModuleManager.getModuleCentersByOrderBiz(16, 0).get(0) instanceof RsModuleCenter);
        assertTrue(UXModuleManager.getModuleCentersByOrderBiz(61, 0).get(0) instanceof RsModuleCenter);

        AppSteps.openHome();
        AppSteps.tapDrawerEntry(AppSteps.openDrawer(), "我的行程");
        // Robolectric does not launch the activity the drawer tap requested, so the test builds it
        // from the recorded intent.
        Activity trips = Robolectric.buildActivity(MyTripActivity.class, AppSteps.started(MyTripActivity.class)).setup().get();
        RecyclerView list = trips.findViewById(cn.belvivo.trip.R.id.menu_trip_rv_content);
        // A one-element array lets the polling lambda hand the found row back out, since captured
        // locals must be effectively final.
        View[] row = new View[1];
        assertTrue(waitUntil(() -> {
            View text = AppSteps.findText(AppSteps.layout(list), "武林广场");
            // The text view is nested inside the row; findContainingItemView climbs to the row
            // itself, or returns null while the row is not yet attached.
            row[0] = text == null ? null : list.findContainingItemView(text);
            return row[0] != null;
        }));
        tap(row[0]);
        Intent detail = AppSteps.started(OrderDetailActivity.class);
        assertNotNull(detail);
        assertEquals("RS1001", detail.getStringExtra("orderId"));
        // The detail is expected to be opened with sourceType 4; 0 here would mean the extra was
        // absent.
        assertEquals(4, detail.getIntExtra("sourceType", 0));
    }
}
