package cn.belvivo.customer.product.home.predict;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.belvivo.common.module.search.AddressConfig;
import cn.belvivo.common.travel.module.root.MapOrderRootActivity;
import cn.belvivo.customer.product.dispatch.predict.PredictDispatchOrderFragment;
import cn.belvivo.customer.product.home.predict.page.PredictFragment;
import cn.belvivo.vip.R;
import server.BackendStandIn;
import server.ServerState;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static testsupport.AppSteps.bookCar;
import static testsupport.AppSteps.confirmPageStarted;
import static testsupport.AppSteps.confirmTime;
import static testsupport.AppSteps.find;
import static testsupport.AppSteps.openLink;
import static testsupport.AppSteps.pickSearched;
import static testsupport.AppSteps.pickStart;
import static testsupport.AppSteps.place;
import static testsupport.AppSteps.waitForFragment;
import static testsupport.AppSteps.waitUntil;
import static testsupport.AppSteps.tap;

/**
 * The scheduled ride (/special/predict). The user picks the time, the start and the
 * destination, confirms, and the confirm page books a car for the time picked;
 * the app moves on to the scheduled order's dispatch page.
 */
@RunWith(RobolectricTestRunner.class)
public class PredictFragmentTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty("belvivo.env.host", "http://127.0.0.1:" + BackendStandIn.start() + "/");
    }

    @AfterClass
    public static void stopBackend() {
        BackendStandIn.stop();
    }

    @Test
    public void aScheduledRideIsCalledForTheTimePicked() {
        CustomerPredictActivity page = openLink("13800000171", "T-PREDICT", "/special/predict", CustomerPredictActivity.class).get();
        PredictFragment predict = waitForFragment(page, PredictFragment.class);
        confirmTime(predict.timeDialog);
        // Read right after the time is confirmed, in epoch milliseconds; useTime must be this
        // number as a decimal string.
        long time = predict.selectedTime.getTime();
        pickStart(page, predict.getView().findViewById(R.id.startAddressView), place("西湖文化广场", 30.2741, 120.1551, "330100"));
        pickSearched(page, predict.getView().findViewById(R.id.newEndAddressView), AddressConfig.Type.END,
                place("杭州东站", 30.2906, 120.2127, "330100"));
        tap(predict.getView().findViewById(R.id.confirm_button));

        MapOrderRootActivity root = confirmPageStarted().get();
        bookCar(root);
        ServerState.Demand demand = BackendStandIn.state().demands.values().iterator().next();
        assertEquals(String.valueOf(time), demand.call.get("useTime"));
        assertEquals("西湖文化广场", demand.call.get("startLoc"));
        assertEquals("杭州东站", demand.call.get("endLoc"));
        // The dispatch fragment is polled for in root's fragment manager, and the wait must end
        // with it found.
        assertTrue("the dispatch page was not opened",
                waitUntil(() -> find(root.getSupportFragmentManager(), PredictDispatchOrderFragment.class) != null));
    }
}
