package cn.belvivo.care;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import cn.belvivo.care.home.HomeFragment2;
import cn.belvivo.care.product.dispatch.CareDispatchFragment;
import cn.belvivo.care.product.main.CareMainActivity;
import cn.belvivo.customer.model.ui.ServiceOrder;
import cn.belvivo.customer.product.service.CustomerServiceFragment;
import server.BackendStandIn;
import server.ServerState;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static testsupport.AppSteps.find;
import static testsupport.AppSteps.openCareHome;
import static testsupport.AppSteps.waitForFragment;
import static testsupport.AppSteps.waitForText;
import static testsupport.AppSteps.waitUntil;
import static testsupport.AppSteps.tap;

/**
 * The care home's one-tap call for the user's place waits on the dispatch page while no
 * driver is free; when a driver comes free the stand-in gives him the demand, and the page, asking
 * again as it comes back to the front, ends the wait: back on the care home, it opens the trip page
 * of the order the driver took.
 */
@RunWith(RobolectricTestRunner.class)
public class CareDispatchTest {

    private static final String PHONE = "13800000282";
    private static final String TOKEN = "T-CARE-DISPATCH";

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty("belvivo.env.host", "http://127.0.0.1:" + BackendStandIn.start() + "/");
    }

    @AfterClass
    public static void stopBackend() {
        BackendStandIn.stop();
    }

    @Test
    public void theWaitEndsWhenADriverTakesTheCall() {
        ActivityController<CareMainActivity> care = openCareHome(PHONE, TOKEN);
        tap(find(care.get().getSupportFragmentManager(), HomeFragment2.class).getView().findViewById(R.id.tv_call_button));
        CareDispatchFragment dispatch = waitForFragment(care.get(), CareDispatchFragment.class);
        waitForText(dispatch.getView(), "武林广场");

        // No driver is free: the page asks for the demand and keeps waiting.
        waitUntil(() -> !BackendStandIn.received("demand/queryDemandDetail/1.0").isEmpty());
        ServerState state = BackendStandIn.state();
        ServerState.Demand demand = state.demands.values().iterator().next();
        assertEquals(3, demand.state);
        assertEquals("128", demand.call.get("demandLabels"));
        assertEquals("武林广场", demand.call.get("startLoc"));

        // A driver comes free; the page asks again when it comes back to the front.
        synchronized (state) {
            state.freeDrivers.add(new ServerState.Driver("DRV-28", "李师傅", "浙A28028"));
        }
        care.pause().resume();
        waitUntil(() -> find(care.get().getSupportFragmentManager(), CareDispatchFragment.class) == null);
        assertEquals(4, demand.state);
        List<ServerState.Trip> trips = state.trips.get(PHONE);
        assertEquals(String.valueOf(demand.orderNo), trips.get(0).orderNo);
        assertEquals("李师傅", trips.get(0).driverName);
        // The wait is over: the page goes back to the care home and asks for the order it opens.
        assertNull(find(care.get().getSupportFragmentManager(), CareDispatchFragment.class));
        assertNotNull(find(care.get().getSupportFragmentManager(), HomeFragment2.class));
        boolean orderAsked = waitUntil(() -> BackendStandIn.received().stream()
                .anyMatch(received -> String.valueOf(demand.orderNo).equals(received.form.get("orderNo"))));
        assertTrue("the taken order was not asked for", orderAsked);
        // The order's trip page opens over the care home.
        CustomerServiceFragment trip = waitForFragment(care.get(), CustomerServiceFragment.class);
        ServiceOrder shown = (ServiceOrder) trip.getArguments().getSerializable("order");
        assertEquals(String.valueOf(demand.orderNo), shown.getOrderNo());
    }
}
