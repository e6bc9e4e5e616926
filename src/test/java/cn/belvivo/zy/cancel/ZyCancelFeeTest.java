/*
 * Sets the backend's cancel fee to 800, opens a zy trip at status 12 and taps 取消订单 in the driver
 * menu. It then checks the fee text in the cancel confirm dialog. Confirming must start
 * ZyPayActivity for the order, and the backend must record status 5 with the fee stored as the
 * order's fare.
 */
package cn.belvivo.zy.cancel;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import cn.belvivo.zy.R;
import cn.belvivo.zy.product.pay.ZyPayActivity;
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
 * The zy cancel's other branch: once the driver has arrived, cancelling costs the empty drive. The cancel confirm
 * says so, and confirming leaves the order waiting for the fee and opens the pay page (ZyPayActivity) for it
 * instead of the cancel reasons.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGifInfoHandle.class, instrumentedPackages = "pl.droidsonroids.gif")
public class ZyCancelFeeTest {

    private static final String PHONE = "13812340033";
    private static final String ORDER = "13290033";

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty("belvivo.env.host", "http://127.0.0.1:" + BackendStandIn.start() + "/");
    }

    @AfterClass
    public static void stopBackend() {
        BackendStandIn.stop();
    }

    @Test
    public void cancellingAfterTheDriverArrivedLeadsToPayingTheFee() {
        ServerState state = BackendStandIn.state();
        synchronized (state) {
            // The fee is in hundredths of a yuan: 800 is shown as 8.00元 in the dialog title.
            state.cancelFee = 800;
        }
        // Status 12 is the driver-arrived state; ZyCancelTest opens the same page at 9 and gets
        // the free branch.
        ZyServiceFragment page = openZyTrip(PHONE, "token-zy-33", ORDER, 12);

        ViewGroup menu = page.getView().findViewById(R.id.driverMenuView);
        // The menu's first child is the RecyclerView holding the driver card's actions.
        RecyclerView items = (RecyclerView) menu.getChildAt(0);
        // layout(items) forces the RecyclerView to bind its rows, so the text can be found.
        assertTrue(waitUntil(() -> findText(layout(items), "取消订单") != null));
        // The text view's parent is the row that takes the tap.
        tap(((View) findText(items, "取消订单").getParent()));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The content container becomes visible only once the fee answer has come back, so the
        // title is read after that.
        assertTrue(waitUntil(() -> dialog.findViewById(R.id.ll_content_container).getVisibility() == View.VISIBLE));
        assertEquals("司机已到达，取消需支付8.00元", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        tap(dialog.findViewById(R.id.tv_confirm_cancel));

        // started(...) returns the intent that opened the pay page; its PARAMS_ORDERID extra must
        // name the cancelled order.
        Intent pay = started(ZyPayActivity.class);
        assertEquals(ORDER, pay.getStringExtra("PARAMS_ORDERID"));
        synchronized (state) {
            // Both reads happen under the state's lock, the same lock the backend uses when it
            // writes the state.
            assertEquals(5, state.trips.get(PHONE).get(0).bizStatus);
            assertEquals(800, (int) state.fares.get(ORDER));
        }
    }
}
