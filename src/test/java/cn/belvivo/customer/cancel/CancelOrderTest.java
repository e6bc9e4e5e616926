/*
 * Seeds two revoke reasons, then uses callAndOpenTrip and cancelFromTripCard to place an order and
 * cancel it from the trip card. It reads the demand back from the backend state and checks it
 * reached state 6 with a fee of 0. It then follows the started ConfirmCancelActivity intent, picks
 * the "行程有变" row and confirms. Finally it checks that one UpdateRevokeReason request carried code
 * "102", that the demand stored that reason text and that the page closed.
 */
package cn.belvivo.customer.cancel;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import server.BackendStandIn;
import server.Received;
import server.ServerState;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static testsupport.AppSteps.callAndOpenTrip;
import static testsupport.AppSteps.cancelFromTripCard;
import static testsupport.AppSteps.idle;
import static testsupport.AppSteps.waitUntil;
import static testsupport.AppSteps.started;
import static testsupport.AppSteps.waitForText;
import static testsupport.AppSteps.tap;

/**
 * A user whose driver is on the way cancels from the trip card's menu within the free
 * minutes; the order is cancelled without a fee and the reasons page that follows records the
 * reason the user picks.
 */
@RunWith(RobolectricTestRunner.class)
public class CancelOrderTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty("belvivo.env.host", "http://127.0.0.1:" + BackendStandIn.start() + "/");
    }

    @AfterClass
    public static void stopBackend() {
        BackendStandIn.stop();
    }

    @Test
    public void aFreeCancelAsksTheReasonAndRecordsIt() {
        ServerState state = BackendStandIn.state();
        synchronized (state) {
            state.revokeReasons.put("101", "司机迟到");
            state.revokeReasons.put("102", "行程有变");
        }
        // A fresh one-element ActivityController array is passed in; this test does not read it
        // afterwards.
        cancelFromTripCard(callAndOpenTrip("13800000141", "T-CANCEL", new ActivityController<?>[1]));
        // The first demand in the map is taken, so this assumes the call created the only one.
        ServerState.Demand demand = state.demands.values().iterator().next();
        assertEquals(6, demand.state);
        assertEquals(0, demand.cancelFee);

        // No fee: the reasons page of the cancelled order opens.
        Intent reasons = started(ConfirmCancelActivity.class);
        // orderNo is a number on the demand but travels as a string extra, hence String.valueOf
        // before comparing.
        assertEquals(String.valueOf(demand.orderNo), reasons.getStringExtra("orderNo"));
        ConfirmCancelActivity page = Robolectric.buildActivity(ConfirmCancelActivity.class, reasons).setup().get();
        View row = waitForText(page.getWindow().getDecorView(), "行程有变");
        // waitForText returns the text view. Climbing parents until the parent is the RecyclerView
        // yields the list row itself, which is what receives the tap.
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        tap(row);
        tap(page.findViewById(cn.belvivo.R.id.tv_cancel_confirm));
        // Waiting for the request first keeps the reads below from running before it is recorded.
        // The size check of exactly one shows the confirm sent a single update.
        waitUntil(() -> !BackendStandIn.received("bps/UpdateRevokeReason/1.0").isEmpty());
        List<Received> sent = BackendStandIn.received("bps/UpdateRevokeReason/1.0");
        assertEquals(1, sent.size());
        assertEquals("102", sent.get(0).form.get("revokeCode"));
        assertEquals("行程有变", demand.revokeReason);
        assertTrue("the reasons page did not close", waitUntil(page::isFinishing));
    }
}
