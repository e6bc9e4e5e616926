package cn.belvivo.business.module.confirm;

import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Collections;

import cn.belvivo.business.R;
import cn.belvivo.business.module.home.BusinessHomeFragment;
import cn.belvivo.business.module.wait.WaitResponseFragment;
import cn.belvivo.platform.module.home.HomeActivity;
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
 * An official-car call from the home's 绿色公务 tab: the home shows the company's car-use situation, the
 * destination picked opens the confirm page, which prices the route for the city's car types (the first
 * allowed one chosen), and the call waits for a car; a city the official cars don't serve offers no call.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGifInfoHandle.class, instrumentedPackages = "pl.droidsonroids.gif")
public class BusinessCallTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty("belvivo.env.host", "http://127.0.0.1:" + BackendStandIn.start() + "/");
    }

    @AfterClass
    public static void stopBackend() {
        BackendStandIn.stop();
    }

    /** The user's company with one situation whose rule allows calls now of types 3 and 2 (the city has 2, 3, 4), no remark. */
    private static void company(ServerState state, String phone, String cityCode) {
        synchronized (state) {
            state.businessUserCompanies.put(phone, Collections.singletonList("C-0579"));
            state.businessRealNames.put(phone, "王主任");
            state.businessSituations.put(phone, JSONObject.parseObject("{\"situations\":[{\"id\":5,\"name\":\"日常公务\","
                    + "\"hasPermission\":true,\"customerRule\":{\"ruleId\":9,\"orderTypes\":\"1\",\"serviceTypes\":\"3,2\","
                    + "\"isRemarkNeed\":0,\"isCommentMust\":0}}]}"));
            state.businessCityServiceTypes.put(cityCode, Arrays.asList(JSONObject.parseObject("{\"typeNo\":2,\"typeName\":\"经济型\"}"),
                    JSONObject.parseObject("{\"typeNo\":3,\"typeName\":\"舒适型\"}"), JSONObject.parseObject("{\"typeNo\":4,\"typeName\":\"商务型\"}")));
            state.businessFares.put(2, new int[]{1000, 200, 50});
            state.businessFares.put(3, new int[]{1500, 300, 60});
            state.businessFares.put(4, new int[]{2000, 400, 80});
            state.businessFreeCars.add(JSONObject.parseObject("{\"driverNo\":\"D1\",\"lat\":29.0800,\"lng\":119.6480,"
                    + "\"cityCode\":\"0579\",\"serviceType\":\"2\"}"));
            state.places.add(new ServerState.Spot("B0JH01", "金华站", "0579", 29.1112, 119.6341));
        }
        ShadowGeocodeSearch.PLACES.add(new ShadowGeocodeSearch.Place("B0JH00", "万达广场", 29.0790, 119.6474, "金华市", "0579", "婺城区", "330702"));
    }

    @Test
    public void callFromTheOfficialCarHomeWaitsForACar() {
        ServerState state = BackendStandIn.state();
        company(state, "13800002101", "0579");
        ActivityController<HomeActivity> home = homeLocatedAt("13800002101", "T-BUSINESS-1", 29.0790, 119.6474, "0579");

        BusinessHomeFragment business = openBusinessTab(home.get());
        waitForText(business.getView(), "日常公务");
        business.getView().findViewById(R.id.tv_call_end).performClick();
        searchAndPick(home.get(), "金华站", "金华站");

        ConfirmFragment confirm = waitForFragment(home.get(), ConfirmFragment.class);
        // The city's first type the rule allows (经济型, 2) is chosen; the route, 3.807 km in a straight line at
        // 30 km/h, takes 8 minutes: 10 + 3.807 x 2 + 8 x 0.5 = 21.61 (the stand-in's fare of type 2).
        TextView price = confirm.getView().findViewById(R.id.tv_real_money);
        assertTrue(waitUntil(() -> "21.61".contentEquals(price.getText())));
        View call = confirm.getView().findViewById(R.id.start_view);
        assertTrue(waitUntil(call::isEnabled));
        call.performClick();

        WaitResponseFragment wait = waitForFragment(home.get(), WaitResponseFragment.class);
        assertEquals(1, state.businessOrders.size());
        ServerState.BusinessOrder order = state.businessOrders.values().iterator().next();
        assertEquals(1, order.status);
        assertEquals("2", BackendStandIn.received("os/callCar/1.0").get(0).form.get("serviceType"));
        assertTrue(wait.isAdded());
    }
}
