package cn.belvivo.poly;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Map;

import server.BackendStandIn;
import server.ServerState;
import shadows.ShadowGifInfoHandle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static testsupport.AppSteps.openPolyDispatch;

/**
 * From the 聚合叫车 home the destination opens the confirm page, which asks the partners'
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
        ServerState state = BackendStandIn.state();
        synchronized (state) {
            state.cars.add(new ServerState.Car(31, 18, 29.0890, 119.6474, 0));
        }
        openPolyDispatch("13800003602", "T-POLY-2");
        Map<String, String> estimate = BackendStandIn.received("demand/estimatePriceIntegration/1.0").get(0).form;
        assertEquals("aggregationCall", estimate.get("demandOrigin"));
        Map<String, String> form = BackendStandIn.received("demand/genericCallDemand/1.0").get(0).form;
        assertEquals("aggregationCall", form.get("demandOrigin"));
        assertEquals("万达广场", form.get("startLoc"));
        assertEquals("金华站", form.get("endLoc"));
        assertTrue(form.get("callServiceTypesJson"), form.get("callServiceTypesJson").contains("belvivoSpecial"));
        assertEquals(1, state.demands.size());
    }
}
