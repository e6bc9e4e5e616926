package cn.belvivo.poly;

import android.app.Activity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import cn.belvivo.poly.product.dispatch.PolyDispatchFragment;
import server.BackendStandIn;
import server.ServerState;
import shadows.ShadowGifInfoHandle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static testsupport.AppSteps.openPolyDispatch;
import static testsupport.AppSteps.runPushService;
import static testsupport.AppSteps.shownDialog;
import static testsupport.AppSteps.tapInDialog;
import static testsupport.AppSteps.waitForText;
import static testsupport.AppSteps.waitUntil;

/**
 * On the aggregated call's dispatch wait, the backend's word that no car answered the demand asks whether to go
 * on; 继续叫车 calls the same car types again as a new demand, which the page waits for, and a driver then takes it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGifInfoHandle.class, instrumentedPackages = "pl.droidsonroids.gif")
public class PolyNoCarTest {

    private static final String PHONE = "13800003621";

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty("belvivo.env.host", "http://127.0.0.1:" + BackendStandIn.start() + "/");
    }

    @AfterClass
    public static void stopBackend() {
        BackendStandIn.stop();
    }

    @Test
    public void goingOnWhenNoCarAnswersWaitsAgain() {
        PolyDispatchFragment dispatch = openPolyDispatch(PHONE, "T-POLY-NOCAR");
        ServerState state = BackendStandIn.state();
        ServerState.Demand demand = state.demands.values().iterator().next();
        int asked = BackendStandIn.received("demand/queryDemandDetail/1.0").size();
        runPushService();
        // bound to the long connection, the page asks for its demand again
        assertTrue(waitUntil(() -> BackendStandIn.received("demand/queryDemandDetail/1.0").size() > asked));

        // the wait passes with no driver free: the backend says so, and the page asks whether to go on
        synchronized (state) {
            state.clockShiftMillis += (state.noAnswerSeconds + 1) * 1000L;
        }
        assertTrue(waitUntil(() -> shownDialog("暂时没有车辆应答，是否继续叫车？") != null));
        assertEquals(5, demand.state);
        tapInDialog("继续叫车");

        // the same car types are called again as a new demand, which the page waits for
        assertTrue(waitUntil(() -> state.demands.size() == 2));
        assertEquals(demand.demandNo, BackendStandIn.received("demand/continueCallDemand/1.0").get(0).form.get("demandNo"));
        ServerState.Demand again = null;
        for (ServerState.Demand d : state.demands.values()) {
            again = d;
        }
        String againNo = again.demandNo;
        assertEquals(3, again.state);
        assertTrue(waitUntil(() -> BackendStandIn.received("demand/queryDemandDetail/1.0").stream()
                .anyMatch(r -> againNo.equals(r.form.get("demandNo")))));
        waitForText(dispatch.getView(), "正在同时呼叫1种车型");
        assertTrue(dispatch.isAdded());

        // a driver comes free; the page, asking again, finds the demand taken and its wait ends
        synchronized (state) {
            state.freeDrivers.add(new ServerState.Driver("DRV-P1", "钱师傅", "浙G33333"));
        }
        // the user leaves the app and comes back: the page asks for its demand again
        Activity home = dispatch.getActivity();
        ReflectionHelpers.callInstanceMethod(Activity.class, home, "performPause");
        ReflectionHelpers.callInstanceMethod(Activity.class, home, "performResume",
                ReflectionHelpers.ClassParameter.from(boolean.class, false), ReflectionHelpers.ClassParameter.from(String.class, "resume"));
        assertTrue(waitUntil(() -> !dispatch.isAdded()));
        assertEquals(4, again.state);
        assertEquals(String.valueOf(again.orderNo), state.trips.get(PHONE).get(0).orderNo);
        assertEquals("钱师傅", state.trips.get(PHONE).get(0).driverName);
    }
}
