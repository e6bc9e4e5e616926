package cn.belvivo.customer.product.confirm;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;

import cn.belvivo.R;
import cn.belvivo.common.travel.module.root.MapOrderRootActivity;
import cn.belvivo.customer.product.dispatch.CustomerDispatchOrderFragment;
import cn.belvivo.platform.module.home.HomeActivity;
import server.BackendStandIn;
import server.Received;
import server.ServerState;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static testsupport.AppSteps.agreeAndPassSplash;
import static testsupport.AppSteps.closeCapSecret;
import static testsupport.AppSteps.findText;
import static testsupport.AppSteps.idle;
import static testsupport.AppSteps.openConfirmPage;
import static testsupport.AppSteps.openHomeController;
import static testsupport.AppSteps.place;
import static testsupport.AppSteps.storeLogin;

/**
 * Job 11: with the start and the destination picked on the 专车 home, the confirm page plans the
 * route, shows each car type's estimated price, and calls the car: the stand-in makes a demand.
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
        ActivityController<HomeActivity> home = openHomeController();
        idle(500);

        MapOrderRootActivity root = openConfirmPage(home, place("西湖文化广场", 30.2741, 120.1551, "330100"),
                place("杭州东站", 30.2906, 120.2127, "330100"));
        // The page plans the route and estimates: one car type is selected, and the button calls it.
        View call = null;
        for (int i = 0; i < 100 && call == null; i++) {
            idle(100);
            call = findText(root.findViewById(R.id.confirm_button_view), "呼叫 1 种车型");
        }
        assertNotNull("the estimate was not shown", call);
        Received estimate = BackendStandIn.received("demand/commonEstimatePrice/2.0").get(0);
        assertEquals("1", estimate.form.get("orderType"));
        assertEquals(1, BackendStandIn.received("genius/priceDirection/1.0").size());

        root.findViewById(R.id.confirm_button_view).findViewById(R.id.call_button).performClick();
        for (int i = 0; i < 100 && BackendStandIn.received("demand/genericCallDemand/1.0").isEmpty(); i++) {
            idle(100);
        }
        idle(500);
        assertEquals(0, BackendStandIn.received("demand/genericCallDemand/1.0").get(0).code);
        ServerState.Demand demand = state.demands.values().iterator().next();
        assertEquals("西湖文化广场", demand.call.get("startLoc"));
        assertEquals("杭州东站", demand.call.get("endLoc"));
        // The first car type, at the price the stand-in estimated for the planned route, was called.
        JSONObject called = JSON.parseArray(demand.call.get("callServiceTypesJson")).getJSONObject(0)
                .getJSONArray("callServiceTypes").getJSONObject(0);
        assertEquals(1, called.getIntValue("serviceType"));
        assertEquals((int) state.estimates.values().iterator().next().get(1), called.getIntValue("estimatePrice"));
        assertNotNull("the dispatch page was not opened", find(root.getSupportFragmentManager(), CustomerDispatchOrderFragment.class));
    }

    /** The first fragment of the type anywhere under the manager, or null. */
    private static <T extends Fragment> T find(FragmentManager manager, Class<T> type) {
        for (Fragment fragment : manager.getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
            if (fragment.isAdded()) {
                T found = find(fragment.getChildFragmentManager(), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
