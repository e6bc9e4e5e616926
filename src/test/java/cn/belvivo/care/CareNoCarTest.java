/*
 * Makes a care call that no driver answers, moves the backend's clock past its no-answer wait, and
 * checks that the dispatch page, once back at the front, shows the no-car dialog, and that 继续叫车
 * becomes a new demand. Demands are found by the caller's phone through demandOf. Each step waits
 * for the matching request to reach the backend before it reads state. The demand states seen here
 * are 3 while waiting and 5 once unanswered.
 */
package cn.belvivo.care;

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
import cn.belvivo.vip.R;
import server.BackendStandIn;
import server.ServerState;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static testsupport.AppSteps.find;
import static testsupport.AppSteps.findText;
import static testsupport.AppSteps.openCareHome;
import static testsupport.AppSteps.tap;
import static testsupport.AppSteps.tapInDialog;
import static testsupport.AppSteps.waitForFragment;
import static testsupport.AppSteps.waitForText;
import static testsupport.AppSteps.waitUntil;

/**
 * A care call that no driver takes within the backend's wait ends unanswered: the care dispatch page,
 * asking again, shows its no-car dialog, and 继续叫车 calls the trip again as a new demand that waits.
 */
@RunWith(RobolectricTestRunner.class)
public class CareNoCarTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        // The backend's port becomes the app's host through the "belvivo.env.host" property, set
        // once before the test.
        System.setProperty("belvivo.env.host", "http://127.0.0.1:" + BackendStandIn.start() + "/");
    }

    @AfterClass
    public static void stopBackend() {
        BackendStandIn.stop();
    }

    @Test
    public void aCareCallNoCarTookIsCalledAgain() {
        String phone = "13800000842";
        ActivityController<CareMainActivity> care = openCareHome(phone, "T-NO-CAR-CARE");
        tap(find(care.get().getSupportFragmentManager(), HomeFragment2.class).getView().findViewById(R.id.tv_call_button));
        CareDispatchFragment dispatch = waitForFragment(care.get(), CareDispatchFragment.class);
        waitForText(dispatch.getView(), "武林广场");
        ServerState state = BackendStandIn.state();
        // The demand is looked up only after quicklyCallDemand has reached the backend, since the
        // lookup needs the demand to be stored there first.
        assertTrue(waitUntil(() -> !BackendStandIn.received("demand/quicklyCallDemand/1.0").isEmpty()));
        ServerState.Demand demand = demandOf(phone, state);
        // Waits for the page to ask for this demand's detail, so the wait is under way before the
        // clock moves.
        assertTrue(waitUntil(() -> BackendStandIn.received("demand/queryDemandDetail/1.0").stream()
                .anyMatch(r -> demand.demandNo.equals(r.form.get("demandNo")))));
        assertEquals(3, demand.state);

        // the wait passes with no driver free; the page, asking again, offers to go on
        synchronized (state) {
            // Moves the backend's clock one second past noAnswerSeconds, counted in milliseconds:
            // with noAnswerSeconds of 60 that adds 61000. This is done under the state lock, like
            // the other state changes in these tests.
            state.clockShiftMillis += (state.noAnswerSeconds + 1) * 1000L;
        }
        // Pausing and resuming the activity makes the page ask for the demand again, and this time
        // it finds the demand unanswered.
        care.pause().resume();
        assertTrue(waitUntil(() -> dialogShows("暂时没有车辆应答，是否继续叫车？")));
        assertEquals(5, demand.state);
        tapInDialog("继续叫车");

        // the call goes on as a new demand, which waits
        assertTrue(waitUntil(() -> BackendStandIn.received("demand/genericContinueCallDemand/1.0").stream()
                .anyMatch(r -> demand.demandNo.equals(r.form.get("demandNo")))));
        // Read again after the continue request arrived; the new demand must have its own number
        // and keep the same start place.
        ServerState.Demand again = demandOf(phone, state);
        assertTrue(!again.demandNo.equals(demand.demandNo));
        assertEquals("武林广场", again.call.get("startLoc"));
        assertTrue(waitUntil(() -> BackendStandIn.received("demand/queryDemandDetail/1.0").stream()
                .anyMatch(r -> again.demandNo.equals(r.form.get("demandNo")))));
        assertEquals(3, again.state);
        // The dispatch page stays on the stack, waiting on the new demand.
        assertNotNull(find(care.get().getSupportFragmentManager(), CareDispatchFragment.class));
    }

    /** The user's latest demand. */
    private static ServerState.Demand demandOf(String phone, ServerState state) {
        ServerState.Demand found = null;
        // The loop holds the state's lock, the same lock the test takes when it changes the state.
        synchronized (state) {
            for (ServerState.Demand demand : state.demands.values()) {
                if (demand.phone.equals(phone)) {
                    // There is no break, so the last match in the map's iteration order wins, and
                    // null comes back if the phone has no demand.
                    found = demand;
                }
            }
        }
        return found;
    }

    private static boolean dialogShows(String words) {
        // getLatestDialog is null until a dialog has appeared, so that is checked first, then
        // whether the dialog is showing and whether its window holds a view with the given text.
        return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), words) != null;
    }
}
