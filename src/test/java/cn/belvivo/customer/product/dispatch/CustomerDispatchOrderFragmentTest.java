package cn.belvivo.customer.product.dispatch;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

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
import static testsupport.AppSteps.openConfirmPage;
import static testsupport.AppSteps.openHomeController;
import static testsupport.AppSteps.place;
import static testsupport.AppSteps.storeLogin;
import static testsupport.AppSteps.waitUntil;

/**
 * After the call, the dispatch page waits while no driver is free; when a driver comes
 * free the stand-in gives him the demand, and the page, asking again as it comes back to the
 * front, leads to the trip's service page with that driver.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomerDispatchOrderFragmentTest {

    private static final String PHONE = "13800000112";
    private static final String TOKEN = "T-DISPATCH";

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty("belvivo.env.host", "http://127.0.0.1:" + BackendStandIn.start() + "/");
    }

    @AfterClass
    public static void stopBackend() {
        BackendStandIn.stop();
    }

    @Test
    public void theWaitEndsWhenADriverTakesTheDemand() {
        closeCapSecret();
        ServerState state = BackendStandIn.state();
        synchronized (state) {
            state.tokens.put(TOKEN, PHONE);
        }
        storeLogin(PHONE, TOKEN);
        agreeAndPassSplash();
        ActivityController<MapOrderRootActivity> root = openConfirmPage(openHomeController(),
                place("西湖文化广场", 30.2741, 120.1551, "330100"), place("杭州东站", 30.2906, 120.2127, "330100"));
        callCar(root.get());
        waitUntil(() -> find(root.get().getSupportFragmentManager(), CustomerDispatchOrderFragment.class) != null);
        assertNotNull(find(root.get().getSupportFragmentManager(), CustomerDispatchOrderFragment.class));

        // No driver is free: the page asks for the demand and keeps waiting.
        waitUntil(() -> !BackendStandIn.received("demand/queryDemandDetail/1.0").isEmpty());
        ServerState.Demand demand = state.demands.values().iterator().next();
        assertEquals(3, demand.state);
        assertNull(find(root.get().getSupportFragmentManager(), CustomerServiceFragment.class));

        // A driver comes free; the page asks again when it comes back to the front.
        synchronized (state) {
            state.freeDrivers.add(new ServerState.Driver("DRV-1", "王师傅", "浙A12345"));
        }
        root.pause().resume();
        waitUntil(() -> find(root.get().getSupportFragmentManager(), CustomerServiceFragment.class) != null);
        CustomerServiceFragment service = find(root.get().getSupportFragmentManager(), CustomerServiceFragment.class);
        assertEquals(4, demand.state);
        assertTrue(state.freeDrivers.isEmpty());
        List<ServerState.Trip> trips = state.trips.get(PHONE);
        assertEquals(String.valueOf(demand.orderNo), trips.get(0).orderNo);
        assertEquals("王师傅", trips.get(0).driverName);
        assertNotNull("the service page was not opened", service);
    }
}
