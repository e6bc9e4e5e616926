package cn.belvivo.poly;

import android.view.View;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.Map;

import cn.belvivo.platform.module.home.HomeActivity;
import cn.belvivo.poly.product.confirm.PolyConfirmFragment;
import cn.belvivo.poly.product.dispatch.PolyDispatchFragment;
import cn.belvivo.poly.product.home.PolyHomeFragment;
import server.BackendStandIn;
import server.ServerState;
import shadows.ShadowGeocodeSearch;
import shadows.ShadowGifInfoHandle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static testsupport.AppSteps.homeLocatedAt;
import static testsupport.AppSteps.openBusinessTab;
import static testsupport.AppSteps.searchAndPick;
import static testsupport.AppSteps.waitForFragment;
import static testsupport.AppSteps.waitForText;
import static testsupport.AppSteps.waitUntil;

/**
 * Job 36: from the 聚合叫车 home the destination opens the confirm page, which asks the partners'
 * estimates of the trip (one tab per car type, the first platform's card chosen); the call goes out
 * as one aggregated demand and the dispatch wait shows the partner orders it runs on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGifInfoHandle.class, instrumentedPackages = "pl.droidsonroids.gif")
public class PolyCallTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty("belvivo.env.host", "http://127.0.0.1:" + BackendStandIn.start() + "/");
    }

    @AfterClass
    public static void stopBackend() {
        BackendStandIn.stop();
    }

    @Test
    public void theChosenEstimateIsCalledAndWaitedFor() {
        ShadowGeocodeSearch.PLACES.add(new ShadowGeocodeSearch.Place("P0JH00", "万达广场", 29.0790, 119.6474, "金华市", "0579", "婺城区", "330702"));
        ServerState state = BackendStandIn.state();
        synchronized (state) {
            state.places.add(new ServerState.Spot("P0JH01", "金华站", "0579", 29.1112, 119.6341));
            state.cars.add(new ServerState.Car(31, 18, 29.0890, 119.6474, 0));
        }
        ActivityController<HomeActivity> home = homeLocatedAt("13800003602", "T-POLY-2", 29.0790, 119.6474, "0579");
        PolyHomeFragment poly = openBusinessTab(home.get(), 18, "聚合叫车", PolyHomeFragment.class);
        poly.getView().findViewById(R.id.iv_home_location).performClick();
        waitForText(poly.getView(), "万达广场");

        poly.getView().findViewById(R.id.ll_customer_end_address).performClick();
        searchAndPick(home.get(), "金华站", "金华站");

        PolyConfirmFragment confirm = waitForFragment(home.get(), PolyConfirmFragment.class);
        View call = confirm.getView().findViewById(R.id.call_car_button);
        assertTrue(waitUntil(() -> !BackendStandIn.received("demand/estimatePriceIntegration/1.0").isEmpty() && call.isEnabled()));
        Map<String, String> estimate = BackendStandIn.received("demand/estimatePriceIntegration/1.0").get(0).form;
        assertEquals("aggregationCall", estimate.get("demandOrigin"));
        waitForText(confirm.getView(), "自营专车");
        call.performClick();

        PolyDispatchFragment dispatch = waitForFragment(home.get(), PolyDispatchFragment.class);
        Map<String, String> form = BackendStandIn.received("demand/genericCallDemand/1.0").get(0).form;
        assertEquals("aggregationCall", form.get("demandOrigin"));
        assertEquals("万达广场", form.get("startLoc"));
        assertEquals("金华站", form.get("endLoc"));
        assertTrue(form.get("callServiceTypesJson"), form.get("callServiceTypesJson").contains("belvivoSpecial"));
        assertEquals(1, state.demands.size());
        waitForText(dispatch.getView(), "正在同时呼叫1种车型");
    }
}
