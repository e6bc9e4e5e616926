/*
 * Checks that a taxi bill carrying a parking fee shows the extra-fee sheet on the pay page and
 * that confirming it settles the bill. The test seeds a fare and an AdditionalFee for ORDER, opens
 * the home with a trip in bizStatus 5, then builds TaxiPayActivity from the intent the app
 * started. It taps the sheet's button and waits for a second pullBill request. Last, it checks
 * that the fee object is marked confirmed and that no second sheet appears.
 */
package cn.belvivo.zytaxi.product.pay;

import android.app.Dialog;
import android.widget.TextView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import server.BackendStandIn;
import server.Received;
import server.ServerState;
import shadows.ShadowGifInfoHandle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static testsupport.AppSteps.idle;
import static testsupport.AppSteps.openHomeWithTrip;
import static testsupport.AppSteps.started;
import static testsupport.AppSteps.tap;
import static testsupport.AppSteps.waitUntil;

/**
 * A zy taxi bill to which the driver added a parking fee: the pay page shows the extra-fee sheet with the fee;
 * confirming it settles the bill, which the page reads again, and the sheet does not come back.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGifInfoHandle.class, instrumentedPackages = "pl.droidsonroids.gif")
public class TaxiExtraFeeTest {

    private static final String ORDER = "89430085";

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty("belvivo.env.host", "http://127.0.0.1:" + BackendStandIn.start() + "/");
    }

    @AfterClass
    public static void stopBackend() {
        BackendStandIn.stop();
    }

    @Test
    public void theExtraFeeSheetShowsAndItsConfirmSettlesTheBill() {
        ServerState state = BackendStandIn.state();
        ServerState.AdditionalFee fee = new ServerState.AdditionalFee();
        // The fee is in fen: 1000 shows as 停车费10元 in the sheet's text.
        fee.parkFee = 1000;
        synchronized (state) {
            state.fares.put(ORDER, 4260);
            state.additionalFees.put(ORDER, fee);
        }
        ServerState.Trip trip = new ServerState.Trip(ORDER, 89, "出租车", "西湖文化广场", "杭州东站", state.now());
        trip.bizStatus = 5;
        // bizStatus 5 is the state in which the home, as TaxiPayTest also relies on, hands the
        // trip to its pay page.
        openHomeWithTrip("13812340085", "token-zytaxi-85", trip);
        Robolectric.buildActivity(TaxiPayActivity.class, started(TaxiPayActivity.class)).setup();

        // Other dialogs may show first, so the wait keeps going until the showing dialog is the
        // one holding tv_other_money.
        assertTrue(waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(cn.belvivo.R.id.tv_other_money) != null));
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertEquals("含额外费用: 停车费10元", ((TextView) sheet.findViewById(cn.belvivo.R.id.tv_other_money)).getText().toString());

        tap(sheet.findViewById(cn.belvivo.R.id.loading_button));
        // The first pullBill is the page opening and the second follows the confirm, so at least
        // two requests are expected.
        assertTrue(waitUntil(() -> BackendStandIn.received("taxi-order/pullBill/2.0").size() >= 2));
        assertTrue(fee.confirmed);
        // The bill read again carries the fee confirmed: no new sheet opens.
        List<Received> bills = BackendStandIn.received("taxi-order/pullBill/2.0");
        assertEquals(ORDER, bills.get(bills.size() - 1).form.get("orderNo"));
        // Idling a second gives any further sheet time to open before the count below.
        idle(1000);
        // Across every dialog shown in the test, only one holds tv_other_money.
        assertEquals(1, ShadowDialog.getShownDialogs().stream()
                .filter(d -> d.findViewById(cn.belvivo.R.id.tv_other_money) != null).count());
        assertFalse(sheet.isShowing());
    }
}
