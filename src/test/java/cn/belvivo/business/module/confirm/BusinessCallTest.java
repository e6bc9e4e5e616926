package cn.belvivo.business.module.confirm;

import android.view.View;
import android.widget.TextView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import cn.belvivo.business.R;
import cn.belvivo.business.module.wait.WaitResponseFragment;
import cn.belvivo.platform.module.home.HomeActivity;
import server.BackendStandIn;
import server.ServerState;
import shadows.ShadowGifInfoHandle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static testsupport.AppSteps.businessCompany;
import static testsupport.AppSteps.homeLocatedAt;
import static testsupport.AppSteps.openBusinessConfirm;
import static testsupport.AppSteps.waitForFragment;
import static testsupport.AppSteps.waitUntil;
import static testsupport.AppSteps.tap;

/**
 * An official-car call from the home's 绿色公务 tab: the home shows the company's car-use situation, the
 * destination picked opens the confirm page, which prices the route for the city's car types (the first
 * allowed one chosen), and the call waits for a car.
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

    @Test
    public void callFromTheOfficialCarHomeWaitsForACar() {
        ServerState state = BackendStandIn.state();
        businessCompany(state, "13800002101", "0579", "2");
        ActivityController<HomeActivity> home = homeLocatedAt("13800002101", "T-BUSINESS-1", 29.0790, 119.6474, "0579");

        ConfirmFragment confirm = openBusinessConfirm(home);
        // The city's first type the rule allows (经济型, 2) is chosen; the route, 3.807 km in a straight line at
        // 30 km/h, takes 8 minutes: 10 + 3.807 x 2 + 8 x 0.5 = 21.61 (the stand-in's fare of type 2).
        TextView price = confirm.getView().findViewById(R.id.tv_real_money);
        assertTrue(waitUntil(() -> "21.61".contentEquals(price.getText())));
        View call = confirm.getView().findViewById(R.id.start_view);
        assertTrue(waitUntil(call::isEnabled));
        tap(call);

        WaitResponseFragment wait = waitForFragment(home.get(), WaitResponseFragment.class);
        assertEquals(1, state.businessOrders.size());
        ServerState.BusinessOrder order = state.businessOrders.values().iterator().next();
        assertEquals(1, order.status);
        assertEquals("2", BackendStandIn.received("os/callCar/1.0").get(0).form.get("serviceType"));
        assertTrue(wait.isAdded());
    }
}
