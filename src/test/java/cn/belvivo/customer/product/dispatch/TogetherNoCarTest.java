package cn.belvivo.customer.product.dispatch;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import cn.belvivo.common.travel.module.root.MapOrderRootActivity;
import cn.belvivo.customer.dispatch.CustomerDispatchFragment;
import cn.belvivo.customer.product.service.CustomerServiceFragment;
import server.BackendStandIn;
import server.ServerState;
import shadows.ShadowGifInfoHandle;
import shadows.ShadowRouteSearch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static testsupport.AppSteps.confirmPageStarted;
import static testsupport.AppSteps.find;
import static testsupport.AppSteps.openHomeWithTrip;
import static testsupport.AppSteps.runPushService;
import static testsupport.AppSteps.shownDialog;
import static testsupport.AppSteps.tapInDialog;
import static testsupport.AppSteps.trip;
import static testsupport.AppSteps.waitForFragment;
import static testsupport.AppSteps.waitForText;
import static testsupport.AppSteps.waitUntil;

/**
 * A call of several car types at once that no driver answers within the backend's wait: the backend says so and
 * the wait page asks whether to go on; 继续叫车 calls the trip again on the same car types, which the page waits
 * for, and the driver who then takes it is shown.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowGifInfoHandle.class, ShadowRouteSearch.class}, instrumentedPackages = "pl.droidsonroids.gif")
public class TogetherNoCarTest {

    private static final String PHONE = "13812340031";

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
        ServerState state = BackendStandIn.state();
        ServerState.Trip waiting = trip("81430031", 1);
        waiting.demandOrigin = "zhuancheSimultaneous";
        waiting.driverName = "";
        waiting.carNumber = "";
        waiting.calledServiceTypes.add(1);
        waiting.calledServiceTypes.add(2);
        waiting.calledAt = state.now();
        openHomeWithTrip(PHONE, "token-together-nocar", waiting);
        ActivityController<MapOrderRootActivity> root = confirmPageStarted();
        CustomerDispatchFragment page = waitForFragment(root.get(), CustomerDispatchFragment.class);
        waitForText(page.getView().findViewById(cn.belvivo.R.id.tv_call_car_count), "正在同时呼叫2种车型");
        int asked = BackendStandIn.received("demand/queryDemandState/1.0").size();
        runPushService();
        // bound to the long connection, the page asks for its demand again
        assertTrue(waitUntil(() -> BackendStandIn.received("demand/queryDemandState/1.0").size() > asked));

        // the wait passes with no driver free: the backend says so, and the page asks whether to go on
        synchronized (state) {
            state.clockShiftMillis += (state.noAnswerSeconds + 1) * 1000L;
        }
        assertTrue(waitUntil(() -> shownDialog("暂时没有车辆应答，是否继续叫车？") != null));
        tapInDialog("继续叫车");

        // the trip is called again on the same car types, and the page waits for the new call
        assertTrue(waitUntil(() -> !BackendStandIn.received("demand/continueCallDemand/1.0").isEmpty()));
        assertEquals(waiting.demandNo, BackendStandIn.received("demand/continueCallDemand/1.0").get(0).form.get("demandNo"));
        assertTrue(waitUntil(() -> state.trips.get(PHONE).size() == 2));
        ServerState.Trip again = state.trips.get(PHONE).get(0);
        assertEquals(1, again.bizStatus);
        assertEquals(java.util.Arrays.asList(1, 2), again.calledServiceTypes);
        assertTrue(waiting.finished);
        assertTrue(waitUntil(() -> BackendStandIn.received("demand/queryDemandState/1.0").stream()
                .anyMatch(r -> again.demandNo.equals(r.form.get("demandNo")))));
        waitForText(page.getView().findViewById(cn.belvivo.R.id.tv_call_car_count), "正在同时呼叫2种车型");
        assertNull(find(root.get().getSupportFragmentManager(), CustomerServiceFragment.class));

        // a driver comes free; the page, asking again, finds the call taken and shows its order
        synchronized (state) {
            state.freeDrivers.add(new ServerState.Driver("DRV-T1", "孙师傅", "浙A31313"));
        }
        root.pause().resume();
        assertTrue(waitUntil(() -> find(root.get().getSupportFragmentManager(), CustomerServiceFragment.class) != null));
        assertEquals(9, again.bizStatus);
        waitForText(root.get().getWindow().getDecorView(), "孙师傅");
    }
}
