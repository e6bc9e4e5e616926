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
import static testsupport.AppSteps.searchAndPick;
import static testsupport.AppSteps.waitForFragment;
import static testsupport.AppSteps.waitForText;
import static testsupport.AppSteps.waitUntil;
import static testsupport.AppSteps.tap;

/**
 * A luxury-car booking from the home's 豪华车 tab: start, end and use time picked on the luxury home
 * open the confirm page, which prices the route through the estimate; the call goes out for the card shown
 * and the dispatch wait (/luxury/dispatch) counts the wait for the demand.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGifInfoHandle.class, instrumentedPackages = "pl.droidsonroids.gif")
public class LuxuryCallTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty("belvivo.env.host", "http://127.0.0.1:" + BackendStandIn.start() + "/");
    }

    @AfterClass
    public static void stopBackend() {
        BackendStandIn.stop();
    }

    @Test
    public void bookingFromTheLuxuryHomeWaitsForACar() {
        ServerState state = BackendStandIn.state();
        // Both places share the city code 0579 with the home's located city, and 万达广场's
        // coordinates are the home location itself; the lock makes the two additions one step for
        // code locking the same state.
        synchronized (state) {
            state.places.add(new ServerState.Spot("L0JH00", "万达广场", "0579", 29.0790, 119.6474));
            state.places.add(new ServerState.Spot("L0JH01", "金华站", "0579", 29.1112, 119.6341));
        }
        ActivityController<HomeActivity> home = homeLocatedAt("13800002301", "T-LUXURY-1", 29.0790, 119.6474, "0579");
        // The tab is opened with 23, the same value the call form must carry as bizType.
        LuxuryHomeFragment luxury = openBusinessTab(home.get(), 23, "豪华车", LuxuryHomeFragment.class);

        tap(waitForText(luxury.getView(), "从哪儿上车"));
        // The search is picked by name, so the names here must match the places seeded above.
        searchAndPick(home.get(), "万达广场", "万达广场");
        tap(waitForText(luxury.getView(), "您要去哪儿"));
        searchAndPick(home.get(), "金华站", "金华站");
        tap(waitForText(luxury.getView(), "选择用车时间"));
        // Taken as the latest dialog right after the tap, so the time wheel must be the last
        // dialog shown.
        Dialog times = ShadowDialog.getLatestDialog();
        // the time wheel slides up on its first frame
        waitForText(times.getWindow().getDecorView(), "确定");
        confirmTime(times);

        LuxuryConfirmFragment confirm = waitForFragment(home.get(), LuxuryConfirmFragment.class);
        View call = confirm.getView().findViewById(R.id.call_car_btn);
        assertTrue(waitUntil(() -> !BackendStandIn.received("demand/commonEstimatePrice/2.0").isEmpty() && call.isEnabled()));
        tap(call);

        LuxuryDispatchFragment dispatch = waitForFragment(home.get(), LuxuryDispatchFragment.class);
        assertTrue(waitUntil(() -> !BackendStandIn.received("demand/genericCallDemand/1.0").isEmpty()));
        Map<String, String> form = BackendStandIn.received("demand/genericCallDemand/1.0").get(0).form;
        assertEquals("23", form.get("bizType"));
        assertEquals("2", form.get("orderType"));
        assertEquals("万达广场", form.get("startLoc"));
        assertEquals("金华站", form.get("endLoc"));
        assertEquals(1, state.demands.size());
        assertTrue(findText(dispatch.getView(), "等待接单") != null);
    }
}
