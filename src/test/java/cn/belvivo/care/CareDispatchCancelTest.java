/*
 * Calls a car from the care home, then cancels it from the dispatch page through its confirm
 * dialog. It checks both the backend and the fragment stack: the stored demand ends in state 6,
 * the cancel request carries revokeSourceType "1", and only the home fragment is left. The local
 * backend's host goes into the "belvivo.env.host" property once before the test.
 */
package cn.belvivo.care;

import android.app.Dialog;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import cn.belvivo.care.home.HomeFragment2;
import cn.belvivo.care.product.dispatch.CareDispatchFragment;
import cn.belvivo.care.product.main.CareMainActivity;
import server.BackendStandIn;
import server.ServerState;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static testsupport.AppSteps.find;
import static testsupport.AppSteps.findText;
import static testsupport.AppSteps.idle;
import static testsupport.AppSteps.openCareHome;
import static testsupport.AppSteps.waitForFragment;
import static testsupport.AppSteps.waitUntil;
import static testsupport.AppSteps.tap;

/**
 * The dispatch wait's cancel: the user asks to cancel, confirms in the question the page shows, and
 * the waiting demand is cancelled and the page closes back to the care home.
 */
@RunWith(RobolectricTestRunner.class)
public class CareDispatchCancelTest {

    private static final String PHONE = "13800000283";
    private static final String TOKEN = "T-CARE-CANCEL";

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty("belvivo.env.host", "http://127.0.0.1:" + BackendStandIn.start() + "/");
    }

    @AfterClass
    public static void stopBackend() {
        BackendStandIn.stop();
    }

    @Test
    public void aConfirmedCancelEndsTheWaitingDemand() {
        ActivityController<CareMainActivity> care = openCareHome(PHONE, TOKEN);
        tap(find(care.get().getSupportFragmentManager(), HomeFragment2.class).getView().findViewById(R.id.tv_call_button));
        CareDispatchFragment dispatch = waitForFragment(care.get(), CareDispatchFragment.class);
        // Runs idle time so the dispatch page is set up before cancel is tapped.
        idle(500);

        tap(dispatch.getView().findViewById(R.id.tv_cancel_order));
        idle(100);
        // The cancel question is a Dialog, read through ShadowDialog as the latest one shown, and
        // tapping its "取消用车" text confirms the cancel.
        Dialog question = ShadowDialog.getLatestDialog();
        assertNotNull("no cancel question", question);
        tap(findText(question.getWindow().getDecorView(), "取消用车"));
        // Waits for the dispatch fragment to leave the stack, and only then reads the demand and
        // the recorded cancel request.
        waitUntil(() -> find(care.get().getSupportFragmentManager(), CareDispatchFragment.class) == null);
        // The backend is started for this class only, so its first demand is the one called here.
        ServerState.Demand demand = BackendStandIn.state().demands.values().iterator().next();
        assertEquals(6, demand.state);
        assertEquals("1", BackendStandIn.received("demand/cancelDemand/1.0").get(0).form.get("revokeSourceType"));
        assertNull(find(care.get().getSupportFragmentManager(), CareDispatchFragment.class));
        assertNotNull(find(care.get().getSupportFragmentManager(), HomeFragment2.class));
    }
}
