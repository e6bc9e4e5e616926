package cn.belvivo.customer.product.confirm;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.belvivo.R;
import cn.belvivo.common.travel.module.root.MapOrderRootActivity;
import cn.belvivo.customer.product.dispatch.CustomerDispatchOrderFragment;
import server.BackendStandIn;
import server.Received;
import server.ServerState;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static testsupport.AppSteps.agreeAndPassSplash;
import static testsupport.AppSteps.callCar;
import static testsupport.AppSteps.closeCapSecret;
import static testsupport.AppSteps.find;
import static testsupport.AppSteps.findText;
import static testsupport.AppSteps.idle;
import static testsupport.AppSteps.openConfirmPage;
import static testsupport.AppSteps.openHomeController;
import static testsupport.AppSteps.place;
import static testsupport.AppSteps.storeLogin;
import static testsupport.AppSteps.waitUntil;

/**
 * With the start and the destination picked on the 专车 home, the confirm page plans the
 * route, shows the estimate and calls the car: the stand-in makes a demand of the car type and
 * price it estimated, and the app moves on to the dispatch page.
 */
@RunWith(RobolectricTestRunner.class)
public class ConfirmFragmentTest {

    private static final String PHONE = "13800000111";
    private static final String TOKEN = "T-CONFIRM";

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty("belvivo.env.host", "http://127.0.0.1:" + BackendStandIn.start() + "/");
    }

    @AfterClass
    public static void stopBackend() {
        BackendStandIn.stop();
    }

    @Test
    public void bothAddressesLeadToTheEstimateAndTheCall() {
        closeCapSecret();
        ServerState state = BackendStandIn.state();
        synchronized (state) {
            state.tokens.put(TOKEN, PHONE);
        }
        storeLogin(PHONE, TOKEN);
        agreeAndPassSplash();
        MapOrderRootActivity root = openConfirmPage(openHomeController(), place("西湖文化广场", 30.2741, 120.1551, "330100"),
                place("杭州东站", 30.2906, 120.2127, "330100")).get();
        // The page's entries can be read where they stand.
        for (String word : new String[]{"安全中心", "可指定收藏的司机接驾", "查看已选车型"}) {
            assertNotNull(word, findText(root.getWindow().getDecorView(), word));
        }
        // The list style shows none of the car cards' parts.
        assertNull("the car cards show in the list style", findText(root.findViewById(R.id.car_card_view), "预估"));

        callCar(root);
        Received estimate = BackendStandIn.received("demand/commonEstimatePrice/2.0").get(0);
        assertEquals("1", estimate.form.get("orderType"));
        assertEquals(1, BackendStandIn.received("genius/priceDirection/1.0").size());
        assertEquals(0, BackendStandIn.received("demand/genericCallDemand/1.0").get(0).code);
        ServerState.Demand demand = state.demands.values().iterator().next();
        assertEquals("西湖文化广场", demand.call.get("startLoc"));
        assertEquals("杭州东站", demand.call.get("endLoc"));
        // The first car type, at the price the stand-in estimated for the planned route, was called.
        JSONObject called = JSON.parseArray(demand.call.get("callServiceTypesJson")).getJSONObject(0)
                .getJSONArray("callServiceTypes").getJSONObject(0);
        assertEquals(1, called.getIntValue("serviceType"));
        assertEquals((int) state.estimates.values().iterator().next().get(1), called.getIntValue("estimatePrice"));
        waitUntil(() -> find(root.getSupportFragmentManager(), CustomerDispatchOrderFragment.class) != null);
        assertNotNull("the dispatch page was not opened", find(root.getSupportFragmentManager(), CustomerDispatchOrderFragment.class));
    }
}
