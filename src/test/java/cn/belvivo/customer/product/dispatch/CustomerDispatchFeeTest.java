package cn.belvivo.customer.product.dispatch;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import cn.belvivo.common.travel.module.root.MapOrderRootActivity;
import cn.belvivo.customer.dispatch.CustomerDispatchFragment;
import server.BackendStandIn;
import server.ServerState;
import shadows.ShadowGifInfoHandle;
import shadows.ShadowRouteSearch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static testsupport.AppSteps.confirmPageStarted;
import static testsupport.AppSteps.findText;
import static testsupport.AppSteps.openHomeWithTrip;
import static testsupport.AppSteps.tap;
import static testsupport.AppSteps.trip;
import static testsupport.AppSteps.waitForFragment;
import static testsupport.AppSteps.waitForText;
import static testsupport.AppSteps.waitUntil;

/**
 * A user whose call of several car types still waits opens the app; the backend offers a dispatch
 * fee for a quicker driver, and the user declines it with 暂不使用: the answer (2, declined) reaches
 * the backend and the offer's sheet closes with nothing paid.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowGifInfoHandle.class, ShadowRouteSearch.class}, instrumentedPackages = "pl.droidsonroids.gif")
public class CustomerDispatchFeeTest {

    private static final String PHONE = "13812340025";

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty("belvivo.env.host", "http://127.0.0.1:" + BackendStandIn.start() + "/");
    }

    @AfterClass
    public static void stopBackend() {
        BackendStandIn.stop();
    }

    @Test
    public void theUserDeclinesTheDispatchFee() {
        ServerState.Trip waiting = trip("81430025", 1);
        waiting.demandOrigin = "zhuancheSimultaneous";
        waiting.demandNo = "";
        waiting.driverName = "";
        waiting.carNumber = "";
        waiting.dispatchFee = 500;
        openHomeWithTrip(PHONE, "token-dispatch-fee", waiting);
        MapOrderRootActivity root = confirmPageStarted().get();
        CustomerDispatchFragment page = waitForFragment(root, CustomerDispatchFragment.class);

        // The page asks the order's dispatch fee and offers it.
        View offer = page.getView().findViewById(cn.belvivo.R.id.rl_dispatch_container);
        assertNotNull(waitForText(offer, "附近司机较少，支付5.0元调度费可优先派车"));
        assertNotNull(findText(offer, "支付调度费"));
        assertTrue(tap(findText(offer, "暂不使用")));

        waitUntil(() -> waiting.dispatchFeeAnswer != 0);
        assertEquals(2, waiting.dispatchFeeAnswer);
        assertEquals("81430025", BackendStandIn.received("bps/scheduleResponse/1.0").get(0).form.get("orderNo"));
        // The sheet holding the offer slides down below the page's bottom edge.
        assertTrue(waitUntil(() -> BottomSheetBehavior.from(offer).getState() == BottomSheetBehavior.STATE_COLLAPSED
                && offer.getTop() >= ((View) offer.getParent()).getHeight()));
    }
}
