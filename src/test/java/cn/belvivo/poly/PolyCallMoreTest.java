/*
 * Checks the 同时呼叫 dialog on the poly dispatch page against the local backend. After
 * openPolyDispatch, the test waits for the bar's counter text and opens the dialog. It searches
 * the dialog's list for the partner row and checks that row's price. Ticking the row must cause a
 * fresh estimate request, and 追加呼叫1 must send demand/callMoreServiceType. The counts in the
 * awaited texts follow from the backend's offer: four car types, one of them already called.
 */
package cn.belvivo.poly;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import cn.belvivo.poly.product.dispatch.PolyDispatchFragment;
import server.BackendStandIn;
import shadows.ShadowGifInfoHandle;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static testsupport.AppSteps.findText;
import static testsupport.AppSteps.layout;
import static testsupport.AppSteps.openPolyDispatch;
import static testsupport.AppSteps.tap;
import static testsupport.AppSteps.waitForText;
import static testsupport.AppSteps.waitUntil;

/**
 * On the aggregated call's dispatch wait, the bar offers the partners' car types not called yet; 同时呼叫 opens
 * them with their names and prices, and a ticked one is called on the same demand: the page then counts it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGifInfoHandle.class, instrumentedPackages = "pl.droidsonroids.gif")
public class PolyCallMoreTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty("belvivo.env.host", "http://127.0.0.1:" + BackendStandIn.start() + "/");
    }

    @AfterClass
    public static void stopBackend() {
        BackendStandIn.stop();
    }

    @Test
    public void aTickedCarTypeIsCalledAsWell() {
        PolyDispatchFragment dispatch = openPolyDispatch("13800003611", "T-POLY-MORE");
        // two car types on two platforms: one called, three left
        waitForText(dispatch.getView(), "还有3种车型，同时呼叫应答更快");
        tap(waitForText(dispatch.getView(), "同时呼叫"));

        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView rows = dialog.findViewById(R.id.poly_recycler_view);
        // layout(rows) runs inside the poll so the RecyclerView lays out its children. Four
        // children means all four car types are bound.
        assertTrue(waitUntil(() -> rows.getAdapter() != null && layout(rows).getChildCount() == 4));
        View partner = null;
        // The row order is not relied on, so the rows are scanned for the one containing 合作平台A.
        // The loop stops at the first match.
        for (int i = 0; i < rows.getChildCount() && partner == null; i++) {
            if (findText(rows.getChildAt(i), "合作平台A") != null) {
                partner = rows.getChildAt(i);
            }
        }
        assertNotNull("the partner's car type is not listed", partner);
        View price = ((ViewGroup) partner).findViewById(R.id.tv_coupon_money);
        // Finding the price view's own text inside the partner row ties the price to that row. The
        // price must also start with the yuan sign.
        assertNotNull("the partner's price is not shown", findText(partner, ((android.widget.TextView) price).getText().toString()));
        assertTrue(((android.widget.TextView) price).getText().toString().startsWith("¥"));

        // Counting the estimate requests before the tap lets the wait below detect the re-pricing
        // that the tick causes.
        int estimates = BackendStandIn.received("demand/estimatePriceIntegration/1.0").size();
        tap(partner);
        // the page prices the types again; the tick stays
        assertTrue(waitUntil(() -> BackendStandIn.received("demand/estimatePriceIntegration/1.0").size() > estimates));
        // The confirm text carries the number of ticked types, here one.
        tap(waitForText(dialog.getWindow().getDecorView(), "追加呼叫1"));

        assertTrue(waitUntil(() -> !BackendStandIn.received("demand/callMoreServiceType/1.0").isEmpty()));
        // The first callMoreServiceType form must name partnerA, the ticked type, in
        // callServiceTypesJson.
        assertTrue(BackendStandIn.received("demand/callMoreServiceType/1.0").get(0).form.get("callServiceTypesJson").contains("partnerA"));
        // The one type called before plus the one added gives 2.
        waitForText(dispatch.getView(), "正在同时呼叫2种车型");
    }
}
