package cn.belvivo.zytaxi.cancel;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import cn.belvivo.zytaxi.R;
import cn.belvivo.zytaxi.product.cancel.reason.ReasonCancelActivity;
import cn.belvivo.zytaxi.product.service.TaxiServiceFragment;
import server.BackendStandIn;
import server.ServerState;
import shadows.ShadowGifInfoHandle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static testsupport.AppSteps.findText;
import static testsupport.AppSteps.layout;
import static testsupport.AppSteps.openZytaxiTrip;
import static testsupport.AppSteps.started;
import static testsupport.AppSteps.waitUntil;
import static testsupport.AppSteps.tap;

/**
 * Cancelling a zy taxi trip from its in-trip page while the driver is on the way: the
 * cancel dialog asks what cancelling costs (free now), the cancel goes through, and the reasons
 * page records the reason the user picks.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGifInfoHandle.class, instrumentedPackages = "pl.droidsonroids.gif")
public class TaxiCancelTest {

    private static final String PHONE = "13812340032";
    private static final String ORDER = "89430032";

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty("belvivo.env.host", "http://127.0.0.1:" + BackendStandIn.start() + "/");
    }

    @AfterClass
    public static void stopBackend() {
        BackendStandIn.stop();
    }

    @Test
    public void aFreeCancelEndsTheOrderAndRecordsTheReason() {
        ServerState state = BackendStandIn.state();
        // The test locks state on each write and read of its maps or the trip's status.
        synchronized (state) {
            // Codes 101 and 102 are the reasons the reasons page lists; the test later picks 行程有变,
            // code 102.
            state.revokeReasons.put("101", "司机迟到");
            state.revokeReasons.put("102", "行程有变");
        }
        ServerState.Trip trip = new ServerState.Trip(ORDER, 89, "出租车", "西湖文化广场", "杭州东站", state.now());
        TaxiServiceFragment page = openZytaxiTrip(PHONE, "token-zytaxi-32", trip, 9);

        // The card's menu (a list) offers cancelling while the driver is on the way.
        ViewGroup menu = page.getView().findViewById(cn.belvivo.R.id.driverMenuView);
        RecyclerView items = (RecyclerView) menu.getChildAt(0);
        // The list is laid out before it is searched, so its rows have views to find.
        assertTrue(waitUntil(() -> findText(layout(items), "取消订单") != null));
        // The tap goes to the text's parent, the row that takes the click.
        tap(((View) findText(items, "取消订单").getParent()));
        // The latest dialog, read right after the tap, is the cancel dialog the tap opened.
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog asks what cancelling costs now: nothing while the driver is on the way.
        assertTrue(waitUntil(() -> dialog.findViewById(R.id.ll_content_container).getVisibility() == View.VISIBLE));
        // Read only after the content shows, so the isFreeRevoke request is already recorded.
        assertEquals(ORDER, BackendStandIn.received("taxi-order/isFreeRevoke/1.0").get(0).form.get("orderNo"));
        assertTrue(findText(dialog.findViewById(R.id.tv_not_cancel), "暂不取消") != null);
        tap(dialog.findViewById(R.id.tv_confirm_cancel));

        // Robolectric does not launch started activities itself, so the reasons page is built from
        // the intent the app started.
        Activity reasons = Robolectric.buildActivity(ReasonCancelActivity.class, started(ReasonCancelActivity.class))
                .setup().get();
        RadioGroup list = reasons.findViewById(R.id.rg_reasons);
        assertTrue(waitUntil(() -> findText(list, "行程有变") != null));
        tap(findText(list, "行程有变"));
        tap(reasons.findViewById(R.id.tv_submit));

        assertTrue(waitUntil(() -> !BackendStandIn.received("taxi-order/updateRevokeReason/1.0").isEmpty()));
        synchronized (state) {
            // After the cancel the trip must read bizStatus 7, and the reason must be kept by its
            // text, not its code.
            assertEquals(7, trip.bizStatus);
            assertEquals("行程有变", state.zytaxiRevokeReasons.get(ORDER));
        }
    }
}
