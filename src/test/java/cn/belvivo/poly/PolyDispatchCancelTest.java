/*
 * Opens a waiting aggregated call, taps the page's right-hand action and confirms 取消用车 in the
 * dialog. It then polls until the backend has received demand/cancelDemand and the fragment is no
 * longer added. The demand is read from the shared state before the cancel, so its number and its
 * later state can be compared.
 */
package cn.belvivo.poly;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import cn.belvivo.poly.product.dispatch.PolyDispatchFragment;
import server.BackendStandIn;
import server.ServerState;
import shadows.ShadowGifInfoHandle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static testsupport.AppSteps.openPolyDispatch;
import static testsupport.AppSteps.tapInDialog;
import static testsupport.AppSteps.waitUntil;
import static testsupport.AppSteps.tap;

/**
 * Cancelling the aggregated call on its dispatch wait: the cancel asks first, the demand is
 * cancelled at the backend (demand/cancelDemand) and the wait page closes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGifInfoHandle.class, instrumentedPackages = "pl.droidsonroids.gif")
public class PolyDispatchCancelTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty("belvivo.env.host", "http://127.0.0.1:" + BackendStandIn.start() + "/");
    }

    @AfterClass
    public static void stopBackend() {
        BackendStandIn.stop();
    }

    @Test
    public void cancellingTheWaitCancelsTheDemand() {
        PolyDispatchFragment dispatch = openPolyDispatch("13800003604", "T-POLY-4");
        ServerState state = BackendStandIn.state();
        // Takes the first demand in the backend's map as the call just placed.
        ServerState.Demand demand = state.demands.values().iterator().next();

        tap(dispatch.getView().findViewById(R.id.tv_customer_right));
        tapInDialog("取消用车");

        // Both conditions are checked in one poll, since the request and the page's close may
        // complete in either order.
        assertTrue(waitUntil(() -> !BackendStandIn.received("demand/cancelDemand/1.0").isEmpty() && !dispatch.isAdded()));
        assertEquals(demand.demandNo, BackendStandIn.received("demand/cancelDemand/1.0").get(0).form.get("demandNo"));
        // The same demand object read before the cancel now holds state 6, so the backend changed
        // it in place.
        assertEquals(6, demand.state);
        assertFalse(dispatch.isAdded());
    }
}
