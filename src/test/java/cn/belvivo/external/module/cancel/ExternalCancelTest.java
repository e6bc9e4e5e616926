package cn.belvivo.external.module.cancel;

import android.view.View;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import cn.belvivo.external.module.cancel.cancel.ExternalCancelFragment;
import cn.belvivo.external.module.cancel.reason.ExternalReasonFragment;
import cn.belvivo.external.module.service.ExternalServiceFragment;
import server.BackendStandIn;
import server.ServerState;
import shadows.ShadowGifInfoHandle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static testsupport.AppSteps.openExternalTrip;
import static testsupport.AppSteps.started;
import static testsupport.AppSteps.waitForFragment;
import static testsupport.AppSteps.waitForText;
import static testsupport.AppSteps.waitUntil;
import static testsupport.AppSteps.tap;

/**
 * The partner order's cancel: from the in-trip page's menu (取消订单) the cancel page opens; confirming
 * cancels the order (aggrcall-order/revokeOrder), the reason page offers the backend's reasons
 * (queryRevokeOrderInfo) and the one picked is sent (updateRevokeReason).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGifInfoHandle.class, instrumentedPackages = "pl.droidsonroids.gif")
public class ExternalCancelTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty("belvivo.env.host", "http://127.0.0.1:" + BackendStandIn.start() + "/");
    }

    @AfterClass
    public static void stopBackend() {
        BackendStandIn.stop();
    }

    @Test
    public void aPartnerOrderIsCancelledWithTheReasonPicked() {
        ServerState state = BackendStandIn.state();
        synchronized (state) {
            // Both reasons are seeded before the trip opens, so the reason page can list them.
            state.revokeReasons.put("101", "司机迟到");
            state.revokeReasons.put("102", "行程有变");
        }
        ExternalServiceFragment page = openExternalTrip("13812340035", "token-external-35", "80350001", 9);
        tap(((View) waitForText(page.getView(), "取消订单").getParent()));
        // Robolectric records the started intent without launching it, so the cancel activity is
        // built here from that captured intent.
        ExternalCancelActivity cancelPage = Robolectric.buildActivity(ExternalCancelActivity.class,
                started(ExternalCancelActivity.class)).setup().get();
        View terms = waitForFragment(cancelPage, ExternalCancelFragment.class).getView();
        assertTrue(waitUntil(() -> terms.findViewById(cn.belvivo.R.id.tv_confirm) != null));
        tap(terms.findViewById(cn.belvivo.R.id.tv_confirm));
        // Waiting for revokeOrder first makes sure the cancel went through before the reason
        // fragment is looked for.
        assertTrue(waitUntil(() -> !BackendStandIn.received("aggrcall-order/revokeOrder/1.0").isEmpty()));
        View reasons = waitForFragment(cancelPage, ExternalReasonFragment.class).getView();
        tap(waitForText(reasons, "行程有变"));
        tap(reasons.findViewById(cn.belvivo.R.id.tv_confirm));
        assertTrue(waitUntil(() -> !BackendStandIn.received("aggrcall-order/updateRevokeReason/1.0").isEmpty()));
        // The reason is sent as its shown text in revokeDesc.
        assertEquals("行程有变",
                BackendStandIn.received("aggrcall-order/updateRevokeReason/1.0").get(0).form.get("revokeDesc"));
        synchronized (state) {
            assertEquals(4, state.trips.get("13812340035").get(0).bizStatus);
        }
    }
}
