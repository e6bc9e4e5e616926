/*
 * Adds one cancel reason to the backend and opens a zy trip at status 9, driver on the way. The
 * test taps 取消订单 and checks that the free-cancel query carried the order number and that the
 * dialog title says the cancel is free. Confirming must leave the order at status 7 and start
 * ReasonCancelActivity. Choosing the reason and submitting must send isFreeRevoke 1, and the
 * backend must store the reason text under the order.
 */
package cn.belvivo.zy.cancel;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import cn.belvivo.zy.R;
import cn.belvivo.zy.product.cancel.reason.ReasonCancelActivity;
import cn.belvivo.zy.product.service.ZyServiceFragment;
import server.BackendStandIn;
import server.ServerState;
import shadows.ShadowGifInfoHandle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static testsupport.AppSteps.findText;
import static testsupport.AppSteps.layout;
import static testsupport.AppSteps.openZyTrip;
import static testsupport.AppSteps.started;
import static testsupport.AppSteps.waitUntil;
import static testsupport.AppSteps.tap;

/**
 * The zy cancel: on the zy in-trip page, while the driver is on the way, the driver card's 取消订单 opens the
 * cancel confirm, which asks what cancelling costs now (cp-order/UIsFreeRevoke/2.0: free); confirming cancels
 * the order (cp-order/URevokeOrder) and opens the cancel reasons page, whose submit carries the free-cancel flag.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGifInfoHandle.class, instrumentedPackages = "pl.droidsonroids.gif")
public class ZyCancelTest {

    private static final String PHONE = "13812340030";
    private static final String ORDER = "13290030";

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty("belvivo.env.host", "http://127.0.0.1:" + BackendStandIn.start() + "/");
    }

    @AfterClass
    public static void stopBackend() {
        BackendStandIn.stop();
    }

    @Test
    public void aFreeCancelEndsTheOrderAndOpensTheReasons() {
        ServerState state = BackendStandIn.state();
        synchronized (state) {
            // Reason id 101 with its text is what the reasons page lists and what the backend
            // later stores for the order.
            state.revokeReasons.put("101", "行程有变");
        }
        // Status 9 is the driver-on-the-way state, which leads to the free branch.
        ZyServiceFragment page = openZyTrip(PHONE, "token-zy-30", ORDER, 9);

        ViewGroup menu = page.getView().findViewById(R.id.driverMenuView);
        RecyclerView items = (RecyclerView) menu.getChildAt(0);
        assertTrue(waitUntil(() -> findText(layout(items), "取消订单") != null));
        tap(((View) findText(items, "取消订单").getParent()));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog fills its content only after the free-cancel answer arrives, so the request
        // and the title are checked after this wait.
        assertTrue(waitUntil(() -> dialog.findViewById(R.id.ll_content_container).getVisibility() == View.VISIBLE));
        // The first UIsFreeRevoke request must name this order.
        assertEquals(ORDER, BackendStandIn.received("cp-order/UIsFreeRevoke/2.0").get(0).form.get("orderNo"));
        assertEquals("司机正在赶来，现在取消免费", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        tap(dialog.findViewById(R.id.tv_confirm_cancel));

        // The reasons page is built from the intent the confirm started, so it keeps the
        // free-cancel flag passed in that intent.
        Activity reasons = Robolectric.buildActivity(ReasonCancelActivity.class, started(ReasonCancelActivity.class))
                .setup().get();
        RecyclerView list = reasons.findViewById(R.id.lv_list);
        // The reasons are loaded from the backend, so the test polls until the row is bound.
        assertTrue(waitUntil(() -> findText(layout(list), "行程有变") != null));
        synchronized (state) {
            // The order is already cancelled, at status 7, before any reason is submitted.
            assertEquals(7, state.trips.get(PHONE).get(0).bizStatus);
        }
        // Selects the reason row first; the confirm button after it submits that selection.
        tap(((View) findText(list, "行程有变").getParent()));
        tap(reasons.findViewById(R.id.tv_cancel_confirm));
        // The submit is sent asynchronously, so the test waits for the first UpdateRevokeReason
        // request before reading its form.
        assertTrue(waitUntil(() -> !BackendStandIn.received("cp-order/UpdateRevokeReason/1.0").isEmpty()));
        // The submit carries the free-cancel flag the reasons page was opened with.
        assertEquals("1", BackendStandIn.received("cp-order/UpdateRevokeReason/1.0").get(0).form.get("isFreeRevoke"));
        synchronized (state) {
            // The backend keeps the reason's text, not its id, under the order number.
            assertEquals("行程有变", state.zyRevokeReasons.get(ORDER));
        }
    }
}
