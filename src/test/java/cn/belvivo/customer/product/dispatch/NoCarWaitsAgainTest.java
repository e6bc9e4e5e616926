package cn.belvivo.customer.product.dispatch;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import cn.belvivo.common.module.search.AddressConfig;
import cn.belvivo.common.travel.module.root.MapOrderRootActivity;
import cn.belvivo.customer.product.dispatch.predict.PredictDispatchOrderFragment;
import cn.belvivo.customer.product.home.predict.CustomerPredictActivity;
import cn.belvivo.customer.product.home.predict.page.PredictFragment;
import cn.belvivo.vip.R;
import server.BackendStandIn;
import server.ServerState;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static testsupport.AppSteps.bookCar;
import static testsupport.AppSteps.confirmPageStarted;
import static testsupport.AppSteps.confirmTime;
import static testsupport.AppSteps.find;
import static testsupport.AppSteps.findText;
import static testsupport.AppSteps.openLink;
import static testsupport.AppSteps.pickSearched;
import static testsupport.AppSteps.pickStart;
import static testsupport.AppSteps.place;
import static testsupport.AppSteps.tap;
import static testsupport.AppSteps.tapInDialog;
import static testsupport.AppSteps.waitForFragment;
import static testsupport.AppSteps.waitUntil;

/**
 * A booked ride that no driver takes within the backend's wait ends unanswered: its wait page, asking
 * again, shows its own no-car dialog, and 继续叫车 calls the trip again as a new demand that waits.
 */
@RunWith(RobolectricTestRunner.class)
public class NoCarWaitsAgainTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty("belvivo.env.host", "http://127.0.0.1:" + BackendStandIn.start() + "/");
    }

    @AfterClass
    public static void stopBackend() {
        BackendStandIn.stop();
    }

    @Test
    public void aBookedRideNoCarTookIsCalledAgain() {
        String phone = "13800000841";
        CustomerPredictActivity page = openLink(phone, "T-NO-CAR-PREDICT", "/special/predict", CustomerPredictActivity.class).get();
        PredictFragment predict = waitForFragment(page, PredictFragment.class);
        confirmTime(predict.timeDialog);
        pickStart(page, predict.getView().findViewById(R.id.startAddressView), place("西湖文化广场", 30.2741, 120.1551, "330100"));
        pickSearched(page, predict.getView().findViewById(R.id.newEndAddressView), AddressConfig.Type.END,
                place("杭州东站", 30.2906, 120.2127, "330100"));
        tap(predict.getView().findViewById(R.id.confirm_button));
        ActivityController<MapOrderRootActivity> root = confirmPageStarted();
        bookCar(root.get());
        assertTrue(waitUntil(() -> find(root.get().getSupportFragmentManager(), PredictDispatchOrderFragment.class) != null));
        ServerState state = BackendStandIn.state();
        ServerState.Demand demand = demandOf(phone, state);
        assertTrue(waitUntil(() -> BackendStandIn.received("poseidon/queryDemandDynamicDetail/1.0").stream()
                .anyMatch(r -> demand.demandNo.equals(r.form.get("demandNo")))));
        assertEquals(3, demand.state);

        // the wait passes with no driver free; the page, asking again, offers to go on
        synchronized (state) {
            state.clockShiftMillis += (state.noAnswerSeconds + 1) * 1000L;
        }
        root.pause().resume();
        assertTrue(waitUntil(() -> dialogShows("当前暂无司机接单，是否为您继续叫车？")));
        assertEquals(5, demand.state);
        tapInDialog("继续叫车");

        // the trip is called again and waits
        assertTrue(waitUntil(() -> !BackendStandIn.received("demand/genericContinueCallDemand/1.0").isEmpty()));
        assertEquals(demand.demandNo, BackendStandIn.received("demand/genericContinueCallDemand/1.0").get(0).form.get("demandNo"));
        ServerState.Demand again = demandOf(phone, state);
        assertTrue(!again.demandNo.equals(demand.demandNo));
        assertEquals("杭州东站", again.call.get("endLoc"));
        assertTrue(waitUntil(() -> BackendStandIn.received("poseidon/queryDemandDynamicDetail/1.0").stream()
                .anyMatch(r -> again.demandNo.equals(r.form.get("demandNo")))));
        assertEquals(3, again.state);
        assertNotNull(find(root.get().getSupportFragmentManager(), PredictDispatchOrderFragment.class));
    }

    /** The user's latest demand. */
    private static ServerState.Demand demandOf(String phone, ServerState state) {
        ServerState.Demand found = null;
        synchronized (state) {
            for (ServerState.Demand demand : state.demands.values()) {
                if (demand.phone.equals(phone)) {
                    found = demand;
                }
            }
        }
        return found;
    }

    private static boolean dialogShows(String words) {
        return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), words) != null;
    }
}
