package cn.belvivo.luxury;

import android.app.Dialog;
import android.view.View;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import cn.belvivo.luxury.product.confirm.mvp.LuxuryConfirmFragment;
import cn.belvivo.luxury.product.dispatch.LuxuryDispatchFragment;
import cn.belvivo.luxury.product.home.LuxuryHomeFragment;
import cn.belvivo.platform.module.home.HomeActivity;
import server.BackendStandIn;
import server.ServerState;
import shadows.ShadowGifInfoHandle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static testsupport.AppSteps.confirmTime;
import static testsupport.AppSteps.findText;
import static testsupport.AppSteps.homeLocatedAt;
import static testsupport.AppSteps.openBusinessTab;
import static testsupport.AppSteps.tapInDialog;
import static testsupport.AppSteps.searchAndPick;
import static testsupport.AppSteps.waitForFragment;
import static testsupport.AppSteps.waitForText;
import static testsupport.AppSteps.waitUntil;
import static testsupport.AppSteps.tap;

/**
 * A luxury booking that no driver takes within the backend's wait ends unanswered: the dispatch wait asks
 * whether to keep waiting; 继续等待 calls the trip again as a new demand, which the page then waits for.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGifInfoHandle.class, instrumentedPackages = "pl.droidsonroids.gif")
public class LuxuryNoCarTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty("belvivo.env.host", "http://127.0.0.1:" + BackendStandIn.start() + "/");
    }

    @AfterClass
    public static void stopBackend() {
        BackendStandIn.stop();
    }

    @Test
    public void keepingOnWaitingCallsTheTripAgain() {
        ServerState state = BackendStandIn.state();
        synchronized (state) {
            state.places.add(new ServerState.Spot("L0JH00", "万达广场", "0579", 29.0790, 119.6474));
            state.places.add(new ServerState.Spot("L0JH01", "金华站", "0579", 29.1112, 119.6341));
        }
        ActivityController<HomeActivity> home = homeLocatedAt("13800002302", "T-LUXURY-2", 29.0790, 119.6474, "0579");
        LuxuryHomeFragment luxury = openBusinessTab(home.get(), 23, "豪华车", LuxuryHomeFragment.class);
        tap(waitForText(luxury.getView(), "从哪儿上车"));
        searchAndPick(home.get(), "万达广场", "万达广场");
        tap(waitForText(luxury.getView(), "您要去哪儿"));
        searchAndPick(home.get(), "金华站", "金华站");
        tap(waitForText(luxury.getView(), "选择用车时间"));
        Dialog times = ShadowDialog.getLatestDialog();
        waitForText(times.getWindow().getDecorView(), "确定");
        confirmTime(times);
        LuxuryConfirmFragment confirm = waitForFragment(home.get(), LuxuryConfirmFragment.class);
        View call = confirm.getView().findViewById(R.id.call_car_btn);
        assertTrue(waitUntil(() -> !BackendStandIn.received("demand/commonEstimatePrice/2.0").isEmpty() && call.isEnabled()));
        tap(call);
        waitForFragment(home.get(), LuxuryDispatchFragment.class);
        assertTrue(waitUntil(() -> state.demands.size() == 1));
        ServerState.Demand demand = state.demands.values().iterator().next();

        // the wait passes with no driver free; the page, asking again as it comes back, offers to keep waiting
        synchronized (state) {
            state.clockShiftMillis = (state.noAnswerSeconds + 1) * 1000L;
        }
        home.pause().resume();
        tapInDialog("继续等待");
        assertEquals(5, demand.state);

        // the trip is called again; the page waits for the new demand
        assertTrue(waitUntil(() -> state.demands.size() == 2));
        assertEquals(demand.demandNo, BackendStandIn.received("demand/continueCallDemand/1.0").get(0).form.get("demandNo"));
        ServerState.Demand again = state.demands.get("D81500002");
        assertEquals(3, again.state);
        assertEquals("金华站", again.call.get("endLoc"));
        // the page, asking as it comes back to the front, asks for the new demand once it has it
        assertTrue(waitUntil(() -> {
            home.pause().resume();
            return BackendStandIn.received("demand/queryDemandDetail/1.0").stream()
                    .anyMatch(r -> again.demandNo.equals(r.form.get("demandNo")));
        }));
        assertTrue(findText(waitForFragment(home.get(), LuxuryDispatchFragment.class).getView(), "等待接单") != null);
    }
}
