/*
 * Drives the app end to end against BackendStandIn on a loopback port, through a 专车 call that no
 * driver answers and then a continued call. The test seeds the backend's ServerState under its
 * lock, moves the backend's clock and its pool of free drivers, and uses pause and resume to make
 * the dispatch page query again. Assertions read the same ServerState objects and the request log
 * from BackendStandIn.received. The order matters: the token before login and splash, a waiting
 * demand before the clock shift, and the dialog before 继续叫车 is tapped.
 */
package cn.belvivo.customer.product.dispatch;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import cn.belvivo.common.travel.module.root.MapOrderRootActivity;
import cn.belvivo.customer.product.service.CustomerServiceFragment;
import server.BackendStandIn;
import server.ServerState;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static testsupport.AppSteps.agreeAndPassSplash;
import static testsupport.AppSteps.callCar;
import static testsupport.AppSteps.closeCapSecret;
import static testsupport.AppSteps.find;
import static testsupport.AppSteps.findText;
import static testsupport.AppSteps.openConfirmPage;
import static testsupport.AppSteps.openHomeController;
import static testsupport.AppSteps.place;
import static testsupport.AppSteps.storeLogin;
import static testsupport.AppSteps.tapInDialog;
import static testsupport.AppSteps.waitUntil;

/**
 * A 专车 call that no driver takes within the backend's wait ends unanswered: the dispatch page asks whether to
 * go on; 继续叫车 calls the trip again as a new demand, which waits, and the driver who then takes it is shown.
 */
@RunWith(RobolectricTestRunner.class)
public class NoCarAnswerTest {

    /**
     * Phone that the token maps to at the backend; the same key later looks up the user's trips in
     * state.trips.
     */
    private static final String PHONE = "13800000113";
    private static final String TOKEN = "T-NO-CAR";

    @BeforeClass
    public static void startBackend() throws Exception {
        // The app reads its backend host from this property, so it is set before any page starts;
        // start() gives the port the local backend listens on.
        System.setProperty("belvivo.env.host", "http://127.0.0.1:" + BackendStandIn.start() + "/");
    }

    @AfterClass
    public static void stopBackend() {
        BackendStandIn.stop();
    }

    @Test
    public void goingOnWhenNoCarAnswersWaitsAgain() {
        closeCapSecret();
        ServerState state = BackendStandIn.state();
        // The backend answers requests on other threads, so the test writes to its shared state
        // only while holding the state's own monitor.
        synchronized (state) {
            // Maps the token to the phone at the backend, the same pair that storeLogin then saves
            // in the app.
            state.tokens.put(TOKEN, PHONE);
        }
        storeLogin(PHONE, TOKEN);
        agreeAndPassSplash();
        ActivityController<MapOrderRootActivity> root = openConfirmPage(openHomeController(),
                place("西湖文化广场", 30.2741, 120.1551, "330100"), place("杭州东站", 30.2906, 120.2127, "330100"));
        callCar(root.get());
        // Waits first for the dispatch page and then for its first detail query, so the demand
        // exists before it is read.
        assertTrue(waitUntil(() -> find(root.get().getSupportFragmentManager(), CustomerDispatchOrderFragment.class) != null));
        assertTrue(waitUntil(() -> !BackendStandIn.received("demand/queryDemandDetail/1.0").isEmpty()));
        // Only one demand exists at this point, so the first value is the one just called.
        ServerState.Demand demand = state.demands.values().iterator().next();
        // While the call still waits, the backend holds the demand in state 3.
        assertEquals(3, demand.state);

        // the wait passes with no driver free; the page, asking again, offers to go on
        synchronized (state) {
            // Shifts the backend clock one second past noAnswerSeconds, so the wait counts as
            // passed without sleeping; if noAnswerSeconds were 30, the shift would be (30 + 1) *
            // 1000 = 31000 ms.
            state.clockShiftMillis = (state.noAnswerSeconds + 1) * 1000L;
        }
        // Pausing and resuming the activity makes the dispatch page query its demand again, and
        // that query is how it learns the wait has passed.
        root.pause().resume();
        assertTrue(waitUntil(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null
                && findText(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                "暂时没有车辆应答，是否继续叫车？") != null));
        // By the time the dialog shows, the backend has moved the old demand to state 5.
        assertEquals(5, demand.state);
        tapInDialog("继续叫车");

        // the trip is called again and waits
        assertTrue(waitUntil(() -> state.demands.size() == 2));
        // The continue request must name the first demand as the one being called again.
        assertEquals(demand.demandNo, BackendStandIn.received("demand/genericContinueCallDemand/1.0").get(0).form.get("demandNo"));
        // The test expects the backend to file the second demand under this number.
        ServerState.Demand again = state.demands.get("D81500002");
        assertEquals(3, again.state);
        // The new demand keeps the trip's destination.
        assertEquals("杭州东站", again.call.get("endLoc"));
        assertTrue(waitUntil(() -> BackendStandIn.received("demand/queryDemandDetail/1.0").stream()
                .anyMatch(r -> again.demandNo.equals(r.form.get("demandNo")))));
        // No driver has taken the call yet, so the service page must not have opened.
        assertNull(find(root.get().getSupportFragmentManager(), CustomerServiceFragment.class));

        // a driver comes free and takes it
        synchronized (state) {
            // A free driver added under the lock lets the next query hand the waiting demand to
            // this driver.
            state.freeDrivers.add(new ServerState.Driver("DRV-2", "赵师傅", "浙A22222"));
        }
        root.pause().resume();
        assertTrue(waitUntil(() -> find(root.get().getSupportFragmentManager(), CustomerServiceFragment.class) != null));
        // State 4 and an order number on the demand mark it as taken; the user's first trip must
        // carry that order and that driver.
        assertEquals(4, again.state);
        assertEquals(String.valueOf(again.orderNo), state.trips.get(PHONE).get(0).orderNo);
        assertEquals("赵师傅", state.trips.get(PHONE).get(0).driverName);
        assertNotNull(find(root.get().getSupportFragmentManager(), CustomerServiceFragment.class));
    }
}
