package cn.belvivo.customer.dispatch.reassign;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import cn.belvivo.common.travel.module.root.MapOrderRootActivity;
import cn.belvivo.customer.product.service.CustomerServiceFragment;
import server.BackendStandIn;
import server.ServerState;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static testsupport.AppSteps.confirmPageStarted;
import static testsupport.AppSteps.find;
import static testsupport.AppSteps.openHomeWithTrip;
import static testsupport.AppSteps.trip;
import static testsupport.AppSteps.waitForFragment;
import static testsupport.AppSteps.waitForText;
import static testsupport.AppSteps.waitUntil;

/**
 * A user whose order's driver gave it back (status 11, "等待新指派单") starts the app; the
 * home's unfinished-order check opens the reassign wait page (/customer/reassign_dispatch) with the order, which
 * waits while no driver is free; when the stand-in gives the order to a free driver, the page, asking again as it
 * comes back to the front, leads to the trip's service page with that driver.
 */
@RunWith(RobolectricTestRunner.class)
public class ReassignDispatchFragmentTest {

    private static final String PHONE = "13812340012";

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty("belvivo.env.host", "http://127.0.0.1:" + BackendStandIn.start() + "/");
    }

    @AfterClass
    public static void stopBackend() {
        BackendStandIn.stop();
    }

    @Test
    public void aGivenBackOrderGoesOnWithTheNewDriver() {
        ServerState state = BackendStandIn.state();
        ServerState.Trip order = trip("81430012", 11);
        order.statusName = "等待新指派单";
        order.driverName = "";
        order.carNumber = "";
        openHomeWithTrip(PHONE, "token-reassign", order);
        ActivityController<MapOrderRootActivity> root = confirmPageStarted();
        waitForFragment(root.get(), ReassignDispatchFragment.class);

        // No driver is free: the page asks for the order's demand and keeps waiting.
        waitUntil(() -> !BackendStandIn.received("demand/queryDemandDetail/1.0").isEmpty());
        assertEquals(order.demandNo, BackendStandIn.received("demand/queryDemandDetail/1.0").get(0).form.get("demandNo"));
        assertEquals(11, order.bizStatus);
        assertNull(find(root.get().getSupportFragmentManager(), CustomerServiceFragment.class));

        // A driver comes free; the page asks again when it comes back to the front.
        synchronized (state) {
            state.freeDrivers.add(new ServerState.Driver("DRV-12", "李师傅", "浙A6N012"));
        }
        root.pause().resume();
        waitUntil(() -> find(root.get().getSupportFragmentManager(), CustomerServiceFragment.class) != null);
        CustomerServiceFragment service = find(root.get().getSupportFragmentManager(), CustomerServiceFragment.class);
        assertNotNull("the service page was not opened", service);
        assertEquals(9, order.bizStatus);
        assertEquals("李师傅", order.driverName);
        waitUntil(() -> !BackendStandIn.received("bps/queryOrderDetail/3.0").isEmpty());
        assertEquals("81430012", BackendStandIn.received("bps/queryOrderDetail/3.0").get(0).form.get("orderNo"));
        waitForText(service.getView(), "李师傅");
    }
}
